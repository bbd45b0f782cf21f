/*
 * Carries two value groups as org.json JSONArray fields, each paired with a category-name string,
 * plus a surcharge description and an attlist string. Setters store the passed array reference
 * itself, so later changes to that array show through the getters, and unset fields read as null.
 */
package com.velroza.beans;

import org.json.JSONArray;

public class GoodsAttBean {
	private String attName1; // 属性1的分类名
	private JSONArray att1; // 属性1
	private String attName2; // 属性2的分类名
	private JSONArray att2; // 属性2
	private String attAdd; // 加价描述
	private String attlist;

	public JSONArray getAtt1() {
		return this.att1;
	}

	public JSONArray getAtt2() {
		return this.att2;
	}

	public String getAttAdd() {
		return this.attAdd;
	}

	public String getAttName1() {
		return this.attName1;
	}

	public String getAttName2() {
		return this.attName2;
	}

	public String getAttlist() {
		return this.attlist;
	}

	public void setAtt1(JSONArray att1) {
		this.att1 = att1;
	}

	public void setAtt2(JSONArray att2) {
		this.att2 = att2;
	}

	public void setAttAdd(String attAdd) {
		this.attAdd = attAdd;
	}

	public void setAttName1(String attName1) {
		this.attName1 = attName1;
	}

	public void setAttName2(String attName2) {
		this.attName2 = attName2;
	}

	public void setAttlist(String attlist) {
		this.attlist = attlist;
	}
}
