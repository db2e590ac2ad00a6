/*
 * Bean for one row of bd_send_record: msg holds the message JSON, and PushSendTest counts these
 * rows by target, which holds the user's uid as a string.
 */
package com.lorrodor.push.pojo;

/**
 * 百度推送成功的发送记录
 */
public class BdSendRecord {
	private String target;
	private String msg;
	private int msgtype;
	private int sendtype;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}

	public int getSendtype() {
		return sendtype;
	}

	public void setSendtype(int sendtype) {
		this.sendtype = sendtype;
	}
}
