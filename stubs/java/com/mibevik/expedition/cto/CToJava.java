// Stand-in for the vehicle software's bridge CToJava: the engine stand-in's way to the connector, through the app's link.
package com.mibevik.expedition.cto;

import android.content.Context;

import com.renvenix.physics.bin.BinVersionReader;
import com.renvenix.physics.downloadbin.util.DpuOrderUtils;
import com.renvenix.physics.entity.AnalysisData;
import com.renvenix.physics.impl.IPhysics;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CToJava {
	private static IPhysics link;

	/** The connector link that the session runs on. */
	public void init(Context context, IPhysics physics) {
		link = physics;
	}

	/** Sends a vehicle request (order 2701) and gives the parameters of the connector's answer; null without an answer. */
	public byte[] WriteAndRead2701(byte[] writeBuf, int writeBufLength, byte[] readBuf, int readBufLength, int timeOut) {
		if (link == null) {
			return null;
		}
		byte[] params = new byte[writeBufLength];
		System.arraycopy(writeBuf, 0, params, 0, writeBufLength);
		AnalysisData data = BinVersionReader.exchange(link, DpuOrderUtils.hostOrder(0x2701, params));
		return data == null ? null : data.getParameters();
	}

	/** Rows of strings that the connector answers to request {@code what} with string arguments; null when refused or unanswered. */
	public ArrayList<String[]> request(int what, String... args) {
		ByteArrayOutputStream params = new ByteArrayOutputStream();
		params.write(what);
		for (String arg : args) {
			byte[] s = DpuOrderUtils.lengthString(arg);
			params.write(s, 0, s.length);
		}
		byte[] order = params.toByteArray();
		byte[] p = WriteAndRead2701(order, order.length, null, 0, 5000);
		if (p == null || p.length < 2 || p[0] != 0x00) {
			return null;
		}
		ArrayList<String[]> rows = new ArrayList<String[]>();
		int offset = 2;
		for (int r = 0; r < (p[1] & 0xFF) && offset < p.length; r++) {
			ArrayList<String> row = new ArrayList<String>();
			int fields = p[offset++] & 0xFF;
			for (int f = 0; f < fields && offset + 2 <= p.length; f++) {
				int len = ((p[offset] & 0xFF) << 8) | (p[offset + 1] & 0xFF);
				row.add(new String(p, offset + 2, Math.max(len - 1, 0)));
				offset += 2 + len;
			}
			rows.add(row.toArray(new String[row.size()]));
		}
		return rows;
	}
}
