/*
 * Checks GoloDBManager's local cache of bound customers. The test empties the cache and writes two
 * customers. A second write changes one of them and adds a customer without a serial. Reading back
 * must give two rows: the changed customer with its newer values, the untouched one as before, and
 * the message count and read flag kept on both.
 */
package com.renvenix.x431pro.activity.golo.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvenix.x431pro.module.golo.model.GoloBindInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoloDBManagerTest {

	/**
	 * The user id is derived from the serial; newMsgCount 1 and unread are fixed for every row so
	 * the read-back can check them.
	 */
	private static GoloBindInfo bound(String serial, String nick, int unreadTips) {
		GoloBindInfo info = new GoloBindInfo();
		info.setSerial_no(serial);
		info.setUser_id("u" + serial);
		info.setNick_name(nick);
		info.setUnReadTipCount(unreadTips);
		info.setNewMsgCount(1);
		info.setIsRead(false);
		return info;
	}

	@Test
	public void boundCustomersAreCachedOneRowPerSerialAndReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		// Empties the cache first, so the count below sees only this test's rows.
		GoloDBManager.deleteRegisterList(context);
		GoloDBManager.updateRegisterList(Arrays.asList(bound("98490001", "Anna", 3), bound("98490002", "Ben", 0)), context);
		// Serial 98490001 comes again with a new nick and 5 unread tips, replacing the first row;
		// the entry with a null serial must not be stored, so the cache stays at 2.
		GoloDBManager.updateRegisterList(Arrays.asList(bound("98490001", "Anna B.", 5), bound(null, "no serial", 1)), context);

		List<GoloBindInfo> cached = GoloDBManager.loadRegisterList(context);
		assertEquals(2, cached.size());
		for (GoloBindInfo info : cached) {
			if ("98490001".equals(info.getSerial_no())) {
				assertEquals("Anna B.", info.getNick_name());
				assertEquals(5, info.getUnReadTipCount());
			} else {
				// 98490002 appears only in the first write, so it keeps its original nick "Ben".
				assertEquals("Ben", info.getNick_name());
			}
			assertEquals(1, info.getNewMsgCount());
			assertTrue(!info.getIsRead());
		}
	}
}
