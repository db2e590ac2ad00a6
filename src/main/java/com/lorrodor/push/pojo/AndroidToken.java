/*
 * Bean for one Android push token row: the token, the uid and app it is bound to, and the push
 * server number that tokens are paged by.
 */
package com.lorrodor.push.pojo;

/**
 * Android的token与用户、app、推送服务器的绑定
 */
public class AndroidToken {
	/**
	 * Row id; the paging calls take the last id of one page to fetch the next page.
	 */
	private int id;
	private String token;
	private int uid;
	private String app;
	private int pushServer;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public int getPushServer() {
		return pushServer;
	}

	public void setPushServer(int pushServer) {
		this.pushServer = pushServer;
	}
}
