/*
 * Bean for one iOS token row: the token, the bound uid and the app; id serves as the cursor when
 * tokens are paged.
 */
package com.lorrodor.push.pojo;

/**
 * ios的token与用户、app的绑定
 */
public class TokenUser {
	private int id;
	private String token;
	private int uid;
	private String app;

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
}
