/*
 * Feeds Analysis pairs of a sent frame and a built reply, and checks which replies match. answer
 * builds a reply from F8 to F0 that carries the order's counter byte at index 6. A reply therefore
 * matches by default, and each case changes one thing.
 */
package com.renvenix.physics.downloadbin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvenix.physics.entity.AnalysisData;

import org.junit.Test;

public class AnalysisTest {
	private static byte[] answer(byte[] order, int cmd, byte... params) {
		return DpuOrderUtils.buildFrame(DpuOrderUtils.ADDR_F8, DpuOrderUtils.ADDR_F0, order[6], cmd, params);
	}

	@Test
	public void acceptsOnlyTheAnswerToTheSameCommandAndCounter() {
		// A 2403 chunk order. The matching reply command is 0x6403, and its first parameter is 0
		// when the chunk is accepted and 1 when it is refused.
		byte[] order = OrderMontage.sendUpdateFilesContent2403(DpuOrderUtils.dataChunkParams(0, new byte[]{1, 2}, 2));

		assertTrue(Analysis.analysis2403(Analysis.analysis(order, answer(order, 0x6403, (byte) 0))));
		assertFalse("refused chunk", Analysis.analysis2403(Analysis.analysis(order, answer(order, 0x6403, (byte) 1))));
		assertFalse("other command", Analysis.analysis(order, answer(order, 0x6402, (byte) 0)).getState());
		byte[] otherCounter = answer(order, 0x6403, (byte) 0);
		otherCounter[6]++;
		// The check byte is recomputed after the counter changes, so the counter is the only thing
		// that makes this reply differ.
		otherCounter[otherCounter.length - 1] = DpuOrderUtils.checksum(otherCounter);
		assertFalse("other counter", Analysis.analysis(order, otherCounter).getState());
		byte[] badCheck = answer(order, 0x6403, (byte) 0);
		badCheck[badCheck.length - 1]++;
		assertFalse("bad check byte", Analysis.analysis(order, badCheck).getState());
	}

	@Test
	public void readsLengthPrefixedVersionStrings() {
		byte[] order = OrderMontage.DPUVer2105();
		AnalysisData data = Analysis.analysis(order, answer(order, 0x6105,
				(byte) 0, (byte) 3, (byte) 'V', (byte) '1', (byte) 0, (byte) 0, (byte) 3, (byte) 'V', (byte) '2', (byte) 0));

		assertEquals("V1", Analysis.analysis2105(data).get(0));
		assertEquals("V2", Analysis.analysis2105(data).get(1));
		assertEquals(0x2105, DpuOrderUtils.commandWord(order));
		// A frame is 7 bytes longer than the big-endian length held in bytes 4 and 5.
		assertEquals(order.length, 7 + ((order[4] & 0xFF) << 8 | (order[5] & 0xFF)));
	}
}
