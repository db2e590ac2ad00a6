package com.baidu.yun.core.log;

/**
 * Stand-in for the Baidu push client: one log event of the client.
 */
public class YunLogEvent {
	private String message;

	public YunLogEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
