/*
 * Maps an os code to the Baidu push device type, and any other value to 0.
 */
package com.lorrodor.push.util;

public class Util {

	/**
	 * 系统类型转百度推送的设备类型，未知系统返回0
	 */
	public static int getDeviceType(int os) {
		if (os == Constants.IOS_OS) {
			return Constants.DEVICE_IOS;
		} else if (os == Constants.ANDROID_OS) {
			return Constants.DEVICE_ANDROID;
		}
		return 0;
	}
}
