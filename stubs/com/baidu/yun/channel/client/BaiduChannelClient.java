package com.baidu.yun.channel.client;

import com.baidu.yun.channel.auth.ChannelKeyPair;
import com.baidu.yun.channel.exception.ChannelClientException;
import com.baidu.yun.channel.exception.ChannelServerException;
import com.baidu.yun.channel.model.PushBroadcastMessageRequest;
import com.baidu.yun.channel.model.PushUnicastMessageRequest;
import com.baidu.yun.channel.model.PushUnicastMessageResponse;
import com.baidu.yun.core.log.YunLogHandler;

/**
 * Stand-in for the Baidu push client: reaches no network, prints each push it is handed on one
 * line of standard output, and answers a unicast with a success amount of 1.
 */
public class BaiduChannelClient {
	private ChannelKeyPair pair;
	private YunLogHandler logHandler;

	public BaiduChannelClient(ChannelKeyPair pair) {
		this.pair = pair;
	}

	public void setChannelLogHandler(YunLogHandler logHandler) {
		// Stored but never called, unlike the Baidu client, which logs through it.
		this.logHandler = logHandler;
	}

	public PushUnicastMessageResponse pushUnicastMessage(PushUnicastMessageRequest request)
			throws ChannelClientException, ChannelServerException {
		System.out.println("[baidu push stand-in " + pair.getApiKey() + "] unicast " + request);
		return new PushUnicastMessageResponse(1);
	}

	public void pushBroadcastMessage(PushBroadcastMessageRequest request)
			throws ChannelClientException, ChannelServerException {
		System.out.println("[baidu push stand-in " + pair.getApiKey() + "] broadcast " + request);
	}
}
