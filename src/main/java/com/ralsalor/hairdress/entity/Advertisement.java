/*
 * Immutable advertisement entry holding an image URL, an integer jumpFlag and a target url, all
 * set in the constructor.
 */
package com.ralsalor.hairdress.entity;

public class Advertisement {

	private String imgUrl;
	private int jumpFlag;
	private String url;

	public Advertisement(String imgUrl, int jumpFlag, String url) {
		super();
		this.imgUrl = imgUrl;
		this.jumpFlag = jumpFlag;
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getJumpFlag() {
		return jumpFlag;
	}

	public String getUrl() {
		return url;
	}

}
