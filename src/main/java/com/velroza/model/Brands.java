/*
 * Pairs a brand ID with a name, both set by the only constructor, plus an icon address that stays
 * null until setappIMG is called. DataStore also builds these to hold order-type codes and labels.
 */
package com.velroza.model;

/**
 * 品牌信息实体类
 *
 */
public class Brands {
	private String appIMG;
	private String brandId;
	private String brandName;
	
	public Brands(String brandId, String brandName) {
		super();
		this.brandId = brandId;
		this.brandName = brandName;
	}

	/**
	 * 获取品牌图标
	 */
	public String getappIMG(){
		return this.appIMG;
	}
	/**
	 * 获取品牌ID
	 */
	public String getbrandId(){
		return this.brandId;
	}
	/**
	 * 获取品牌名称
	 */
	public String getbrandName(){
		return this.brandName;
	}
	/**
	 * 保存图标地址
	 */
	public void setappIMG(String appIMG){
		this.appIMG = appIMG;
	}
	/**
	 * 保存品牌ID
	 */
	public void setbrandId(String brandId){
		this.brandId = brandId;
	}
	/**
	 * 保存品牌名称
	 */
	public void setbrandName(String brandName){
		this.brandName = brandName;
	}
}
