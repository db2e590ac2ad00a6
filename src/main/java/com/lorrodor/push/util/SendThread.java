/*
 * Runs one push on its own thread. Given a user record, it sends to that record directly. Given a
 * uid, it looks up that user's records for the product through the iPushUserService bean and sends
 * to each record that passes the os filter.
 */
package com.lorrodor.push.util;

import com.lorrodor.push.pojo.BdUserRecord;
import com.lorrodor.push.service.IPushUserService;

import java.util.List;

public class SendThread extends Thread {
	private String productno;
	private String msg;
	private BdUserRecord bdUserRecord;
	private int uid;
	private int os;
	
	public SendThread(String productno, String msg,
			BdUserRecord bdUserRecord) {
		this.productno = productno;
		this.msg = msg;
		this.bdUserRecord = bdUserRecord;
	}
	
	public SendThread(String productno,String msg,int uid){
		this.productno = productno;
		this.msg = msg;
		this.uid = uid;
	}
	
	public SendThread(String productno, String msg, int uid ,int os){
		this.productno = productno;
		this.msg = msg;
		this.uid = uid;
		this.os = os;
	}

	public void run() {
		if (bdUserRecord == null && uid != 0) {
			IPushUserService ius = SpringUtil.getBean("iPushUserService",
					IPushUserService.class);
			List<BdUserRecord> list = ius.getBdUserByProduct(uid,
					productno);
			for (BdUserRecord bur : list) {
				// os stays 0 when a constructor without it is used, and then every record is sent.
				// Otherwise only records with that os, plus any IOS_OS record, are sent.
				if (os == 0 || bur.getOs() == os || bur.getOs() == Constants.IOS_OS) {
					SendUtil.getInstance().sendNews(productno, msg, bur);
				}
			}
		} else {
			SendUtil.getInstance().sendNews(productno, msg, bdUserRecord);
		}
	}
}
