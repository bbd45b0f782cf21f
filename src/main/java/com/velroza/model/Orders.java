/*
 * Holds one order as thirty-five String fields plus a list of OrderDetail lines, and each line has
 * its own product fields. Both classes are plain containers with getters and setters and no logic,
 * so nothing is validated, converted or computed on set. A field never set reads back as null.
 * Both implement Serializable, which lets an order and its lines be written as one object graph.
 */
package com.velroza.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单信息实体类 
 *
 */
public class Orders implements Serializable{
	private String additional;
	private String backstatus;
	private String cid;
	private String company_address;
	private String creditMoney;
	private String credits;
	private String fapiao;
	/**
	 * Flags such as this one, is_fapiao and ispgood are kept as strings rather than booleans, so
	 * callers compare text and must allow for null.
	 */
	private String	isCheck;
	private String	is_fapiao;
	private String	ispgood;
	/**
	 * This is the only non-String field, and it stays null because the class has no constructor
	 * that fills it.
	 */
	private ArrayList<OrderDetail> orderDetail;
	private String	ordfee;
	private String	ostatus;//订单状态
	private String	otime;//下单时间
	private String	otype;
	/**
	 * This is separate from the same-named field in OrderDetail, and setting one never changes the
	 * other.
	 */
	private String	pay_cost_tel;
	private String	pay_time;
	private String	pay_type;
	private String	payid;
	private String	payment_type;
	/**
	 * Values such as this one and sum stay as text, so any arithmetic needs parsing first, and
	 * parsing fails on null or a non-numeric string.
	 */
	private String	postage;
	private String	reduction;
	private String	 saddress;
	private String	 shopid;
	private String	slstatus;
	private String	sname;
	private String 	stel;
	private String 	sum;		//订单总和
	private String	sworkphone;
	private String tel;
	private String	tno;
	private String	 uaddress;
	private String	uid;
	private String	uname;
	/**
	 * Distinct from tel and stel, and each of the three is set and read on its own.
	 */
	private String userTel;
	/**
	 * Independent of uname, and neither is ever filled from the other.
	 */
	private String	username;
	
	public String getAdditional() {
		return additional;
	}
	public String getBackstatus() {
		return backstatus;
	}
	public String getCid() {
		return cid;
	}
	public String getCompany_address() {
		return company_address;
	}
	public String getCreditMoney() {
		return creditMoney;
	}
	public String getCredits() {
		return credits;
	}
	public String getFapiao() {
		return fapiao;
	}
	public String getIsCheck() {
		return isCheck;
	}
	public String getIs_fapiao() {
		return is_fapiao;
	}
	public String getIspgood() {
		return ispgood;
	}
	/**
	 * Returns null when no list was set, so check for null before iterating.
	 */
	public ArrayList<OrderDetail> getOrderDetail() {
		return orderDetail;
	}
	public String getOrdfee() {
		return ordfee;
	}
	public String getOstatus() {
		return ostatus;
	}
	public String getOtime() {
		return otime;
	}
	public String getOtype() {
		return otype;
	}
	public String getPay_cost_tel() {
		return pay_cost_tel;
	}
	public String getPay_time() {
		return pay_time;
	}
	public String getPay_type() {
		return pay_type;
	}
	public String getPayid() {
		return payid;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public String getPostage() {
		return postage;
	}
	public String getReduction() {
		return reduction;
	}
	public String getSaddress() {
		return saddress;
	}
	public String getShopid() {
		return shopid;
	}
	public String getSlstatus() {
		return slstatus;
	}
	public String getSname() {
		return sname;
	}
	public String getStel() {
		return stel;
	}
	public String getSum() {
		return sum;
	}
	public String getSworkphone() {
		return sworkphone;
	}
	public String getTel() {
		return tel;
	}
	public String getTno() {
		return tno;
	}
	public String getUaddress() {
		return uaddress;
	}
	public String getUid() {
		return uid;
	}
	public String getUname() {
		return uname;
	}
	public String getUserTel() {
		return userTel;
	}
	public String getUsername() {
		return username;
	}
	public void setAdditional(String additional) {
		this.additional = additional;
	}
	public void setBackstatus(String backstatus) {
		this.backstatus = backstatus;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}
	public void setCreditMoney(String creditMoney) {
		this.creditMoney = creditMoney;
	}
	public void setCredits(String credits) {
		this.credits = credits;
	}
	public void setFapiao(String fapiao) {
		this.fapiao = fapiao;
	}
	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}
	public void setIs_fapiao(String is_fapiao) {
		this.is_fapiao = is_fapiao;
	}
	public void setIspgood(String ispgood) {
		this.ispgood = ispgood;
	}
	/**
	 * Keeps the caller's list itself rather than a copy, and getOrderDetail returns that same
	 * list. Later changes made through either reference therefore show in this order.
	 */
	public void setOrderDetail(ArrayList<OrderDetail> orderDetail) {
		this.orderDetail = orderDetail;
	}
	public void setOrdfee(String ordfee) {
		this.ordfee = ordfee;
	}
	public void setOstatus(String ostatus) {
		this.ostatus = ostatus;
	}
	public void setOtime(String otime) {
		this.otime = otime;
	}
	public void setOtype(String otype) {
		this.otype = otype;
	}
	public void setPay_cost_tel(String pay_cost_tel) {
		this.pay_cost_tel = pay_cost_tel;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public void setPayid(String payid) {
		this.payid = payid;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public void setPostage(String postage) {
		this.postage = postage;
	}
	public void setReduction(String reduction) {
		this.reduction = reduction;
	}
	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public void setSlstatus(String slstatus) {
		this.slstatus = slstatus;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public void setStel(String stel) {
		this.stel = stel;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	public void setSworkphone(String sworkphone) {
		this.sworkphone = sworkphone;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTno(String tno) {
		this.tno = tno;
	}
	public void setUaddress(String uaddress) {
		this.uaddress = uaddress;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * 订单商品明细
	 * 
	 */
	public class OrderDetail implements Serializable {

		/**
		 * OrderDetail is a non-static inner class, so each instance is created through an existing
		 * order (order.new OrderDetail()) and keeps a hidden reference to it. Serializing a detail
		 * therefore also writes its enclosing Orders.
		 */
		private String buynum;
		private String gcode;
		private String gid;
		private String gname;
		private String gprice;
		private String guigeid;
		private String icode;
		private String img;
		/**
		 * is_gift and is_gift_sourceId are independent strings, and setting one never sets or
		 * clears the other.
		 */
		private String is_gift;
		private String is_gift_sourceId;
		/**
		 * It has the same name as the order-level field but holds a separate value, and the two
		 * are never synced.
		 */
		private String pay_cost_tel;

		/**
		 * Returns the text as stored, so any conversion to a number, and handling of null or
		 * non-numeric text, falls to the caller.
		 */
		public String getBuynum() {
			return buynum;
		}

		public String getGcode() {
			return gcode;
		}

		public String getGid() {
			return gid;
		}

		public String getGname() {
			return gname;
		}

		public String getGprice() {
			return gprice;
		}

		public String getGuigeid() {
			return guigeid;
		}

		public String getIcode() {
			return icode;
		}

		public String getImg() {
			return img;
		}

		public String getIs_gift() {
			return is_gift;
		}

		public String getIs_gift_sourceId() {
			return is_gift_sourceId;
		}

		public String getPay_cost_tel() {
			return pay_cost_tel;
		}

		public void setBuynum(String buynum) {
			this.buynum = buynum;
		}

		public void setGcode(String gcode) {
			this.gcode = gcode;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setGname(String gname) {
			this.gname = gname;
		}

		/**
		 * Accepts any string without checking it, including null or empty.
		 */
		public void setGprice(String gprice) {
			this.gprice = gprice;
		}

		public void setGuigeid(String guigeid) {
			this.guigeid = guigeid;
		}

		public void setIcode(String icode) {
			this.icode = icode;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setIs_gift(String is_gift) {
			this.is_gift = is_gift;
		}

		public void setIs_gift_sourceId(String is_gift_sourceId) {
			this.is_gift_sourceId = is_gift_sourceId;
		}

		/**
		 * Changes only this line's value and leaves the enclosing order's pay_cost_tel as it was.
		 */
		public void setPay_cost_tel(String pay_cost_tel) {
			this.pay_cost_tel = pay_cost_tel;
		}
	}
	
}
