/*
 * Shared codes, templates and JSON field names for the push code. The device-type values are
 * compared with Util.getDeviceType results, and the OS codes with the raw value on a user record.
 * SendUtil records each unicast with SEND_TYPE_USER and reads a message's type through FIELD_TYPE.
 * getIosAps builds the same aps shape that compressMsg fills in.
 */
package com.lorrodor.push.util;

import com.alibaba.fastjson.JSONObject;

public class Constants {
	
	/**
	 * Compared with Util.getDeviceType(os) in SendUtil and set as the broadcast device type; these
	 * are not the same codes as the OS values below.
	 */
	public static int DEVICE_IOS = 4;
	public static int DEVICE_ANDROID = 3;
	
	public static final String PRODUCT_MNCG = "001";//模拟炒股
	public static final String PRODUCT_YGLC = "002";

	/**
	 * Raw OS codes as read from BdUserRecord.getOs(); SendThread lets IOS_OS records through
	 * whatever os filter it was given.
	 */
	public static final int ANDROID_OS = 3;
	public static final int IOS_OS = 1;
	
	public static int SEND_TYPE_TOTAL = 1;
	public static int SEND_TYPE_GROUP = 2;
	public static int SEND_TYPE_USER = 3;
	//消息类型
	public static int NOTICE_TRACE = 4;//跟单提醒
	public static int NOTICE_ACCOUNT = 5;//账户浮动盈亏提醒
	public static int NOTICE_SUPERTRACE = 41;//超牛跟单提醒
	public static int STRATEGY_TRACE = 6;//新策略追单提醒
	public static int STRATEGY_PROFIT = 7;//策略盈利提醒
	public static int VIP_TRADE = 8;//VIP策略实盘个股买点提醒
	public static int VIP_NEWS = 9;//VIP即时短线提醒
	
	public static int MSG_TYPE_NOTICE = 0;
	public static int MSG_TYPE_INFO = 1;
	
	/**
	 * Each %s is a placeholder for one value, a uid or an amount.
	 */
	public static String HOMEPAGE = "lorrodor://homepage?uid=%s";
	public static String NOTICE_ACCOUNT_TITLE = "示例行情";
	public static String NOTICE_ACCOUNT_CONTENT_UP = "您的账户今天盈利%s元";
	public static String NOTICE_ACCOUNT_CONTENT_DOWN = "您的账户今天亏损%s元";
	public static final String QUEUE_IOS_MNCG_BATCH = "ios_mncg_batch";
	public static final String QUEUE_IOS_MNCG_BROADCAST = "ios_mncg_broadcast";
	
	public static String FIELD_APS = "aps";
	public static String FIELD_FORWARD = "forword";
	public static String FIELD_TYPE = "type";
	public static String FIELD_RUID = "ruid";
	public static String FIELD_TOUIDS = "toUids";
	public static String FIELD_PRODUCT = "product";
	public static String FIELD_MSG = "msg";
	
	/**
	 * Returns a new aps object with sound "default", badge 0 and the given alert, the same keys
	 * compressMsg writes.
	 */
	public static JSONObject getIosAps(String alert){
		JSONObject aps = new JSONObject();
		aps.put("sound", "default");
		aps.put("badge", 0);
		aps.put("alert", alert);
		return aps;
	}
}
