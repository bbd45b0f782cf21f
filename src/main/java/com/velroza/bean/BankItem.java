/*
 * Plain holder for a bank row's name and icon resource id, with only getters and setters.
 */
package com.velroza.bean;

/**
 * 银行项: name 是银行名称, count 是图标的资源id
 */
public class BankItem {
	private String name;
	private int count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
