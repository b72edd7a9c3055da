/*
 * Holds one review for display: the reviewer's image, name and score, two time strings and the
 * review text. The constructor sets all of them, and setters can change them.
 * JSONTools.toObjectJudge fills both judgetime and servicetime from the same "time" key, so the
 * two are equal unless a setter changes one.
 */
package com.ralsalor.hairdress.entity;

public class Judge {

	private String imgUrl;
	private String name;
	/**
	 * Filled from the JSON "score" double, cast to float.
	 */
	private float star;
	private String judgetime;
	private String servicetime;
	private String content;
	public Judge(String imgUrl, String name, float star, String judgetime,String servicetime,
			String content) {
		super();
		this.imgUrl = imgUrl;
		this.name = name;
		this.star = star;
		this.judgetime = judgetime;
		this.setServicetime(servicetime);
		this.content = content;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getStar() {
		return star;
	}
	public void setStar(float star) {
		this.star = star;
	}
	public String getJudgetime() {
		return judgetime;
	}
	public void setJudgetime(String judgetime) {
		this.judgetime = judgetime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getServicetime() {
		return servicetime;
	}

	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
