/*
 * Holds a name string and two boolean flags, has and isSelect, through getters and setters that
 * store any value unchecked; both flags start false.
 */
package com.velroza.beans;

public class AttBean {
	private String attName;
	private boolean has;
	private boolean isSelect;

	public String getAttName() {
		return attName;
	}

	public boolean getHas() {
		return has;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setAttName(String attName) {
		this.attName = attName;
	}

	public void setHas(boolean has) {
		this.has = has;
	}

	public void setIsSelect(boolean isSlect) {
		this.isSelect = isSlect;
	}

}
