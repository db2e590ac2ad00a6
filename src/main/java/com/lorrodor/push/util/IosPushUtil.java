/*
 * Rewrites a JSON push message into iOS form: the description becomes aps.alert, sound and badge
 * are set, and description and title are removed. If the serialized result is over 256 GBK bytes,
 * the alert is cut down and ended with "...".
 */
package com.lorrodor.push.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;

public class IosPushUtil {

	public static String compressMsg(String msg){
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
			// Example: a 300-byte message gives gap 44; a 100-byte description then gives keep
			// 100-44-6=50. Characters are copied until their counted bytes reach 50, then "..." is
			// appended.
			if(len > 256){
				int gap = len - 256;
				if(description != null){
					// alert能留的字节数，再留出"..."的位置
					int keep = description.getBytes("GBK").length - gap - 6;
					// Tags are stripped after keep is computed, so keep still counts the tag
					// bytes.
					description = description.replaceAll("<[^>]*>", "");
					StringBuilder sb = new StringBuilder();
					int step = 0;
					if(description.getBytes("GBK").length > keep + 6){
						for(int i=0;i<description.length();i++){
							if(step >= keep){
								sb.append("...");
								break;
							}
							String a = description.substring(i, i+1);
							sb.append(a);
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
}
