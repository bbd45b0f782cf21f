/*
 * Holds one gift item's id, name and quantity as strings. The accessors add a Gift prefix to the
 * field names and store values unchecked, so unset fields read as null.
 */
package com.velroza.model;

/**
 * 赠品信息实体类
 *
 */
public class Gift{
	private String id;
	private String name;
	private String num;
	/**
	 * 获取赠品ID
	 */
	public String getGiftId(){
		return this.id;
	}
	/**
	 * 获取赠品名称
	 */
	public String getGiftName(){
		return this.name;
	}
	/**
	 * 获取赠品数量
	 */
	public String getGiftNum(){
		return this.num;
	}
	/**
	 *设置赠品ID
	 */
	public void setGiftId(String id){
		this.id = id;
	}
	/**
	 * 设置赠品名称
	 */
	public void setGiftName(String name){
		this.name = name;
	}
	/**
	 * 设置赠品数量
	 */
	public void setGiftNum(String num){
		this.num = num;
	}
}
