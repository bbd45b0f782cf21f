/*
 * Holds one record of twenty-one String fields covering amounts, counts, times, ids and status
 * values, each reached through a get/set pair named with the field's exact spelling, such as
 * getcredit_price or setreceivedNum. No method parses, checks or links any field, so every numeric
 * or time value must be converted by the caller.
 */
package com.velroza.beans;

public class YHQBean {
	/**
	 * Amounts stay as text; compare them only after parsing, because string order puts "10" before
	 * "9".
	 */
	private String achieve;// 到达金额
	private String consumeOrdid;// 消费订单
	private String consumeTime;// 消费时间
	private String credit_price;// 积分的总价
	private String dateline;// 积分币的生成时间
	private String expireTime;// 积分币截止时间
	/**
	 * Stored apart from expireTime; neither value is derived from the other here.
	 */
	private String expireday;
	private String id;
	/**
	 * Kept as a string, not a boolean; any text a caller sets is returned unchanged.
	 */
	private String is_on_sale;
	private String last_update_time;
	/**
	 * Counts held as strings; parse num and receivedNum before any arithmetic, e.g. "10" minus "3"
	 * only gives 7 after conversion.
	 */
	private String num;
	/**
	 * Separate from id; both are free strings and neither is checked against the other.
	 */
	private String quanid;
	private String receivedNum;
	private String reduction;// 优惠货币
	private String sort;
	private String source;// 来源
	private String startTime;// 开始时间
	/**
	 * state and status are separate fields; setting one never changes the other.
	 */
	private String state;
	private String status;
	private String title;
	private String uid;

	public String getachieve() {
		return achieve;
	}

	public String getconsumeOrdid() {
		return consumeOrdid;
	}

	public String getconsumeTime() {
		return consumeTime;
	}

	public String getcredit_price() {
		return credit_price;
	}

	public String getdateline() {
		return dateline;
	}

	public String getexpireTime() {
		return expireTime;
	}

	public String getexpireday() {
		return expireday;
	}

	public String getid() {
		return id;
	}

	public String getis_on_sale() {
		return is_on_sale;
	}

	public String getlast_update_time() {
		return last_update_time;
	}

	public String getnum() {
		return num;
	}

	public String getquanid() {
		return quanid;
	}

	public String getreceivedNum() {
		return receivedNum;
	}

	public String getreduction() {
		return reduction;
	}

	public String getsort() {
		return sort;
	}

	public String getsource() {
		return source;
	}

	public String getstartTime() {
		return startTime;
	}

	public String getstate() {
		return state;
	}

	public String getstatus() {
		return status;
	}

	public String gettitle() {
		return title;
	}

	public String getuid() {
		return uid;
	}

	public void setachieve(String achieve) {
		this.achieve = achieve;
	}

	public void setconsumeOrdid(String consumeOrdid) {
		this.consumeOrdid = consumeOrdid;
	}

	public void setconsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}

	public void setcredit_price(String credit_price) {
		this.credit_price = credit_price;
	}

	public void setdateline(String dateline) {
		this.dateline = dateline;
	}

	public void setexpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setexpireday(String expireday) {
		this.expireday = expireday;
	}

	public void setid(String id) {
		this.id = id;
	}

	public void setis_on_sale(String is_on_sale) {
		this.is_on_sale = is_on_sale;
	}

	public void setlast_update_time(String last_update_time) {
		this.last_update_time = last_update_time;
	}

	public void setnum(String num) {
		this.num = num;
	}

	public void setquanid(String quanid) {
		this.quanid = quanid;
	}

	public void setreceivedNum(String receivedNum) {
		this.receivedNum = receivedNum;
	}

	public void setreduction(String reduction) {
		this.reduction = reduction;
	}

	public void setsort(String sort) {
		this.sort = sort;
	}

	public void setsource(String source) {
		this.source = source;
	}

	public void setstartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setstate(String state) {
		this.state = state;
	}

	public void setstatus(String status) {
		this.status = status;
	}

	public void settitle(String title) {
		this.title = title;
	}

	public void setuid(String uid) {
		this.uid = uid;
	}
}
