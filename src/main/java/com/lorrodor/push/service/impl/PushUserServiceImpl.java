/*
 * Service for push user records that routes each call to one of five injected DAOs: Baidu user,
 * send and feedback records, iOS tokens, and Android tokens. The binding methods combine several
 * DAO calls in a fixed order, deleting or clearing existing rows before they insert or update.
 * Most other methods pass through to a single DAO call, turning update or delete counts into
 * booleans where the interface asks for them.
 */
package com.lorrodor.push.service.impl;

import com.lorrodor.push.dao.BdSendRecordDAO;
import com.lorrodor.push.dao.BdUserRecordDAO;
import com.lorrodor.push.dao.BdsendFeedbackDAO;
import com.lorrodor.push.dao.TokenUserDAO;
import com.lorrodor.push.dao.TokenXingeDAO;
import com.lorrodor.push.pojo.AndroidToken;
import com.lorrodor.push.pojo.BdSendRecord;
import com.lorrodor.push.pojo.BdUserRecord;
import com.lorrodor.push.pojo.BdsendFeedback;
import com.lorrodor.push.pojo.TokenUser;
import com.lorrodor.push.service.IPushUserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("iPushUserService")
public class PushUserServiceImpl implements IPushUserService {
	@Resource
	private BdUserRecordDAO bdUserRecordDAO;

	@Resource
	private BdSendRecordDAO bdSendRecordDAO;

	@Resource
	private BdsendFeedbackDAO bdsendFeedbackDAO;

	@Resource
	private TokenUserDAO tokenUserDAO;

	@Resource
	private TokenXingeDAO tokenXingeDAO;

	@Override
	public void addUserRecorde(BdUserRecord bur) {
		this.bdUserRecordDAO.insert(bur);
	}

	@Override
	public boolean updateBdUserRecord(BdUserRecord bur) {
		// True only when at least one row was updated; zero means no row matched.
		if (bdUserRecordDAO.update(bur) > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void bindUser(BdUserRecord bur) {
		// Runs first, so any row with the same Baidu uid and channel id is removed before the uid,
		// os and productno check; its result is ignored.
		delByBdId(bur.getBd_uid(), bur.getBd_channelid());
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", bur.getUid());
		param.put("os", bur.getOs());
		param.put("productno", bur.getProductno());
		// If no row exists for this uid, os and productno, the record is inserted, otherwise it is
		// updated; the update's result is not checked.
		if (bdUserRecordDAO.findUniqueBy("select_key", param) == null) {
			addUserRecorde(bur);
		} else {
			updateBdUserRecord(bur);
		}
	}

	@Override
	public List<BdUserRecord> getBdUserByProduct(int uid, String productno) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		param.put("productno", productno);
		return this.bdUserRecordDAO.findBy("select_list", param);
	}

	@Override
	public int addsendFeedback(int uid, int type) {
		BdsendFeedback bfb = new BdsendFeedback();
		bfb.setUid(uid);
		bfb.setMsgtype(type);
		return bdsendFeedbackDAO.insert(bfb);
	}

	@Override
	public int addSendRecord(BdSendRecord bsr) {
		return bdSendRecordDAO.insert(bsr);
	}

	@Override
	public boolean delByBdId(String bd_uid, String bd_channelid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("bd_uid", bd_uid);
		map.put("bd_channelid", bd_channelid);
		// True when at least one row was deleted.
		return bdUserRecordDAO.deleteBy("delBybd", map) > 0;
	}

	@Override
	public boolean delByUid(int uid, int os) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("uid", uid);
		map.put("os", os);
		return bdUserRecordDAO.deleteBy("delByUid", map) > 0;
	}

	/**
	 * 绑定用户信息
	 */
	@Override
	public boolean bind(TokenUser tokenUser) {
		// 取消最近的同用户的token绑定
		tokenUserDAO.clearUid(tokenUser.getUid(),tokenUser.getApp());
		// A token not yet stored is inserted with the whole TokenUser, while a known token is
		// rebound to this uid through bind, which sets no app.
		if (tokenUserDAO.get(tokenUser.getToken()) == null) {
			if (tokenUserDAO.insert(tokenUser) > 0) {
				return true;
			}
		}else{
			if (tokenUserDAO.bind(tokenUser.getToken(), tokenUser.getUid()) > 0) {
				return true;				
			}
		}
		// Reached when the insert or the rebind changed no rows.
		return false;
	}

	/**
	 * 取消用户在该软件上的token绑定
	 * @param uid 用户id
	 * @param app 软件
	 */
	@Override
	public void clearBind(int uid, String app) {
		tokenUserDAO.clearUid(uid,app);
	}

	@Override
	public TokenUser findByUidApp(int uid, String app) {
		return tokenUserDAO.findByUidApp(uid, app);
	}

	@Override
	public List<TokenUser> pageAllByApp(String app, int id, int pageSize) {
		// The id argument is passed as the cursor id to queryPageByIdApp, with pageSize as the
		// limit.
		return tokenUserDAO.queryPageByIdApp(app, id, pageSize);
	}

	@Override
	public boolean bindXinge(int uid, String token, String app,int pushServer) {
		// 根据token删除相关信息
		this.tokenXingeDAO.delToken(token);
		// The delete by uid is skipped when uid is 0 or negative, so only the token-based delete
		// runs, and the row is still inserted with that uid.
		if (uid > 0) {	
			//根据用户ID，app删除token
			this.tokenXingeDAO.delUidApp(uid, app);
		}
		// True when the insert reports at least one row.
		if (this.tokenXingeDAO.bindUser(uid,token,app,pushServer)>0) {
			return true;
		}
		return false;
	}
	
	
	@Override
	public List<TokenUser> iosIncToken(int id, int limit) {
		return this.tokenUserDAO.incLoadById(id,limit);
	}

	@Override
	public int delIosTokens(List<String> tokens) {
		return this.tokenUserDAO.delToken(tokens);
	}

	@Override
	public int delXinGeTokens(List<String> tokens) {
		try {
			// Tokens are deleted one at a time; a null or empty list still returns 1.
			if (tokens!=null && tokens.size()>0) {
				for (String token : tokens) {					
					this.tokenXingeDAO.delToken(token);
				}
			}
			return 1;
		} catch (Exception e) {
			// Any exception during deletion returns 0, and tokens removed before it stay deleted.
			return 0;
		}
	}

	@Override
	public List<AndroidToken> findTokenList(List<Integer> userList, String app) {
		return this.tokenXingeDAO.findTokenList(userList,app);
	}

	@Override
	public int clearAndroidToken(int uid, String app) {
		// Returns the DAO's delete count.
		return this.tokenXingeDAO.delUidApp(uid,app);
	}

	@Override
	public List<AndroidToken> incLoadAndroidToken(int pushServer, int maxId,
			int limit) {
		return this.tokenXingeDAO.incLoadAndroidToken(pushServer,maxId,limit);
	}

}
