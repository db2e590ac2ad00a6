/*
 * Contract for iOS token records tied to a user: bind or clear a user per app, look up by token or
 * by uid and app, load by page or id cursor, and delete tokens in bulk.
 */
package com.lorrodor.push.dao;

import com.lorrodor.push.pojo.TokenUser;

import java.util.List;

/**
 * ios的token和uid的数据dao
 *
 */
public interface TokenUserDAO {

    int clearUid(int uid,String app);

    int bind(String token, int uid);

    int insert(TokenUser tokenUser);

	TokenUser get(String token);

	TokenUser findByUidApp(int uid, String app);

	List<TokenUser> queryByApp(String app, int pageIndex, int pageSize);

	List<TokenUser> queryPageByIdApp(String app, int id, int limit);

	List<TokenUser> incLoadById(int id, int limit);

	int delToken(List<String> tokens);

}
