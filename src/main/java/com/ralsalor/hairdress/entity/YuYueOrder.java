/*
 * Immutable YuYueOrder record: id, designer name and picture URL, service start and end times, a
 * time, state text with a numeric stateFlag, and the reserved service text. All times stay as the
 * strings given, so nothing here parses, orders or compares them.
 */
package com.ralsalor.hairdress.entity;

public class YuYueOrder {

	private String id;
	private String designer;
	private String designerImgUrl;
	private String serviceStartTime;
	private String serviceEndTime;
	private String time;
	private String state;
	/**
	 * stateFlag arrives separately from state, and the class never checks that the two agree.
	 */
	private int stateFlag;
	private String reserveServiceInfo;

	public YuYueOrder(String id, String designer, String designerImgUrl,
			String serviceStartTime, String serviceEndTime, String time,
			String state, int stateFlag, String reserveServiceInfo) {
		super();
		this.id = id;
		this.designer = designer;
		this.designerImgUrl = designerImgUrl;
		this.serviceStartTime = serviceStartTime;
		this.serviceEndTime = serviceEndTime;
		this.time = time;
		this.state = state;
		this.stateFlag = stateFlag;
		this.reserveServiceInfo = reserveServiceInfo;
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

	public String getServiceStartTime() {
		return serviceStartTime;
	}

	public String getServiceEndTime() {
		return serviceEndTime;
	}

	public String getTime() {
		return time;
	}

	public String getState() {
		return state;
	}

	public int getStateFlag() {
		return stateFlag;
	}

	public String getReserveServiceInfo() {
		return reserveServiceInfo;
	}

}
