package com.baidu.yun.channel.model;

/**
 * Stand-in for the Baidu push client: how many devices a unicast reached.
 */
public class PushUnicastMessageResponse {
	private int successAmount;

	public PushUnicastMessageResponse(int successAmount) {
		this.successAmount = successAmount;
	}

	public int getSuccessAmount() {
		return successAmount;
	}
}
