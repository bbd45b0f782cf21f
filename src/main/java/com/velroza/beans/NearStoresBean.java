/*
 * Holds one store's details as nine strings, including the default-store marker and a selection
 * marker, which are text rather than booleans, so callers compare them as strings. Accessor
 * spellings differ: getID, setID, getSID and setSID are upper-case, gettype and settype
 * lower-case, and the rest use normal capitalization.
 */
package com.velroza.beans;

public class NearStoresBean {
	private String id;
	private String name;
	private String tel;
	private String sid;
	private String address;
	private String type;
	private String tname;
	private String isDefault; // 是否默认门店
	/**
	 * Starts as null; any string a caller stores is returned unchanged.
	 */
	private String isSel;

	public String getAddress() {
		return address;
	}

	public String getID() {
		return id;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getIsSel() {
		return isSel;
	}

	public String getName() {
		return name;
	}

	public String getSID() {
		return sid;
	}

	public String getTel() {
		return tel;
	}

	public String getTname() {
		return tname;
	}

	public String gettype() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setIsSel(String isSel) {
		this.isSel = isSel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSID(String sid) {
		this.sid = sid;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public void settype(String type) {
		this.type = type;
	}
}
