/*
 * Serializable holder of the user's profile in which several accessor pairs share one field, so
 * name, mobile, avatar and intro are each written and read under two or more names.
 */
package com.velroza.bean;

import java.io.Serializable;

/**
 * 用户详细信息实体类
 *
 * The logged-in user's id is kept in name (prefs loginInfo/uniqueId); getId, getUid and
 * getUserId return that same id. The login account is kept in mobile and the password in avatar.
 */
public class DetailInfo implements Serializable {
	private String mobile;
	private String avatar;
	private String name;
	private String email;
	private String nickname;
	private String company;
	private String position;
	private String intro; // 手机号
	private String remark;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 用户id */
	public String getId() {
		return name;
	}

	/** 用户id */
	public String getUid() {
		return name;
	}

	/** 用户id */
	public String getUserId() {
		return name;
	}

	public void setUniqueId(String uniqueId) {
		// Writes name, so setName and setUniqueId replace each other's value, and getId, getUid,
		// getUserId and getName all return it.
		this.name = uniqueId;
	}

	public void setLoginId(String loginId) {
		// Writes mobile, so setMobile and setLoginId share it, and getUserEmail returns whatever
		// either one stored.
		this.mobile = loginId;
	}

	public void setLoginPassword(String loginPassword) {
		// Writes avatar, so setAvatar and setLoginPassword overwrite each other, and getAvatar and
		// getUserPassword read the same value.
		this.avatar = loginPassword;
	}

	public String getUserEmail() {
		return mobile;
	}

	public String getUserPassword() {
		return avatar;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	/** 手机号 */
	public String getPhone() {
		return intro;
	}

	/** 手机号 */
	public void setPhone(String phone) {
		this.intro = phone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
