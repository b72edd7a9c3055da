/*
 * One VIP option holding an id, vip text, integer vipFlag, price and image URL, all fixed by the
 * constructor.
 */
package com.ralsalor.hairdress.entity;

public class VIP {

	private int id;
	private String vip;
	private int vipFlag;
	private double price;
	private String imgUrl;

	public VIP(int id, String vip, int vipFlag, double price, String imgUrl) {
		super();
		this.id = id;
		this.vip = vip;
		this.vipFlag = vipFlag;
		this.price = price;
		this.imgUrl = imgUrl;
	}

	public String getVip() {
		return vip;
	}

	public int getVipFlag() {
		return vipFlag;
	}

	public double getPrice() {
		return price;
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
