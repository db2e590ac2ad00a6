/*
 * Implements TokenUserDAO on top of BasicDAO by packing each call's arguments into a TokenUser or
 * a map. That object is then passed, with a named statement, to the base class's updateBy,
 * findUniqueBy, findBy, pagedBy or deleteBy. Each TokenUser parameter carries only the fields its
 * statement takes, such as uid and app, or token and uid. Map parameters use keys such as app, id
 * and limit.
 */
package com.lorrodor.push.dao.impl;

import com.lorrodor.push.dao.BasicDAO;
import com.lorrodor.push.dao.TokenUserDAO;
import com.lorrodor.push.pojo.TokenUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("tokenUserDAO")
public class TokenUserDAOImpl extends BasicDAO<TokenUser> implements TokenUserDAO {
    /**
     * 取消所取用户的绑定信息
     * @param uid
     */
	@Override
	public int clearUid(int uid,String app){
		TokenUser tokenUser=new TokenUser();
		tokenUser.setUid(uid);
		tokenUser.setApp(app);
		// Only uid and app are set on the parameter, and the count of updated rows is returned.
		return this.updateBy("clearUid",tokenUser);
	}
	
	@Override
	public TokenUser get(String token){
		// Passes the token straight to the base get, so the token serves as the lookup key.
		return super.get(token);
	}

    @Override
	public TokenUser findByUidApp(int uid, String app) {
    	TokenUser tokenUser=new TokenUser();
    	tokenUser.setUid(uid);
    	tokenUser.setApp(app);
		return this.findUniqueBy("findToken", tokenUser);
	}

    @Override
	public List<TokenUser> queryByApp(String app, int pageIndex, int pageSize){
		Map<String,String> map = new HashMap<String,String>();
		map.put("app",app);
		// pageIndex and pageSize go to pagedBy unchanged, and app is the only query parameter in
		// the string map.
		return this.pagedBy("findByParams", map, pageIndex, pageSize);
	}

    @Override
	public int bind(String token, int uid) {
    	TokenUser tokenUser=new TokenUser();
		tokenUser.setUid(uid);
		tokenUser.setToken(token);
		// Unlike clearUid, no app is set here, so the statement gets only the token and the uid.
		return this.updateBy("bind", tokenUser);
	}

    @Override
	public List<TokenUser> queryPageByIdApp(String app, int id, int limit) {
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("app", app);
		map.put("id", id);
		map.put("limit", limit);
		// Cursor-style page: id is passed together with limit, unlike the index-based paging in
		// queryByApp.
		return this.findBy("pageToId", map);
	}

    @Override
	public List<TokenUser> incLoadById(int id, int limit) {
		Map<String,Integer> map = new HashMap<String,Integer>();
		map.put("id", id);
		map.put("limit", limit);
		return this.findBy("incLoadToken", map);
	}

    @Override
	public int delToken(List<String> tokens) {
    	// The list itself is the parameter, not wrapped in a map.
    	return this.deleteBy("deleteByToken", tokens);
	}
    
}
