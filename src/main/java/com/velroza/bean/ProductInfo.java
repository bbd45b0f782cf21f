/*
 * Bean shared by goods, cart rows and paged data, where setters and getters with goods names alias
 * the generic fields. A value written under one name is read back under the others, so changing a
 * field's meaning affects every alias listed in the class comment.
 */
package com.velroza.bean;

import org.json.JSONArray;

/**
 * 商品信息实体类
 *
 * Goods pages and lists share these slots: title is the name, imageUrl the price, subtitle the
 * market price, remark the discount, typeName the image address, pageNo the stock, pageSize the
 * buy limit, sortIndex the quantity (in the cart) and payType the spec id. The goods names below
 * (getName, getPrice, getStock, ...) read and write the same slots.
 */
public class ProductInfo {
	private String id;
	private String title;
	private String imageUrl;
	private String subtitle;
	private String remark;
	private String typeName;
	private String status;
	private String content;
	private String address;
	private String payType;
	private String orderNo;
	private int pageNo;
	private int sortIndex;
	private int pageSize;
	private int total;
	private int totalPage;
	/**
	 * rate is a boxed Float, so it stays null until set, and unboxing it before then would throw.
	 */
	private Float rate;
	private JSONArray items;
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * address has no plain getter; its value is read back only through getAttributes.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public Float getRate() {
		return rate;
	}

	public void setRate(Float rate) {
		this.rate = rate;
	}

	public JSONArray getItems() {
		return items;
	}

	public void setItems(JSONArray items) {
		this.items = items;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getName() {
		// Same slot as getTitle, so setTitle and setName overwrite each other.
		return title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public String getPrice() {
		return imageUrl;
	}

	public void setPrice(String price) {
		// Writes imageUrl, so getImageUrl returns the price string; the image address lives in
		// typeName and is read by getImage.
		this.imageUrl = price;
	}

	public String getMarketPrice() {
		return subtitle;
	}

	public void setMarketPrice(String marketPrice) {
		this.subtitle = marketPrice;
	}

	public void setDiscount(String discount) {
		// Writes remark, which is read back only through getRemark, since there is no discount
		// getter.
		this.remark = discount;
	}

	public void setGoodsImg(String goodsImg) {
		this.typeName = goodsImg;
	}

	public String getImage() {
		return typeName;
	}

	public void setNumber(int number) {
		// Sets pageNo, which getStock and getPageNo both return; for example, setNumber(12) makes
		// getStock() return 12.
		this.pageNo = number;
	}

	public int getStock() {
		return pageNo;
	}

	public int getCount() {
		// Reads sortIndex, the cart quantity, so setCount and setSortIndex change the same value.
		return sortIndex;
	}

	public void setCount(int count) {
		this.sortIndex = count;
	}

	public String getGoodsId() {
		return id;
	}

	public String getSpecId() {
		// Reads payType, so setPayType is how a spec id gets stored.
		return payType;
	}

	public String getAttributes() {
		return address;
	}
}
