/*
 * Checks the locale helpers against the JVM default locale, which each case sets directly and
 * restoreLocale puts back after every test. It also covers the string checks in DeviceUtils, MD5
 * of a string and of a file, form encoding in RequestParams, and the fast-click check, whose clock
 * is Robolectric's simulated system clock.
 */
package com.renvenix.common.utils.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.utils.Md5Utils;
import com.renvenix.framework.network.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {
	/**
	 * Captured when the instance is built, before the test changes the default; JUnit builds a new
	 * instance for each test.
	 */
	private final Locale saved = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(saved);
	}

	@Test
	public void languageIdsFollowTheCurrentLocaleWithChineseVariantsApart() {
		Locale.setDefault(Locale.TAIWAN);
		assertEquals(LanguageConstants.ZH_TW, LocaleUtils.getCurrentLanguage());
		assertEquals("TW", LocaleUtils.getLanguageCode());
		assertEquals("CN", LocaleUtils.getFallbackLanguageCode(LocaleUtils.getCurrentLanguage()));

		// Script-tagged locales: the region decides between HK and TW, as this case and the next
		// show.
		Locale.setDefault(Locale.forLanguageTag("zh-Hant-HK"));
		assertEquals(LanguageConstants.ZH_HK, LocaleUtils.getCurrentLanguage());
		assertEquals("HK", LocaleUtils.getLanguageCode());
		Locale.setDefault(Locale.forLanguageTag("zh-Hant-TW"));
		assertEquals("TW", LocaleUtils.getLanguageCode());

		Locale.setDefault(Locale.GERMANY);
		assertEquals("de", LocaleUtils.getLanguage());
		assertEquals("DE", LocaleUtils.getLanId(LocaleUtils.getLanguage()));
		assertEquals("EN", LocaleUtils.getFallbackLanguageCode("de"));
		assertEquals("HK", LocaleUtils.getLanId(LanguageConstants.HK));
		assertEquals("CN", LocaleUtils.getLanId(LanguageConstants.CHINESE));
		// A null id gives "EN", the same as the fallback for an unlisted language such as "de".
		assertEquals("EN", LocaleUtils.getLanId(null));
	}

	@Test
	public void stringAndFileHelpersGiveWhatTheirCallersExpect() throws Exception {
		assertTrue(DeviceUtils.isEmpty(""));
		// isEmpty counts a space as content; isBlank does not.
		assertFalse(DeviceUtils.isEmpty(" "));
		assertTrue(DeviceUtils.isBlank(" "));
		assertEquals("BENZ,DEMO", DeviceUtils.join(Arrays.asList("BENZ", "DEMO")));
		assertTrue(DeviceUtils.isValidName("report 2026-12-16"));
		assertFalse(DeviceUtils.isValidName("a/b"));
		assertFalse(DeviceUtils.isValidName("what?"));

		assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Utils.md5("hello"));
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "md5.bin");
		FileOutputStream out = new FileOutputStream(file);
		out.write("hello".getBytes("UTF-8"));
		out.close();
		assertEquals(Md5Utils.md5("hello"), Md5Utils.getFileMd5(file));
		// A missing file gives an empty string, not an exception.
		assertEquals("", Md5Utils.getFileMd5(new File(file.getParent(), "absent.bin")));

		RequestParams params = new RequestParams();
		params.put("b", "x y");
		params.put("a", "1");
		// A null value is left out of the query string; values are form-encoded ("x y" becomes
		// "x+y") and keep insertion order, "b" before "a".
		params.put("skipped", (String) null);
		assertEquals("b=x+y&a=1", params.getParamString());
		try {
			// A missing file already fails when it is put, with FileNotFoundException.
			params.put("pic", new File(file.getParent(), "absent.jpg"));
			throw new AssertionError("no exception");
		} catch (java.io.FileNotFoundException expected) {
		}
	}

	@Test
	public void fastClickIsReportedOnlyWithinTheInterval() throws Exception {
		// The first click on id 77 is not fast and a second within 200 ms is; id 78 is not counted
		// as fast; after 250 ms of simulated time, which is past the 200 ms interval, id 77 is not
		// fast again.
		assertFalse(DeviceUtils.isFastClick(200, 77));
		assertTrue(DeviceUtils.isFastClick(200, 77));
		assertFalse(DeviceUtils.isFastClick(200, 78));
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(250));
		assertFalse(DeviceUtils.isFastClick(200, 77));
	}
}
