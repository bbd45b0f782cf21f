/*
 * Carries one banner entry: an int flag that defaults to 0, plus img and key strings, reached
 * through lower-case accessors with no checks.
 */
package com.velroza.model;

/**
 * banner 实体类
 *
 */
public class Banner {
	private int flag;
	// 图片文件地址
	private String img;
	private String key;
	
	public int getflag() {
		return flag;
	}

	public String getimg() {
		return img;
	}

	public String getkey() {
		return key;
	}

	public void setflag(int flag) {
		this.flag = flag;
	}

	public void setimg(String img) {
		this.img = img;
	}

	public void setkey(String key) {
		this.key = key;
	}

}
