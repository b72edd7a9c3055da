/*
 * One cart line: goods id, image URL, name, unit price and quantity, where only the quantity and a
 * check flag can change after construction. It is Serializable with a fixed serialVersionUID of 1.
 */
package com.ralsalor.hairdress.entity;

import java.io.Serializable;

public class Cart implements Serializable {
	private static final long serialVersionUID = 1L;

	private int goodsId;
	private String imgUrl;
	private String name;
	private double price;
	private int num;
	/**
	 * The constructor doesn't set this, so every new line starts unchecked.
	 */
	private boolean check;

	public Cart(int goodsId, String imgUrl, String name, double price, int num) {
		super();
		this.goodsId = goodsId;
		this.imgUrl = imgUrl;
		this.name = name;
		this.price = price;
		this.num = num;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
