/*
 * Demo of the whole push flow: it loads the Spring context, binds an iOS and an Android device of
 * user 10001 to product PRODUCT_MNCG through IPushUserService, and prints the bindings it reads
 * back. It then sends one account notice on a SendThread that is given only the product, the
 * message and the uid, and broadcasts the same JSON to iOS devices through the SendUtil singleton.
 * The thread is joined before the broadcast, and the context is closed only after both sends.
 */
package com.lorrodor.push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorrodor.push.pojo.BdUserRecord;
import com.lorrodor.push.service.IPushUserService;
import com.lorrodor.push.util.Constants;
import com.lorrodor.push.util.SendThread;
import com.lorrodor.push.util.SendUtil;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * README的示例：加载context，为一个用户绑定一台iOS和一台Android设备，用SendThread推送给该用户，再向iOS设备广播。
 */
public class Example {

	public static void main(String[] args) throws InterruptedException {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		IPushUserService service = context.getBean("iPushUserService", IPushUserService.class);
		int uid = 10001;
		service.bindUser(device(uid, Constants.IOS_OS, "3550001"));
		service.bindUser(device(uid, Constants.ANDROID_OS, "3550002"));
		System.out.println("bound: " + JSON.toJSONString(service.getBdUserByProduct(uid, Constants.PRODUCT_MNCG)));

		JSONObject msg = new JSONObject();
		msg.put(Constants.FIELD_TYPE, Constants.NOTICE_ACCOUNT);
		msg.put("title", Constants.NOTICE_ACCOUNT_TITLE);
		// The content constant is used as a format string, and 100 fills its placeholder.
		msg.put("description", String.format(Constants.NOTICE_ACCOUNT_CONTENT_UP, 100));
		SendThread thread = new SendThread(Constants.PRODUCT_MNCG, msg.toJSONString(), uid);
		thread.start();
		thread.join();
		System.out.println("pushed to every device of user " + uid);

		SendUtil.getInstance().sendNews(Constants.PRODUCT_MNCG, Constants.DEVICE_IOS, msg.toJSONString());
		System.out.println("broadcast to iOS devices");
		context.close();
	}

	/**
	 * The channel id also becomes the Baidu user id after a "bd" prefix, so "3550001" gives bd_uid
	 * "bd3550001".
	 */
	private static BdUserRecord device(int uid, int os, String channelid) {
		BdUserRecord bur = new BdUserRecord();
		bur.setUid(uid);
		bur.setOs(os);
		bur.setProductno(Constants.PRODUCT_MNCG);
		bur.setBd_uid("bd" + channelid);
		bur.setBd_channelid(channelid);
		return bur;
	}
}
