/*
 * Contract for Android push tokens tied to a uid, app and push server: bind, delete by token or by
 * uid and app, look up, and load by id.
 */
package com.lorrodor.push.dao;

import com.lorrodor.push.pojo.AndroidToken;

import java.util.List;

public interface TokenXingeDAO {

	int bindUser(int uid, String token, String app, int pushServer);

	int delToken(String token);

	int delUidApp(int uid, String app);

	AndroidToken getTokenXinge(int uid, String app);

	List<AndroidToken> findTokenList(List<Integer> userList,String app);

	List<AndroidToken> incLoadAndroidToken(int pushServer, int maxId,
			int limit);
}
