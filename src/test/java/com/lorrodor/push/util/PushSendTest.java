/*
 * Drives SendUtil and SendThread from end to end on the project's Spring context. The
 * BaiduChannelClient on the classpath prints each request to standard output, so each test swaps
 * System.out for a buffer in @Before, restores it in @After and matches the printed text. Unicasts
 * are also checked as rows in bd_send_record, read through a JdbcTemplate on the context's
 * DataSource. compressMsg and getIosAps are tested directly.
 */
package com.lorrodor.push.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.lorrodor.push.pojo.BdUserRecord;
import com.lorrodor.push.service.IPushUserService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SendUtil, SendThread, IosPushUtil and Constants.getIosAps through the project's own context;
 * the Baidu push stand-in prints what it is handed, which these tests read from standard output.
 */
public class PushSendTest {
	private static final String MSG = "{\"type\":4,\"title\":\"t\",\"description\":\"hi\"}";
	private static ClassPathXmlApplicationContext context;
	private static JdbcTemplate jdbc;
	/**
	 * Seeded as in PushUserServiceTest; device bumps it once per record, so lastId 500 gives uid
	 * 501, bd_uid "bd501" and channel "501".
	 */
	private static int lastId = (int) (System.currentTimeMillis() % 1000000000L);
	/**
	 * JUnit builds a new instance for each test, so every test starts with an empty buffer.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@BeforeClass
	public static void loadContext() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	@Before
	public void captureOutput() {
		stdout = System.out;
		// Autoflush is on so that each println reaches the buffer before the asserts read it.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput() {
		System.setOut(stdout);
	}

	private String pushes() {
		return out.toString();
	}

	private static int sendRecords(int uid) {
		// Counts the send records whose target is the uid as a string, which is one per successful
		// unicast.
		return jdbc.queryForObject("SELECT COUNT(*) FROM bd_send_record WHERE target = ?", Integer.class,
				String.valueOf(uid));
	}

	private static BdUserRecord device(int os) {
		BdUserRecord bur = new BdUserRecord();
		bur.setUid(++lastId);
		bur.setOs(os);
		bur.setProductno(Constants.PRODUCT_MNCG);
		bur.setBd_uid("bd" + lastId);
		bur.setBd_channelid(String.valueOf(lastId));
		return bur;
	}

	@Test
	public void sendNewsToOneDeviceShapesTheMessageAndStoresIt() {
		BdUserRecord ios = device(Constants.IOS_OS), android = device(Constants.ANDROID_OS);
		SendUtil.getInstance().sendNews("001", MSG, ios);
		SendUtil.getInstance().sendNews("001", MSG, android);
		// iOS unicasts go out with messageType 1, and the description is moved into aps as the
		// alert with badge 0 and sound "default". Android unicasts go out with messageType 0 and
		// the original fields plus deploy_status 1. The exact strings tie these checks to
		// fastjson's key order.
		assertTrue(pushes().contains("unicast userId=bd" + ios.getUid() + " channelId=" + ios.getUid()
				+ " messageType=1 message={\"aps\":{\"badge\":0,\"alert\":\"hi\",\"sound\":\"default\"},\"type\":4}"));
		assertTrue(pushes().contains("unicast userId=bd" + android.getUid() + " channelId=" + android.getUid()
				+ " messageType=0 message={\"description\":\"hi\",\"type\":4,\"title\":\"t\",\"deploy_status\":1}"));
		assertEquals(1, sendRecords(ios.getUid()));
		assertEquals(1, sendRecords(android.getUid()));
	}

	@Test
	public void unknownProductSendsAndStoresNothing() {
		BdUserRecord ios = device(Constants.IOS_OS);
		SendUtil.getInstance().sendNews("999", MSG, ios);
		SendUtil.getInstance().sendNews("999", Constants.DEVICE_IOS, MSG);
		// An unknown product must produce no push at all, for either the unicast or the broadcast
		// overload.
		assertEquals("", pushes());
		assertEquals(0, sendRecords(ios.getUid()));
	}

	@Test
	public void broadcastGoesToOneDeviceType() {
		// The overload that takes a device type broadcasts to all devices of that type instead of
		// sending to one device.
		SendUtil.getInstance().sendNews("001", Constants.DEVICE_IOS, MSG);
		SendUtil.getInstance().sendNews("001", Constants.DEVICE_ANDROID, MSG);
		assertTrue(pushes().contains("broadcast deviceType=4 messageType=1 message={\"aps\":"));
		assertTrue(pushes().contains("broadcast deviceType=3 messageType=0 message={\"description\":\"hi\","
				+ "\"type\":4,\"title\":\"t\",\"deploy_status\":1}"));
	}

	private static void sendAndWait(SendThread thread) throws InterruptedException {
		thread.start();
		thread.join();
	}

	@Test
	public void sendThreadPushesToEachBoundDeviceThatMatchesItsOs() throws InterruptedException {
		// SpringUtil works here because loading the context in @BeforeClass has already handed it
		// the context.
		IPushUserService service = SpringUtil.getBean("iPushUserService", IPushUserService.class);
		BdUserRecord ios = device(Constants.IOS_OS), android = device(Constants.ANDROID_OS);
		// Gives both devices the same uid so that one user owns an iOS and an Android binding.
		android.setUid(ios.getUid());
		service.bindUser(ios);
		service.bindUser(android);

		// Given only a uid, SendThread must reach every device bound to it for the product.
		sendAndWait(new SendThread("001", MSG, ios.getUid()));
		assertTrue(pushes().contains("userId=" + ios.getBd_uid() + " "));
		assertTrue(pushes().contains("userId=" + android.getBd_uid() + " "));
		// Clearing the buffer makes each later check see only the pushes of the next send.
		out.reset();
		// Given an os as well, SendThread must skip the devices of other systems.
		sendAndWait(new SendThread("001", MSG, ios.getUid(), Constants.IOS_OS));
		assertTrue(pushes().contains("userId=" + ios.getBd_uid() + " "));
		assertFalse(pushes().contains("userId=" + android.getBd_uid() + " "));
		out.reset();
		sendAndWait(new SendThread("001", MSG, android));
		// split yields one more piece than there are matches, so length - 1 counts the unicasts; a
		// SendThread given one device must send exactly one.
		assertEquals(1, pushes().split("unicast").length - 1);
	}

	@Test
	public void compressMsgMovesDescriptionToAlert() {
		JSONObject msg = JSONObject.parseObject(IosPushUtil.compressMsg(MSG));
		assertEquals(Constants.getIosAps("hi"), msg.getJSONObject("aps"));
		// The title and the description must both leave the top level once the alert is built.
		assertFalse(msg.containsKey("description") || msg.containsKey("title"));
	}

	@Test
	public void compressMsgCutsALongAlertToFit() throws Exception {
		StringBuilder description = new StringBuilder();
		// Each repeat is 7 ASCII bytes plus 8 Chinese characters at 2 GBK bytes each, 23 bytes, so
		// 40 repeats make 920 bytes, far over the 256-byte limit.
		for (int i = 0; i < 40; i++) {
			description.append("<b>您的账户今天盈利</b>");
		}
		JSONObject input = new JSONObject();
		input.put("type", 4);
		input.put("description", description.toString());
		String compressed = IosPushUtil.compressMsg(input.toJSONString());
		String alert = JSONObject.parseObject(compressed).getJSONObject("aps").getString("alert");
		// The whole compressed JSON, not only the alert, must fit in 256 GBK bytes.
		assertTrue(compressed.getBytes("GBK").length <= 256);
		assertTrue(alert.startsWith("您的账户今天盈利您的账户") && alert.endsWith("..."));
		assertFalse(alert.contains("<"));
	}

	@Test
	public void getIosApsBuildsSoundBadgeAndAlert() {
		// JSONObject equality compares the maps, so key order does not matter here, unlike the
		// string checks above.
		assertEquals(JSONObject.parseObject("{\"sound\":\"default\",\"badge\":0,\"alert\":\"hello\"}"),
				Constants.getIosAps("hello"));
	}
}
