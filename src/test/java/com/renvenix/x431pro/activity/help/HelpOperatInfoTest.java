/*
 * Writes an FAQ entry under "en" and another under "de", then reads both back, so the second write
 * must not overwrite the first language's entry.
 */
package com.renvenix.x431pro.activity.help;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpOperatInfoTest {

	@Test
	public void theLastOpenedQuestionIsKeptPerLanguage() {
		HelpOperatInfo.WriteInfo("en", HelpStringConstant.FAQ, "How to connect");
		HelpOperatInfo.WriteInfo("de", HelpStringConstant.FAQ, "Verbinden");
		assertEquals("How to connect", HelpOperatInfo.readInfo("en", HelpStringConstant.FAQ));
		assertEquals("Verbinden", HelpOperatInfo.readInfo("de", HelpStringConstant.FAQ));
	}
}
