/*
 * Immutable snapshot of one goods order: id, time, state text with a numeric stateFlag, courier
 * company and tracking number, address, postal code, name and telephones, the ordered items, and
 * the price, useIntegral and actualPrice amounts. Every field is set once by the constructor and
 * read through getters.
 */
package com.ralsalor.hairdress.entity;

import java.util.List;

public class GoodsOrder {

	private String orderId;
	private String time;
	private String state;
	private String expressCompany;
	private String expressNumber;
	private String addressDetail;
	private String postalCode;
	private String name;
	private String telephone1;
	private String telephone2;
	/**
	 * Holds the list that was passed in rather than a copy, so later changes the caller makes to
	 * that list show through getShopItemInfo.
	 */
	private List<GoodsOrderItem> shopItemInfo;
	private int stateFlag;
	private double price;
	private double useIntegral;
	/**
	 * The three amounts are taken as given; nothing here computes actualPrice from price and
	 * useIntegral or checks that they agree.
	 */
	private double actualPrice;

	public GoodsOrder(String orderId, String time, String state,
			String expressCompany, String expressNumber, String addressDetail,
			String postalCode, String name, String telephone1,
			String telephone2, List<GoodsOrderItem> shopItemInfo,
			int stateFlag, double price, double useIntegral, double actualPrice) {
		super();
		this.orderId = orderId;
		this.time = time;
		this.state = state;
		this.expressCompany = expressCompany;
		this.expressNumber = expressNumber;
		this.addressDetail = addressDetail;
		this.postalCode = postalCode;
		this.name = name;
		this.telephone1 = telephone1;
		this.telephone2 = telephone2;
		this.shopItemInfo = shopItemInfo;
		this.stateFlag = stateFlag;
		this.price = price;
		this.useIntegral = useIntegral;
		this.actualPrice = actualPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTime() {
		return time;
	}

	public String getState() {
		return state;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getName() {
		return name;
	}

	public String getTelephone1() {
		return telephone1;
	}

	public List<GoodsOrderItem> getShopItemInfo() {
		return shopItemInfo;
	}

	public int getStateFlag() {
		return stateFlag;
	}

	public double getPrice() {
		return price;
	}

	public double getUseIntegral() {
		return useIntegral;
	}

	public double getActualPrice() {
		return actualPrice;
	}

}
