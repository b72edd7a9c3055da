/*
 * Immutable record of an id, name, image URL and description; the constructor sets every field and
 * there are no setters.
 */
package com.ralsalor.hairdress.entity;

public class Broad {

	private int id;
	private String name;
	private String imgUrl;
	private String description;

	public Broad(int id, String name, String imgUrl, String description) {
		super();
		this.id = id;
		this.name = name;
		this.imgUrl = imgUrl;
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

	public String getDescription() {
		return description;
	}

}
