package com.lorrodor.push.service;

import com.lorrodor.push.pojo.AndroidToken;
import com.lorrodor.push.pojo.BdSendRecord;
import com.lorrodor.push.pojo.BdUserRecord;
import com.lorrodor.push.pojo.TokenUser;

import java.util.List;

/**
 * Covers Baidu binding records, iOS token binding and Android token binding.
 */
public interface IPushUserService {

	void bindUser(BdUserRecord bur);

	void addUserRecorde(BdUserRecord bur);
	/**
	 * 根据业务编号获取绑定的用户信息
	 * @param uid
	 * @param productno
	 * @return
	 */
	List<BdUserRecord> getBdUserByProduct(int uid, String productno);
	/**
	 * 更新绑定用户信息
	 * @param bur
	 * @return
	 */
	boolean updateBdUserRecord(BdUserRecord bur);

	/**
	 * 添加百度消息推送成功
	 * @param bsr
	 * @return
	 */
	int addSendRecord(BdSendRecord bsr);
	/**
	 * 添加推送失败日志
	 * @param uid
	 * @param type
	 * @return
	 */
	int addsendFeedback(int uid, int type);

	/**
	 *根据百度id删除
	 * @param bd_uid
	 * @param bd_channelid
	 * @return 是否删除成功
	 */
	boolean delByBdId(String bd_uid, String bd_channelid);

	/**
	 * //根据UID删除信息
	 * @param decrypt_uid
	 * @return
	 */
	boolean delByUid(int decrypt_uid, int os);

	/**
	 * 绑定用户手机token
	 * @param tokenUser
	 * @return 是否绑定成功
	 */
	boolean bind(TokenUser tokenUser);
	/**
	 * 取消绑定
	 * @param uid
	 * @param app
	 */
	void clearBind(int uid,String app);

	/**
	 * 查找token实体根据用户id与app
	 * @param uid
	 * @param app
	 * @return
	 */
	TokenUser findByUidApp(int uid, String app);

	/**
	 * 根据Id与app分页设置token
	 * @param app
	 * @param maxId
	 * @param limit
	 * @return
	 */
	List<TokenUser> pageAllByApp(String app, int maxId, int limit);

	/**
	 * 绑定用户信个推户
	 * @param uid
	 * @param token
	 * @param app
	 * @return
	 */
	boolean bindXinge(int uid, String token, String app,int pushServer);

	/**
	 * 获取ios增量token
	 * @param id
	 * @param limit
	 * @return
	 */
	List<TokenUser> iosIncToken(int id,int limit);

	/**
	 * 删除ios无效token
	 * @param tokens
	 * @return
	 */
	int delIosTokens(List<String> tokens);

	/**
	 * 删除信个推token
	 * @param tokens
	 * @return
	 */
	int delXinGeTokens(List<String> tokens);

	/**
	 * 获取信个推Token集合
	 * @param userList
	 * @param app
	 * @return
	 */
	List<AndroidToken> findTokenList(List<Integer> userList, String app);

	/**
	 * 删除信个Token集合
	 * @param uid
	 * @param app
	 * @return
	 */
	int clearAndroidToken(int uid, String app);


	/**
	 * Same keyset paging as iosIncToken, but for Android tokens of one push server.
	 */
	List<AndroidToken> incLoadAndroidToken(int pushServer, int maxId, int limit);


}
