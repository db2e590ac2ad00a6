/*
 * Bean for one failed-push log row: the user uid and the message type.
 */
package com.lorrodor.push.pojo;

/**
 * 推送失败日志
 */
public class BdsendFeedback {
	private int uid;
	private int msgtype;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}
}
