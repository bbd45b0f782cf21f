/*
 * Stores id, img, name and buynum as strings; only getId and setId capitalize the field name, the
 * rest use lowercase forms such as getbuynum.
 */
package com.velroza.beans;

public class LiQuanBean {
	private String id;
	private String img;
	private String name;
	private String buynum;

	public String getId() {
		return id;
	}

	public String getbuynum() {
		return buynum;
	}

	public String getimg() {
		return img;
	}

	public String getname() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setbuynum(String buynum) {
		this.buynum = buynum;
	}

	public void setimg(String img) {
		this.img = img;
	}

	public void setname(String name) {
		this.name = name;
	}
}
