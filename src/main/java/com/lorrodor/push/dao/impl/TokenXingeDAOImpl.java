/*
 * Implements TokenXingeDAO over BasicDAO for AndroidToken rows. bindUser inserts a new row, and
 * deletes go either by token or by uid and app. Reads go by uid and app, by a list of user ids, or
 * in batches per push server. Each method builds a map or entity from its arguments and hands it,
 * with a statement name, to the base class.
 */
package com.lorrodor.push.dao.impl;

import com.lorrodor.push.dao.BasicDAO;
import com.lorrodor.push.dao.TokenXingeDAO;
import com.lorrodor.push.pojo.AndroidToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class TokenXingeDAOImpl extends BasicDAO<AndroidToken> implements
		TokenXingeDAO {
	
	@Override
	public int bindUser(int uid, String token,String app,int pushServer){
		AndroidToken tx=new AndroidToken();
		tx.setApp(app);
		tx.setToken(token);
		tx.setUid(uid);
		tx.setPushServer(pushServer);
		// Plain insert with no existence check; bindXinge in the service deletes by token, and by
		// uid and app, before calling this.
		return this.insert(tx);
	}
	
	@Override
	public int delToken(String token){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", token);
		return this.deleteBy("deleteByToken", map);
	}
	
	@Override
	public int delUidApp(int uid,String app){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("app", app);
		return this.deleteBy("deleteByUid", map);
	}
	
	@Override
	public AndroidToken getTokenXinge(int uid,String app){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("app", app);
		return this.findUniqueBy("findToken", map);
	}

	
	@Override
	public List<AndroidToken> findTokenList(List<Integer> userList,String app) {
		// Turns the list into a comma-separated string: a list of 3, 7 and 12 prints as "[3, 7,
		// 12]", and the substring drops the brackets to leave "3, 7, 12". An empty list gives an
		// empty string, and a null list throws NullPointerException.
		String arg=userList.toString();
		arg=arg.substring(1, arg.length()-1);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userIds", arg);
		map.put("app", app);
		return this.findBy("findTokenList", map);
	}

	@Override
	public List<AndroidToken> incLoadAndroidToken(int pushServer, int maxId,
			int limit) {
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("maxId", maxId);
		map.put("pushServer", pushServer);
		map.put("limit", limit);
		// Uses the same statement name as TokenUserDAOImpl, but here it is keyed by maxId and
		// pushServer as well as limit.
		return this.findBy("incLoadToken",map);
	}

}
