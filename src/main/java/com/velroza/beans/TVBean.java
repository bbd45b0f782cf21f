/*
 * Holds one item with a time window as five strings: number, name, price, start time and end time.
 * The price is kept as text such as "6.55", so callers must parse it before any arithmetic or
 * comparison.
 */
package com.velroza.beans;

public class TVBean {
	private String gno;// 商品编号
	private String gname;// 商品名称
	private String gprice;// 商品价格，6.55
	private String starttime;// 开始时间
	private String endtime;// 结束时间

	public String getendtime() {
		return endtime;
	}

	public String getgname() {
		return gname;
	}

	public String getgno() {
		return gno;
	}

	public String getgprice() {
		return gprice;
	}

	public String getstarttime() {
		return starttime;
	}

	public void setendtime(String endtime) {
		this.endtime = endtime;
	}

	public void setgname(String gname) {
		this.gname = gname;
	}

	public void setgno(String gno) {
		this.gno = gno;
	}

	public void setgprice(String gprice) {
		this.gprice = gprice;
	}

	public void setstarttime(String starttime) {
		this.starttime = starttime;
	}

}
