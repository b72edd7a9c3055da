/*
 * Immutable record of one service order with twelve fields. It holds the id, designer name and
 * picture URL, time, state text with a numeric stateFlag, the consumed service text, a content
 * text with commentFlag and score, and price and actualPrice. The constructor sets all twelve and
 * getters return them.
 */
package com.ralsalor.hairdress.entity;

public class ItemOrder {

	private String id;
	private String designer;
	private String designerImgUrl;
	private String time;
	private String state;
	private String consumedServiceInfo;
	private String content;
	private boolean commentFlag;
	/**
	 * stateFlag and state are separate arguments; the class never checks that they describe the
	 * same state.
	 */
	private int stateFlag;
	private int score;
	/**
	 * price and actualPrice are independent inputs; nothing here derives one from the other or
	 * keeps them consistent.
	 */
	private double price;
	private double actualPrice;

	public ItemOrder(String id, String designer, String designerImgUrl,
			String time, String state, String consumedServiceInfo,
			String content, boolean commentFlag, int stateFlag, int score,
			double price, double actualPrice) {
		super();
		this.id = id;
		this.designer = designer;
		this.designerImgUrl = designerImgUrl;
		this.time = time;
		this.state = state;
		this.consumedServiceInfo = consumedServiceInfo;
		this.content = content;
		this.commentFlag = commentFlag;
		this.stateFlag = stateFlag;
		this.score = score;
		this.price = price;
		this.actualPrice = actualPrice;
	}

	public String getId() {
		return id;
	}

	public String getDesigner() {
		return designer;
	}

	public String getDesignerImgUrl() {
		return designerImgUrl;
	}

	public String getTime() {
		return time;
	}

	public String getState() {
		return state;
	}

	public String getConsumedServiceInfo() {
		return consumedServiceInfo;
	}

	public String getContent() {
		return content;
	}

	public boolean getCommentFlag() {
		return commentFlag;
	}

	public int getStateFlag() {
		return stateFlag;
	}

	public int getScore() {
		return score;
	}

	public double getPrice() {
		return price;
	}

	public double getActualPrice() {
		return actualPrice;
	}

}
