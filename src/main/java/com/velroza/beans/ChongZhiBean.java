/*
 * Holds a selection flag and an int pay value; getPayValue boxes the int as an Integer, which is
 * never null and starts at 0.
 */
package com.velroza.beans;

public class ChongZhiBean {
	private boolean isSelect;
	private int  payValue;
	public boolean getIsSelect() {
		return isSelect;
	}

	public Integer getPayValue() {
		return payValue;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setPayValue(int payValue) {
		this.payValue = payValue;
	}
}
