/*
 * Profile of the signed-in user: account, name, telephone, image URL, sex, integral balance, and
 * VIP text and image. After construction only the image URL, through setImgUrl, and the integral,
 * through MinusIntegral, can change.
 */
package com.ralsalor.hairdress.entity;

public class User {

	private String account;
	private String name;
	private String telephone;
	private String imgUrl;
	private String sex;
	private double integral;
	private String vip;
	private String vipImgUrl;

	public User(String account, String name, String telephone, String imgUrl,
			String sex, double integral, String vip, String vipImgUrl) {
		super();
		this.account = account;
		this.name = name;
		this.telephone = telephone;
		this.imgUrl = imgUrl;
		this.sex = sex;
		this.integral = integral;
		this.vip = vip;
		this.vipImgUrl = vipImgUrl;
	}

	public String getAccount() {
		return account;
	}

	public String getName() {
		return name;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSex() {
		return sex;
	}

	public double getIntegral() {
		return integral;
	}

	public void MinusIntegral(double num) {
		// There is no lower bound: subtracting 15.0 from 10.0 leaves -5.0, and a negative num adds
		// to the balance.
		integral -= num;
	}

	public String getVip() {
		return vip;
	}

	public String getVipImgUrl() {
		return vipImgUrl;
	}

}
