/*
 * Read-only service item with no setters, so values arrive only by field filling, and a key
 * missing from the JSON leaves its field null.
 */
package com.velroza.beans;

/**
 * 服务项目实体类, 由gson按字段名 id, name, price, description 填充
 */
public class SNBKBean {
	private String id;
	private String name;
	private String price;
	private String description;

	public String getid() {
		return id;
	}

	public String getname() {
		return name;
	}

	public String getprice() {
		return price;
	}

	public String getdescription() {
		return description;
	}
}
