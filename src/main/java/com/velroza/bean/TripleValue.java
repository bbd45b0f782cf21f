/*
 * Holds three strings for a list entry, read and written through plain getters and setters; each
 * stays null until set.
 */
package com.velroza.bean;

/**
 * 三元值实体类: first 是 id, second 是名称, third 是图片地址
 */
public class TripleValue {
	private String first;
	private String second;
	private String third;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}
}
