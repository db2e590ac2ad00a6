package com.baidu.yun.channel.auth;

/**
 * Stand-in for the Baidu push client: keeps the developer key pair; nothing checks it.
 */
public class ChannelKeyPair {
	private String apiKey;
	private String secretKey;

	public ChannelKeyPair(String apiKey, String secretKey) {
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}

	public String getApiKey() {
		return apiKey;
	}
}
