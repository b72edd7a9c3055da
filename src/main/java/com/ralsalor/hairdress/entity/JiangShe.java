/*
 * Record with two constructors. The short one sets id, imgUrl, name, star and designerNum. The
 * long one sets id, name, star, designerNum, five pictures, reservedNum, averageConsumption,
 * location, telephone and keepFlag. Fields a constructor skips keep Java defaults, and star is
 * kept as text.
 */
package com.ralsalor.hairdress.entity;

public class JiangShe {

	private int id;
	private String imgUrl;
	private String name;
	private String star;
	private int designerNum;
	private String[] images;
	private int reservedNum;
	private double averageConsumption;
	private String location;
	private String telephone;
	private boolean keepFlag;

	public JiangShe(int id, String imgUrl, String name, String star,
			int designerNum) {
		super();
		this.id = id;
		this.imgUrl = imgUrl;
		this.name = name;
		this.star = star;
		this.designerNum = designerNum;
	}

	public JiangShe(int id, String name, String star, int designerNum,
			String imgUrl1, String imgUrl2, String imgUrl3, String imgUrl4,
			String imgUrl5, int reservedNum, double averageConsumption,
			String location, String telephone, boolean keepFlag) {
		super();
		this.id = id;
		this.name = name;
		this.star = star;
		this.designerNum = designerNum;
		// images exists only on objects from this constructor, which leaves imgUrl null. getImage
		// therefore needs the long form, and getImgUrl only returns a value set by the short one.
		this.images = new String[] { imgUrl1, imgUrl2, imgUrl3, imgUrl4, imgUrl5 };
		this.reservedNum = reservedNum;
		this.averageConsumption = averageConsumption;
		this.location = location;
		this.telephone = telephone;
		this.keepFlag = keepFlag;
	}

	public int getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}

	public String getStar() {
		return star;
	}

	public int getDesignerNum() {
		return designerNum;
	}

	/** Picture n, 1 to 5, of the detail. */
	public String getImage(int n) {
		// n is 1-based, so getImage(5) reads images[4], the imgUrl5 argument.
		return images[n - 1];
	}

	public int getReservedNum() {
		return reservedNum;
	}

	public double getAverageConsumption() {
		return averageConsumption;
	}

	public String getLocation() {
		return location;
	}

	public String getTelephone() {
		return telephone;
	}

	public boolean isKeepFlag() {
		return keepFlag;
	}

}
