/*
 * Sends push messages through the Baidu channel client, either to one device or as a broadcast to
 * a device type. Each call uses credentials that ProductConfig looks up by product number, and a
 * product with no entry is skipped. Every call builds its own key pair and client. The message
 * JSON is reshaped per device first: iOS messages go through IosPushUtil.compressMsg with message
 * type 1, and Android messages gain a deploy_status field with type 0. A unicast is retried once
 * and then logged as a send record through the iPushUserService bean; broadcasts are not recorded.
 */
package com.lorrodor.push.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.yun.channel.auth.ChannelKeyPair;
import com.baidu.yun.channel.client.BaiduChannelClient;
import com.baidu.yun.channel.exception.ChannelClientException;
import com.baidu.yun.channel.exception.ChannelServerException;
import com.baidu.yun.channel.model.PushBroadcastMessageRequest;
import com.baidu.yun.channel.model.PushUnicastMessageRequest;
import com.baidu.yun.channel.model.PushUnicastMessageResponse;
import com.baidu.yun.core.log.YunLogEvent;
import com.baidu.yun.core.log.YunLogHandler;
import com.lorrodor.push.pojo.BdApiBean;
import com.lorrodor.push.pojo.BdSendRecord;
import com.lorrodor.push.pojo.BdUserRecord;
import com.lorrodor.push.service.IPushUserService;
import com.lorrodor.push.xml.ProductConfig;

import java.io.UnsupportedEncodingException;

public class SendUtil {
	/**
	 * Created eagerly; it is the class's only field, so SendThreads sharing the instance share no
	 * other state here.
	 */
	private static SendUtil su = new SendUtil();
	private SendUtil(){}
	public static SendUtil getInstance(){
		return su;
	}
	
	/**
	 * 单个客户端推送信息
	 * @param productno 产品编号
	 * @param msg 推送信息
	 * @param bdUserRecord 推送用户信息
	 */
	public void sendNews(String productno,String msg,BdUserRecord bdUserRecord){
		BdApiBean bdApi = ProductConfig.getInstance().getBdApiBean(productno);
		// A null bean means the product has no credentials, so nothing is sent or recorded.
		if(bdApi!=null){		
			try {
		          // 设置developer平台的ApiKey/SecretKey
				// 1.1. 使用developer平台的ApiKey/SecretKey来实例化开发者Channel
				ChannelKeyPair pair = new ChannelKeyPair(bdApi.getApiKey(), bdApi.getSecretKey());
		        BaiduChannelClient channelClient = new BaiduChannelClient(pair);
		        // Client log events are written to standard output.
		        channelClient.setChannelLogHandler(new YunLogHandler() {
		            @Override
		            public void onHandle(YunLogEvent event) {
		                System.out.println(event.getMessage());
		            }
		        });
		        PushUnicastMessageRequest request = new PushUnicastMessageRequest();
		        // The record's OS code is mapped through Util.getDeviceType, and the result picks
		        // the branch; only the iOS branch sets a device type on the request.
		        if(Util.getDeviceType(bdUserRecord.getOs()) == Constants.DEVICE_IOS){
		        	request.setDeploy_status(bdApi.getDeploy_status());
		        	request.setMessageType(1);
	        		request.setDeviceType(Util.getDeviceType(bdUserRecord.getOs()));
	        		// Reassigning msg here means both the pushed text and the stored record carry
	        		// the compressed iOS form.
	        		msg = IosPushUtil.compressMsg(msg);
		        }else if(Util.getDeviceType(bdUserRecord.getOs()) == Constants.DEVICE_ANDROID){
		        	// Android receives deploy_status inside the message body, while iOS gets it as
		        	// a request field.
		        	JSONObject tem_msg = JSONObject.parseObject(msg);
		        	tem_msg.put("deploy_status", bdApi.getDeploy_status());
		        	msg = tem_msg.toJSONString();
		        	request.setMessageType(0);
		        }else{
		        	request.setMessageType(0);
		        }
		        request.setUserId(bdUserRecord.getBd_uid());
		        // bd_channelid is kept as a string and must parse as a long; a
		        // NumberFormatException escapes, since only channel exceptions are caught.
		        request.setChannelId(Long.parseLong(bdUserRecord.getBd_channelid()));
		        request.setMessage(msg);
		        PushUnicastMessageResponse response = channelClient.pushUnicastMessage(request);
		        // A null response or a success count of zero or less triggers exactly one retry.
		        // The second response is not checked, and the record below is written either way.
		        if(response == null || response.getSuccessAmount()<=0){
		        	response = channelClient.pushUnicastMessage(request);
		        }
		        JSONObject tem_msg = JSONObject.parseObject(msg);
		        BdSendRecord bsr = new BdSendRecord();
		        bsr.setTarget(String.valueOf(bdUserRecord.getUid()));
				bsr.setMsg(msg);
				// getIntValue yields 0 when the message has no type field.
				bsr.setMsgtype(tem_msg.getIntValue(Constants.FIELD_TYPE));
				bsr.setSendtype(Constants.SEND_TYPE_USER);
				// A channel exception from either push jumps to the catch blocks and skips this
				// record.
				SpringUtil.getBean("iPushUserService", IPushUserService.class).addSendRecord(bsr);
		    } catch (ChannelClientException e) {
		        // 处理客户端错误异常
	        	e.printStackTrace();
	        } catch (ChannelServerException e) {
		        // 处理服务端错误异常
	        	e.printStackTrace();
	        }
		}
	}
	
	/**
	 * Builds the same iOS form as IosPushUtil.compressMsg; both sendNews methods here call that
	 * one.
	 */
	private String compressMsg(String msg){
		try {
			JSONObject tem_msg = JSONObject.parseObject(msg);
			String description = tem_msg.getString("description");
			JSONObject aps = null;
			if(tem_msg.containsKey("aps")){
				aps = JSON.parseObject(tem_msg.getString("aps"));
			}else{
				aps = new JSONObject();
			}
			aps.put("sound", "default");
			aps.put("badge", 0);
			if(description != null && !"".equals(description))
				aps.put("alert", description);
			tem_msg.put("aps", aps);
			tem_msg.remove("description");
			tem_msg.remove("title");
			msg = tem_msg.toString();
			// 消息超过256字节(GBK)时截断alert内容
			int len = msg.getBytes("GBK").length;
			if(len > 256){
				int gap = len - 256;
				if(description != null){
					// alert能留的字节数，再留出"..."的位置
					int keep = description.getBytes("GBK").length - gap - 6;
					description = description.replaceAll("<[^>]*>", "");
					StringBuilder sb = new StringBuilder();
					int step = 0;
					// The test uses bytes after tag removal. Example: a 70-byte description with
					// 20 tag bytes and gap 14 gives keep 50; it drops to 50 bytes, which is not
					// above 56, so it stays whole without "...".
					if(description.getBytes("GBK").length > keep + 6){
						for(int i=0;i<description.length();i++){
							if(step >= keep){
								sb.append("...");
								break;
							}
							String a = description.substring(i, i+1);
							sb.append(a);
							// A two-byte GBK character adds 2, so step can pass keep by one byte
							// before the ellipsis is added.
							step += a.getBytes("GBK").length;
						}
						description = sb.toString();
					}
				}
				aps.put("alert", description);
				tem_msg.put("aps", aps);
				msg = tem_msg.toJSONString();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * 按设备类型广播推送信息
	 * @param productno 产品编号
	 * @param deviceType 设备类型
	 * @param msg 推送信息
	 */
	public void sendNews(String productno,int deviceType,String msg){
		// deviceType is already a DEVICE_* value, not an OS code, and every branch sets it on the
		// request.
		BdApiBean bdApi = ProductConfig.getInstance().getBdApiBean(productno);
		if(bdApi!=null){		
			try {
		          // 设置developer平台的ApiKey/SecretKey
				// 1.1. 使用developer平台的ApiKey/SecretKey来实例化开发者Channel
				ChannelKeyPair pair = new ChannelKeyPair(bdApi.getApiKey(), bdApi.getSecretKey());
		        BaiduChannelClient channelClient = new BaiduChannelClient(pair);
		        // Unlike the unicast path, log events are discarded here.
		        channelClient.setChannelLogHandler(new YunLogHandler() {
		            @Override
		            public void onHandle(YunLogEvent event) {
		            }
		        });
		        PushBroadcastMessageRequest request = new PushBroadcastMessageRequest();
		        if(deviceType == Constants.DEVICE_IOS){
		        	request.setDeploy_status(bdApi.getDeploy_status());
		        	request.setMessageType(1);
		        	msg = IosPushUtil.compressMsg(msg);
		        }else if(deviceType == Constants.DEVICE_ANDROID){
		        	JSONObject tem_msg = JSONObject.parseObject(msg);
		        	tem_msg.put("deploy_status", bdApi.getDeploy_status());
		        	msg = tem_msg.toJSONString();
		        	request.setMessageType(0);
		        }else{
		        	request.setMessageType(0);
		        }
        		request.setDeviceType(deviceType);
        		request.setMessage(msg);
		        // The broadcast response is ignored: there is no retry and no send record.
		        channelClient.pushBroadcastMessage(request);
		    } catch (ChannelClientException e) {
		        // 处理客户端错误异常
		    	e.printStackTrace();
		    } catch (ChannelServerException e) {
		        // 处理服务端错误异常
		    	e.printStackTrace();
		    }
		}
	}
}
