/*
 * Checks a connector reply frame against the command frame it answers and unpacks the reply's
 * parameters. analysis fills an AnalysisData whose state is true only when both frames are valid,
 * the reply's address, counter and command word match, and the parameters have been copied. The
 * numbered helpers read that data: some parse length-prefixed strings, one takes a status byte,
 * and some require a leading 00 status.
 */
package com.renvenix.physics.downloadbin.util;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.physics.entity.AnalysisData;
import com.renvenix.physics.listener.OnDownloadBinListener;

import java.util.ArrayList;

/**
 * Checks a connector reply against its command: a whole frame from the connector, the same
 * counter, and the command word with bit 0x4000 set. Most answers then start with a status byte,
 * 00 for success.
 */
public class Analysis {

	/**
	 * The state stays false unless every check passes. commandWord is recorded even for a
	 * mismatched reply, but parameters are set only on a match.
	 */
	public static AnalysisData analysis(byte[] sendOrder, byte[] receiveOrder) {
		AnalysisData data = new AnalysisData();
		if (!DpuOrderUtils.isValidFrame(sendOrder) || !DpuOrderUtils.isValidFrame(receiveOrder)) {
			return data;
		}
		int sendCmd = DpuOrderUtils.commandWord(sendOrder);
		int recvCmd = DpuOrderUtils.commandWord(receiveOrder);
		data.setCommandWord(recvCmd);
		// The host sends F0 F8 and the connector answers F8 F0, so byte 2 of the reply must equal
		// byte 3 of the command. Byte 6 is the counter, and command 0x2105 expects reply word
		// 0x6105.
		if (receiveOrder[2] == sendOrder[3] && receiveOrder[6] == sendOrder[6] && recvCmd == (sendCmd | 0x4000)) {
			data.setParameters(DpuOrderUtils.filterOutCmdParameters(receiveOrder));
			data.setState(true);
		}
		return data;
	}

	/**
	 * The listener is not used; this gives the same result as the two-argument form.
	 */
	public static AnalysisData analysis(byte[] sendOrder, byte[] receiveOrder, OnDownloadBinListener listener) {
		return analysis(sendOrder, receiveOrder);
	}

	private static boolean statusOk(AnalysisData data) {
		// Requires a matched reply with at least one parameter byte, and that byte must be 0x00.
		return data.getState() && data.getParameters().length > 0 && data.getParameters()[0] == 0x00;
	}

	/** Length-prefixed strings, one after another. */
	private static ArrayList<String> strings(byte[] params) {
		ArrayList<String> list = new ArrayList<String>();
		int offset = 0;
		while (offset + 2 <= params.length) {
			// Each length is two bytes, big-endian. For 00 03 41 42 00, len is 3, the trailing
			// zero is trimmed to give "AB", and offset moves to 5.
			int len = ((params[offset] & 0xFF) << 8) | (params[offset + 1] & 0xFF);
			// An item whose length runs past the end stops parsing, and the items before it are
			// kept.
			if (offset + 2 + len > params.length) {
				break;
			}
			int strLen = len;
			while (strLen > 0 && params[offset + 2 + strLen - 1] == 0) {
				strLen--;
			}
			// Decoded with the platform default charset.
			list.add(new String(params, offset + 2, strLen));
			offset += 2 + len;
		}
		return list;
	}

	public static String[] analysis2103(AnalysisData data) {
		ArrayList<String> list = strings(data.getParameters());
		return list.toArray(new String[list.size()]);
	}

	/** Boot version, download version, then any further software items. */
	public static ArrayList<String> analysis2105(AnalysisData data) {
		ArrayList<String> list = strings(data.getParameters());
		// Pads to two entries so callers can read index 0 and index 1 even from a short or
		// unmatched reply.
		while (list.size() < 2) {
			list.add("");
		}
		return list;
	}

	public static String analysis2114(AnalysisData data) {
		byte[] params = data.getParameters();
		// Only the first parameter byte is used, as hex, and no status check is made.
		return params.length > 0 ? ByteHexHelper.byteToHexString(params[0]) : "";
	}

	public static boolean analysis2402(AnalysisData data) {
		return statusOk(data);
	}

	public static boolean analysis2403(AnalysisData data) {
		return statusOk(data);
	}

	public static boolean analysis2404(AnalysisData data) {
		return statusOk(data);
	}

	public static boolean analysis2405(AnalysisData data) {
		return statusOk(data);
	}

	public static boolean analysis2407(AnalysisData data) {
		return statusOk(data);
	}

	/** The connector's challenge as hex, empty when refused. */
	public static String analysis2502(AnalysisData data) {
		return data.getState() ? ByteHexHelper.bytesToHexString(data.getParameters()) : "";
	}

	public static boolean analysis2503(AnalysisData data) {
		return statusOk(data);
	}
}
