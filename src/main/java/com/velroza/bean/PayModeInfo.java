/*
 * Holds one pay option row, with getters and setters only.
 */
package com.velroza.bean;

/**
 * 支付方式实体类: count 是图标的资源id, code 是名称, message 是提示, flag 是否选中
 */
public class PayModeInfo {
	private int count;
	private String code;
	private String message;
	/**
	 * flag starts false, so a new option stays unselected until setFlag(true) is called.
	 */
	private boolean flag;
	private int level;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
