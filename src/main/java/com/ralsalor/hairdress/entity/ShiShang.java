/*
 * Record with two constructors. One fills id, name, image URL and price and leaves keepFlag false;
 * the other fills only id and keepFlag, leaving name and image URL null and price 0.
 */
package com.ralsalor.hairdress.entity;

public class ShiShang {

	private int id;
	private String name;
	private String imgUrl;
	private double price;
	private boolean keepFlag;

	public ShiShang(int id, String name, String imgUrl, double price) {
		super();
		this.id = id;
		this.name = name;
		this.imgUrl = imgUrl;
		this.price = price;
	}

	public ShiShang(int id, boolean keepFlag) {
		super();
		this.id = id;
		this.keepFlag = keepFlag;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public double getPrice() {
		return price;
	}

	public boolean isKeepFlag() {
		return keepFlag;
	}

}
