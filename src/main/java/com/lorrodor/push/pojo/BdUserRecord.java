/*
 * Bean binding one Baidu push device, given by bd_uid and bd_channelid, to a user uid, an os code
 * and a product number.
 */
package com.lorrodor.push.pojo;

/**
 * 百度推送设备(bd_uid, bd_channelid)与用户、系统、产品的绑定
 */
public class BdUserRecord {
	private int uid;
	/**
	 * Holds IOS_OS or ANDROID_OS; Util.getDeviceType maps it to the Baidu device type.
	 */
	private int os;
	private String productno;
	private String bd_uid;
	/**
	 * A string of digits in the tests and the demo, for example "3550001".
	 */
	private String bd_channelid;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public String getProductno() {
		return productno;
	}

	public void setProductno(String productno) {
		this.productno = productno;
	}

	public String getBd_uid() {
		return bd_uid;
	}

	public void setBd_uid(String bd_uid) {
		this.bd_uid = bd_uid;
	}

	public String getBd_channelid() {
		return bd_channelid;
	}

	public void setBd_channelid(String bd_channelid) {
		this.bd_channelid = bd_channelid;
	}
}
