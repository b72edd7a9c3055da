/*
 * Holds one designer's display data as a Serializable value object. Each of the three constructors
 * fills a different subset of fields and leaves the rest at Java defaults (0, null or false).
 * JSONTools uses the storeName form for list rows, the orderNum form for summaries and the
 * nine-argument form for detail pages. Setters let callers fill the remaining fields afterwards.
 */
package com.ralsalor.hairdress.entity;

import java.io.Serializable;

public class Designer implements Serializable{
	/**
	 * Explicit version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private int id;
	private String Name;
	/**
	 * Rating kept as a float; JSONTools fills it by casting the JSON averageScore double.
	 */
	private float Star;
	private int OrderNum;
	private double averagePrice;
	private String imageUrl;
	
	private double cutPrice;
	private int serialNum;
	private String storeName;
	private boolean keepFlag;
	
	/**
	 * List-row form: OrderNum, cutPrice, serialNum and keepFlag stay at 0 or false.
	 */
	public Designer(int id, String name, float star, double averagePrice,String imageUrl,String storeName)
	{
		super();
		this.id = id;
		Name = name;
		Star = star;
		this.averagePrice = averagePrice;
		this.imageUrl = imageUrl;
		this.storeName = storeName;
		
	}
	
	/**
	 * averagePrice arrives as a float and is widened to double, so 12.34 is stored as the float
	 * nearest 12.34 rather than the exact double 12.34; storeName stays null.
	 */
	public Designer(int id, String name, float star, int orderNum,
			float averagePrice,String imageUrl) {
		super();
		this.id = id;
		Name = name;
		Star = star;
		OrderNum = orderNum;
		this.averagePrice = averagePrice;
		this.setImageUrl(imageUrl);
	}

	/**
	 * Detail form: sets every field except storeName, which stays null.
	 */
	public Designer(int id, String name, float star, int orderNum,
			double averagePrice, String imageUrl, double cutPrice,
			int serialNum,boolean keepFlag) {
		super();
		this.id = id;
		Name = name;
		Star = star;
		OrderNum = orderNum;
		this.averagePrice = averagePrice;
		this.imageUrl = imageUrl;
		this.cutPrice = cutPrice;
		this.serialNum = serialNum;
		this.setKeepFlag(keepFlag);
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public float getStar() {
		return Star;
	}
	public void setStar(float star) {
		Star = star;
	}
	public int getOrderNum() {
		return OrderNum;
	}
	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}
	
	public double getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(double averagePrice) {
		this.averagePrice = averagePrice;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public double getCutPrice() {
		return cutPrice;
	}

	public void setCutPrice(double cutPrice) {
		this.cutPrice = cutPrice;
	}

	public int getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(int serialNum) {
		this.serialNum = serialNum;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public boolean isKeepFlag() {
		return keepFlag;
	}

	public void setKeepFlag(boolean keepFlag) {
		this.keepFlag = keepFlag;
	}

	
}
