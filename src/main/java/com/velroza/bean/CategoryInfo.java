package com.velroza.bean;

/**
 * 分类信息实体类
 *
 * For a category, name holds the category id and phone holds its display name.
 */
public class CategoryInfo {
	private String id;
	private String name;
	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
