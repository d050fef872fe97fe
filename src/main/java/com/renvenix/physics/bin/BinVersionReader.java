package com.renvenix.physics.bin;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.physics.downloadbin.util.Analysis;
import com.renvenix.physics.downloadbin.util.OrderMontage;
import com.renvenix.physics.entity.AnalysisData;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.physics.utils.DeviceChecker;

import java.io.IOException;
import java.util.ArrayList;

/** Reads the connector's device information (2103) and software versions (2105). */
public class BinVersionReader {
	private static final int MAX_WAIT = 5000;

	/**
	 * The versions the connector reports, boot version first and download version second; null
	 * when there is no link or the connector does not answer.
	 */
	public static ArrayList<String> readVersions(IPhysics link, OnDownloadBinListener listener) {
		if (link == null || link.getOutputStream() == null) {
			return null;
		}
		AnalysisData info = exchange(link, OrderMontage.DPUVerInfo2103());
		if (info == null) {
			return null;
		}
		DeviceChecker.setDeviceInfo(Analysis.analysis2103(info));
		AnalysisData versions = exchange(link, OrderMontage.DPUVer2105());
		return versions == null ? null : Analysis.analysis2105(versions);
	}

	/** Sends one command, up to three times, and returns its checked answer, or null. */
	public static AnalysisData exchange(IPhysics link, byte[] order) {
		for (int i = 0; i < 3; i++) {
			link.setCommand_wait(true);
			link.setCommand("");
			try {
				link.getOutputStream().write(order);
			} catch (IOException e) {
				return null;
			}
			long start = System.currentTimeMillis();
			while (link.getCommand_wait() && System.currentTimeMillis() - start < MAX_WAIT) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return null;
				}
			}
			String back = link.getCommand();
			if (!TextUtils.isEmpty(back)) {
				AnalysisData data = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(back));
				if (data.getState()) {
					return data;
				}
			}
		}
		return null;
	}
}
