/*
 * Goods record with three constructors that fill different subsets of fields. The first takes id,
 * name, image URL, discount and market price with a sale count, and the second takes id, name,
 * image URL and discount price with onsaleFlag. The third is a detail form with five pictures,
 * four prices, sale count, keepFlag and description. Fields a constructor skips keep Java
 * defaults: null, 0 or false.
 */
package com.ralsalor.hairdress.entity;

public class Goods {

	private int id;
	private String name;
	private String imgUrl;
	private String[] images;
	private double discountPrice;
	private double marketPrice;
	private double jingdongPrice;
	private double yihaoPrice;
	private int saleNum;
	private boolean onsaleFlag;
	private boolean keepFlag;
	private String description;

	public Goods(int id, String name, String imgUrl, double discountPrice,
			double marketPrice, int saleNum) {
		super();
		this.id = id;
		this.name = name;
		this.imgUrl = imgUrl;
		this.discountPrice = discountPrice;
		this.marketPrice = marketPrice;
		this.saleNum = saleNum;
	}

	public Goods(int id, String name, String imgUrl, double discountPrice,
			boolean onsaleFlag) {
		super();
		this.id = id;
		this.name = name;
		this.imgUrl = imgUrl;
		this.discountPrice = discountPrice;
		this.onsaleFlag = onsaleFlag;
	}

	public Goods(int id, String name, String imgUrl1, String imgUrl2,
			String imgUrl3, String imgUrl4, String imgUrl5,
			double discountPrice, double marketPrice, double jingdongPrice,
			double yihaoPrice, int saleNum, boolean keepFlag,
			String description) {
		super();
		this.id = id;
		this.name = name;
		// images exists only on objects from this constructor, which in turn leaves imgUrl null.
		// getImgUrl1 and getImage throw NullPointerException on objects from the other two
		// constructors.
		this.images = new String[] { imgUrl1, imgUrl2, imgUrl3, imgUrl4, imgUrl5 };
		this.discountPrice = discountPrice;
		this.marketPrice = marketPrice;
		this.jingdongPrice = jingdongPrice;
		this.yihaoPrice = yihaoPrice;
		this.saleNum = saleNum;
		this.keepFlag = keepFlag;
		this.description = description;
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

	public String getImgUrl1() {
		return images[0];
	}

	/** Picture n, 1 to 5, of the detail. */
	public String getImage(int n) {
		// n is 1-based, so getImage(1) reads images[0], the imgUrl1 argument. An n outside 1 to 5
		// throws ArrayIndexOutOfBoundsException.
		return images[n - 1];
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public double getJingdongPrice() {
		return jingdongPrice;
	}

	public double getYihaoPrice() {
		return yihaoPrice;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public boolean isKeepFlag() {
		return keepFlag;
	}

	public String getDescription() {
		return description;
	}

}
