/*
 * One line of a goods order: item id, image URL, name, description and quantity, set once by the
 * constructor and read through getters.
 */
package com.ralsalor.hairdress.entity;

public class GoodsOrderItem {

	private int id;
	private String imgUrl;
	private String name;
	private String description;
	private int num;

	public GoodsOrderItem(int id, String imgUrl, String name,
			String description, int num) {
		super();
		this.id = id;
		this.imgUrl = imgUrl;
		this.name = name;
		this.description = description;
		this.num = num;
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

	public int getNum() {
		return num;
	}

}
