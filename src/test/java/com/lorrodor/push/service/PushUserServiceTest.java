/*
 * Integration tests of IPushUserService that run on one Spring context per class; the context also
 * supplies TokenUserDAO for direct reads of iOS token rows. Every uid, channel id, token and app
 * name comes from nextId, a counter seeded from the clock, so rows left by earlier runs never
 * match a new test's keys and no test deletes its data. The tests cover Baidu device bindings
 * first, then the send and failure logs, then iOS tokens (binding, cursor and page paging,
 * deletes), then Android tokens (bindXinge, lookup by uid, paging by push server).
 */
package com.lorrodor.push.service;

import static com.lorrodor.push.util.Constants.ANDROID_OS;
import static com.lorrodor.push.util.Constants.IOS_OS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrodor.push.dao.TokenUserDAO;
import com.lorrodor.push.pojo.AndroidToken;
import com.lorrodor.push.pojo.BdUserRecord;
import com.lorrodor.push.pojo.BdSendRecord;
import com.lorrodor.push.pojo.TokenUser;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The IPushUserService bean through the project's own context, on MariaDB. Each run takes ids
 * and apps of its own, so the tests pass again on the same database.
 */
public class PushUserServiceTest {
	private static ClassPathXmlApplicationContext context;
	private static IPushUserService service;
	private static TokenUserDAO tokenUserDAO;
	/**
	 * The clock modulo 10^9 keeps the seed under Integer.MAX_VALUE (about 2.1 * 10^9), so many
	 * increments still fit in an int; a reading ending in 123456789 gives the seed 123456789.
	 */
	private static int lastId = (int) (System.currentTimeMillis() % 1000000000L);

	@BeforeClass
	public static void loadContext() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		service = context.getBean("iPushUserService", IPushUserService.class);
		tokenUserDAO = context.getBean("tokenUserDAO", TokenUserDAO.class);
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	/**
	 * Increments a shared static without locking, so it relies on the tests of this class running
	 * one at a time.
	 */
	static int nextId() {
		return ++lastId;
	}

	/**
	 * Builds a record in the same shape as Example.device: bd_uid is "bd" plus the channel id,
	 * which the delByBdId test rebuilds the same way.
	 */
	static BdUserRecord device(int uid, int os, String productno, String channelid) {
		BdUserRecord bur = new BdUserRecord();
		bur.setUid(uid);
		bur.setOs(os);
		bur.setProductno(productno);
		bur.setBd_uid("bd" + channelid);
		bur.setBd_channelid(channelid);
		return bur;
	}

	private static List<String> channels(List<BdUserRecord> records) {
		return records.stream().map(BdUserRecord::getBd_channelid).collect(Collectors.toList());
	}

	private static List<String> iosTokens(List<TokenUser> tokens) {
		return tokens.stream().map(TokenUser::getToken).collect(Collectors.toList());
	}

	private static List<String> androidTokens(List<AndroidToken> tokens) {
		return tokens.stream().map(AndroidToken::getToken).collect(Collectors.toList());
	}

	@Test
	public void bindUserInsertsThenUpdatesTheUsersDevice() {
		int uid = nextId();
		String first = String.valueOf(nextId()), second = String.valueOf(nextId());
		service.bindUser(device(uid, IOS_OS, "001", first));
		// The second bind has the same uid, os and product, so it must replace the first channel
		// rather than add a second row.
		service.bindUser(device(uid, IOS_OS, "001", second));
		assertEquals(Arrays.asList(second), channels(service.getBdUserByProduct(uid, "001")));
	}

	@Test
	public void bindUserMovesTheDeviceAwayFromItsEarlierUser() {
		int earlier = nextId(), later = nextId();
		String channel = String.valueOf(nextId());
		service.bindUser(device(earlier, IOS_OS, "001", channel));
		// The same channel is bound again under another uid and os, so the device moves and the
		// earlier uid is left with no rows.
		service.bindUser(device(later, ANDROID_OS, "001", channel));
		assertTrue(service.getBdUserByProduct(earlier, "001").isEmpty());
		assertEquals(Arrays.asList(channel), channels(service.getBdUserByProduct(later, "001")));
		// updateBdUserRecord, given a fresh uid with the channel that is already bound, must
		// return false; bindUser is the call that moves a device.
		assertFalse(service.updateBdUserRecord(device(nextId(), IOS_OS, "001", channel)));
	}

	@Test
	public void getBdUserByProductListsOnlyThatProduct() {
		int uid = nextId();
		String ios = String.valueOf(nextId()), android = String.valueOf(nextId()), other = String.valueOf(nextId());
		service.bindUser(device(uid, IOS_OS, "001", ios));
		service.bindUser(device(uid, ANDROID_OS, "001", android));
		service.bindUser(device(uid, IOS_OS, "002", other));
		// The order iOS then Android is asserted, so getBdUserByProduct must return rows in bind
		// order and must leave out the product 002 row.
		assertEquals(Arrays.asList(ios, android), channels(service.getBdUserByProduct(uid, "001")));
		assertEquals(Arrays.asList(other), channels(service.getBdUserByProduct(uid, "002")));
	}

	@Test
	public void delByBdIdAndDelByUidSayWhetherARowWent() {
		int uid = nextId();
		String ios = String.valueOf(nextId()), android = String.valueOf(nextId());
		service.bindUser(device(uid, IOS_OS, "001", ios));
		service.bindUser(device(uid, ANDROID_OS, "001", android));
		// delByBdId matches on bd_uid and channel; the repeat call returns false because the row
		// is already gone.
		assertTrue(service.delByBdId("bd" + ios, ios));
		assertFalse(service.delByBdId("bd" + ios, ios));
		// delByUid removes by uid and os, here the Android row, and again reports false once
		// nothing is left.
		assertTrue(service.delByUid(uid, ANDROID_OS));
		assertFalse(service.delByUid(uid, ANDROID_OS));
		assertTrue(service.getBdUserByProduct(uid, "001").isEmpty());
	}

	@Test
	public void sendRecordAndFeedbackAreLogged() {
		BdSendRecord bsr = new BdSendRecord();
		bsr.setTarget(String.valueOf(nextId()));
		bsr.setMsg("{\"type\":4}");
		bsr.setMsgtype(4);
		bsr.setSendtype(3);
		// Both log calls must return the insert count, 1 for one row.
		assertEquals(1, service.addSendRecord(bsr));
		assertEquals(1, service.addsendFeedback(nextId(), 4));
	}

	/**
	 * Leaves id at 0; the tests read ids only from rows that the service returns.
	 */
	private static TokenUser iosToken(int uid, String app, String token) {
		TokenUser tokenUser = new TokenUser();
		tokenUser.setUid(uid);
		tokenUser.setApp(app);
		tokenUser.setToken(token);
		return tokenUser;
	}

	@Test
	public void bindFindAndClearAnIosToken() {
		int uid = nextId();
		String app = "app" + nextId();
		assertTrue(service.bind(iosToken(uid, app, "ios" + uid)));
		assertEquals("ios" + uid, service.findByUidApp(uid, app).getToken());
		// After clearBind, findByUidApp must give null rather than a row.
		service.clearBind(uid, app);
		assertNull(service.findByUidApp(uid, app));
	}

	@Test
	public void bindReleasesTheEarlierTokenAndRepointsAKnownOne() {
		int uid = nextId(), other = nextId();
		String app = "app" + nextId(), first = "ios" + nextId(), second = "ios" + nextId();
		service.bind(iosToken(uid, app, first));
		service.bind(iosToken(uid, app, second));
		assertEquals(second, service.findByUidApp(uid, app).getToken());
		// A second token for the same uid and app keeps the first token's row but sets its uid to
		// 0; TokenUserDAO.get is keyed by the token string.
		assertEquals(0, tokenUserDAO.get(first).getUid());

		// Binding a known token to another uid repoints that row instead of adding one, so
		// queryByApp still lists exactly the two tokens.
		assertTrue(service.bind(iosToken(other, app, first)));
		assertEquals(other, tokenUserDAO.get(first).getUid());
		// queryByApp takes a page index starting at 1 and a page size; page 1 of size 10 holds
		// both rows.
		assertEquals(Arrays.asList(first, second), iosTokens(tokenUserDAO.queryByApp(app, 1, 10)));
	}

	@Test
	public void iosTokensArePagedWithoutRepeatsOrGaps() {
		String app = "app" + nextId();
		List<String> tokens = Arrays.asList("ios" + nextId(), "ios" + nextId(), "ios" + nextId());
		for (String token : tokens) {
			service.bind(iosToken(nextId(), app, token));
		}
		// Cursor paging: 0 starts at the beginning, and passing the last id seen returns only rows
		// with later ids, so 3 tokens give pages of 2 and 1.
		List<TokenUser> firstPage = service.pageAllByApp(app, 0, 2);
		List<TokenUser> secondPage = service.pageAllByApp(app, firstPage.get(1).getId(), 2);
		assertEquals(tokens.subList(0, 2), iosTokens(firstPage));
		assertEquals(tokens.subList(2, 3), iosTokens(secondPage));
		// iosIncToken takes no app, so this expects the two rows after the first token to be this
		// test's own; that holds only while nothing else inserts iOS tokens at the same time.
		assertEquals(tokens.subList(1, 3), iosTokens(service.iosIncToken(firstPage.get(0).getId(), 2)));
		// Page 2 of size 2 starts at offset 2, the third token.
		assertEquals(tokens.subList(2, 3), iosTokens(tokenUserDAO.queryByApp(app, 2, 2)));
	}

	@Test
	public void delIosTokensDeletesTheListInOneCall() {
		String app = "app" + nextId(), first = "ios" + nextId(), second = "ios" + nextId();
		service.bind(iosToken(nextId(), app, first));
		service.bind(iosToken(nextId(), app, second));
		// delIosTokens must return 2 for two tokens, one per deleted row.
		assertEquals(2, service.delIosTokens(Arrays.asList(first, second)));
		assertNull(tokenUserDAO.get(first));
		assertNull(tokenUserDAO.get(second));
	}

	@Test
	public void bindXingeKeepsOneTokenPerRealUserAndClearAndroidTokenRemovesIt() {
		int uid = nextId();
		String app = "app" + nextId(), first = "and" + nextId(), second = "and" + nextId();
		assertTrue(service.bindXinge(uid, first, app, 1));
		// A second bindXinge for the same nonzero uid and app must leave only the second token.
		assertTrue(service.bindXinge(uid, second, app, 1));
		assertEquals(Arrays.asList(second), androidTokens(service.findTokenList(Arrays.asList(uid), app)));
		assertEquals(1, service.clearAndroidToken(uid, app));
		assertTrue(service.findTokenList(Arrays.asList(uid), app).isEmpty());
	}

	@Test
	public void anonymousAndroidTokensAreKeptAndAKnownTokenMoves() {
		int uid = nextId();
		String app = "app" + nextId(), first = "and" + nextId(), second = "and" + nextId();
		// Uid 0 marks a token with no user; both binds must keep their own rows.
		service.bindXinge(0, first, app, 1);
		service.bindXinge(0, second, app, 1);
		assertEquals(Arrays.asList(first, second), androidTokens(service.findTokenList(Arrays.asList(0), app)));
		// Binding a known anonymous token to a real uid moves that row off uid 0 and leaves the
		// other anonymous token in place.
		service.bindXinge(uid, first, app, 1);
		assertEquals(Arrays.asList(second), androidTokens(service.findTokenList(Arrays.asList(0), app)));
		assertEquals(Arrays.asList(first), androidTokens(service.findTokenList(Arrays.asList(uid), app)));
	}

	@Test
	public void androidTokensAreFoundForSeveralUsersAndPagedByPushServer() {
		// A fresh pushServer number means only this test's three rows share it, so the paging
		// asserts see no other rows.
		int uid = nextId(), other = nextId(), pushServer = nextId();
		String app = "app" + nextId(), first = "and" + nextId(), second = "and" + nextId(), third = "and" + nextId();
		service.bindXinge(uid, first, app, pushServer);
		service.bindXinge(other, second, app, pushServer);
		service.bindXinge(nextId(), third, app, pushServer);
		assertEquals(Arrays.asList(first, second),
				androidTokens(service.findTokenList(Arrays.asList(uid, other), app)));

		// Same cursor rule as pageAllByApp: 0 gives the first two rows, and the last id of that
		// page gives the third.
		List<AndroidToken> firstPage = service.incLoadAndroidToken(pushServer, 0, 2);
		assertEquals(Arrays.asList(first, second), androidTokens(firstPage));
		assertEquals(Arrays.asList(third),
				androidTokens(service.incLoadAndroidToken(pushServer, firstPage.get(1).getId(), 2)));
	}

	@Test
	public void delXinGeTokensDeletesEachToken() {
		int uid = nextId(), other = nextId();
		String app = "app" + nextId();
		service.bindXinge(uid, "and" + uid, app, 1);
		service.bindXinge(other, "and" + other, app, 1);
		// delXinGeTokens must remove both listed tokens, yet the test expects it to return 1, not
		// the 2 that delIosTokens returns for two tokens.
		assertEquals(1, service.delXinGeTokens(Arrays.asList("and" + uid, "and" + other)));
		assertTrue(service.findTokenList(Arrays.asList(uid, other), app).isEmpty());
	}
}
