package com.baidu.yun.channel.model;

/**
 * Stand-in for the Baidu push client: a push to every device of one type.
 */
public class PushBroadcastMessageRequest {
	private int deviceType;
	private int messageType;
	private int deploy_status;
	private String message;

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
		return "deviceType=" + deviceType + " messageType=" + messageType + " message=" + message;
	}
}
