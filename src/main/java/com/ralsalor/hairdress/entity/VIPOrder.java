/*
 * Carries one membership order for display: the order id and time, the tier's name, image and
 * price, a state text with its int flag, and the tier id. The single constructor sets every field.
 * JSONTools.toObjectVIPOrder fills it from JSON keys with the same names.
 */
package com.ralsalor.hairdress.entity;

public class VIPOrder {
	//用于显示时间
	private String time;
	//用于显示vipImgUrl
	private String vipImgUrl;
	//用于显示vipName
	private String vipName;
	//VIP开通的价格
	private double vipPrice;
	//用于显示订单状态
	private String state;
	//用于显示订单的状态标志
	private int stataFlag;
	
	private int vipId;
	/**
	 * Order id is kept as a String, unlike the int vipId.
	 */
	private String id;
	
	/**
	 * Parameter order differs from field order: vipImgUrl follows vipName, and vipPrice and vipId
	 * come just before stataFlag. Callers must match this order, because swapping adjacent String
	 * parameters still compiles.
	 */
	public VIPOrder(String id,String time,
			String vipName,
			String vipImgUrl,
			String state,
			double vipPrice,int vipId,int stataFlag) {
		super();
		this.id = id;
		this.time = time;
		this.vipId = vipId;
		this.vipName = vipName;
		this.vipImgUrl = vipImgUrl;
		this.vipPrice = vipPrice;
		this.state = state;
		this.stataFlag = stataFlag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getVipId() {
		return vipId;
	}

	public void setVipId(int vipId) {
		this.vipId = vipId;
	}

	public String getVipName() {
		return vipName;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}

	public String getVipImgUrl() {
		return vipImgUrl;
	}

	public void setVipImgUrl(String vipImgUrl) {
		this.vipImgUrl = vipImgUrl;
	}

	public double getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getStataFlag() {
		return stataFlag;
	}

	public void setStataFlag(int stataFlag) {
		this.stataFlag = stataFlag;
	}
	
	
	
	
}
