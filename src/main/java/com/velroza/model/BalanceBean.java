/*
 * Holds one balance record as eight String fields with plain getters and setters and no logic
 * between them. Every value, cost and balance included, stays as text and nothing is checked or
 * converted on set, so a field never set reads back as null.
 */
package com.velroza.model;

public class BalanceBean  {

	private String id;
	private String payid;
	private String cost;
	private String type;
	private String balance;
	/**
	 * The snake-case name yields the accessors getCreate_time and setCreate_time, so anything that
	 * matches on property names must use that spelling.
	 */
	private String create_time;
	private String description;
	private String uid;
	
	public String getBalance() {
		return balance;
	}
	public String getCost() {
		return cost;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getDescription() {
		return description;
	}
	public String getId() {
		return id;
	}
	public String getPayid() {
		return payid;
	}
	public String getType() {
		return type;
	}
	public String getUid() {
		return uid;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPayid(String payid) {
		this.payid = payid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
