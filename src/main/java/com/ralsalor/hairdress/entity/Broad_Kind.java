/*
 * Immutable record of an id, name and image URL, the same shape as Broad without a description.
 */
package com.ralsalor.hairdress.entity;

public class Broad_Kind {

	private int id;
	private String name;
	private String imgUrl;

	public Broad_Kind(int id, String name, String imgUrl) {
		super();
		this.id = id;
		this.name = name;
		this.imgUrl = imgUrl;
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

}
