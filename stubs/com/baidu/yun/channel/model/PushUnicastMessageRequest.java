package com.baidu.yun.channel.model;

/**
 * Stand-in for the Baidu push client: a push to one device, by user id and channel id.
 */
public class PushUnicastMessageRequest {
	private String userId;
	private long channelId;
	private int deviceType;
	private int messageType;
	private int deploy_status;
	private String message;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setDeploy_status(int deploy_status) {
		this.deploy_status = deploy_status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "userId=" + userId + " channelId=" + channelId + " messageType=" + messageType + " message="
				+ message;
	}
}
