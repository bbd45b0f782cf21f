/*
 * Public fields used directly; the no-arg constructor leaves both strings null and _id at 0.
 */
package com.velroza.beans;

public class StoresBeanDB {
	public String sid;
	public String address;
	public int _id;

	public StoresBeanDB() {
	}

	// 构造方法
	public StoresBeanDB(String sid, String address) {
		this.sid = sid;
		this.address = address;
	}

}
