/*
 * Holds one ledger entry as six strings: an outgoing amount, an incoming amount, an order id, a
 * time, a description and an id. Every accessor spells the field name in lowercase after get or
 * set, such as getpayid, so callers must use those exact names.
 */
package com.velroza.beans;

public class JFBean {
	private String out; // 消费
	private String into; // 充值
	private String payid; // 订单id
	private String dateline; // 时间
	private String description; // 描述
	private String id;

	public String getdateline() {
		return dateline;
	}

	public String getdescription() {
		return description;
	}

	public String getid() {
		return id;
	}

	public String getinto() {
		return into;
	}

	public String getout() {
		return out;
	}

	public String getpayid() {
		return payid;
	}

	public void setdateline(String dateline) {
		this.dateline = dateline;
	}

	public void setdescription(String description) {
		this.description = description;
	}

	/**
	 * The only setter for into, named setinto.
	 */
	public void setinto(String into) {
		this.into = into;
	}

	public void setid(String id) {
		this.id = id;
	}

	public void setout(String out) {
		this.out = out;
	}

	public void setpayid(String payid) {
		this.payid = payid;
	}
}
