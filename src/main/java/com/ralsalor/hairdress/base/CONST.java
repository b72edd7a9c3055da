/*
 * Shared constants: server addresses that a system property can override, share text and image,
 * and integer codes used as request codes, loading flags and activity result codes.
 */
package com.ralsalor.hairdress.base;

public class CONST {
	/**
	 * UrlMap appends relative paths directly after this value, so it must end with a slash.
	 */
	public static final String baseUrl=System.getProperty("hairdress.baseUrl","http://203.0.113.10:8080/");
	public static final String imgUrl=System.getProperty("hairdress.imgUrl","http://203.0.113.1:8080/");
	public static final String ShareUrl="http://www.baidu.com/";
	public static final String ShareTitle="欢迎使用示例沙龙"+ShareUrl;
	/**
	 * Built once, when the class is initialized, from whatever baseUrl resolved to.
	 */
	public static final String ShareImg=baseUrl+"apk/logo.png";
	public static final String phone="13800000000";

	public static final int RESULT_LOAD_IMAGE=4;
	public static final int LOGIN=2;
	public static final int REGIEST=3;

	public static final int LOADING_JUMP_FLAG=5;
	public static final int LOADING_JUMP_FLAG_FINISH=13;
	public static final int LOADING_SPECIL_FLAG=14;
	public static final int LOADING_PARENT_FLAG=11;
	public static final int LOADING_GET_FLAG=15;

	/**
	 * LoadingActivity and LoadingFileActivity return these values as activity result codes.
	 */
	public static final int LOADINT_STATE_FAIL=8;
	public static final int LOADINT_STATE_DATA_ERROR=9;
	public static final int LOADINT_STATE_NO_SESSION=10;
	public static final int LOADINT_STATE_SUCCESS=7;
	public static final int LOADINT_STATE_NET_ERROR=6;

	//其他消息类型
	public static final int LOGIN_SPECIAL_FLAG=-1000000;
	public static final int SELFMSG=100;
	/**
	 * SELFMSG1 to SELFMSG5 evaluate to 101 through 105.
	 */
	public static final int SELFMSG1=SELFMSG+1;
	public static final int SELFMSG2=SELFMSG+2;
	public static final int SELFMSG3=SELFMSG+3;
	public static final int SELFMSG4=SELFMSG+4;
	public static final int SELFMSG5=SELFMSG+5;
}
