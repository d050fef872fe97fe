package com.renvenix.x431pro.common;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.newgolo.manager.LaunchIMManager;

/****************************************************
 * 远程诊断状态上报
 *
 * 初始化时记录当前远程诊断的 request_id，
 * 状态变化时通过 LaunchIMManager 反馈给服务端
 ****************************************************/
public class RemoteDiagObserve {

	public static Context mContext = null;

	public static String request_id = null;

	/**
	 * 是否停止了
	 * 接收到停止了
	 */
	private static boolean isReciveStop = false;

	private static int requestStatue = 0;

	public static void init(Context mContext, String request_id) {
		RemoteDiagObserve.mContext = mContext;
		RemoteDiagObserve.request_id = request_id;
		setReciveStop(false);
		// Resetting the status to 0 means finish() reports nothing for a new request until status
		// 1 has been sent for it.
		requestStatue = 0;
	}

	public static void updateStatue(int status) {
		// The literal text "null" counts as no request id, just like null or empty, so no status
		// is sent and the stored status stays unchanged.
		if (!TextUtils.isEmpty(request_id) && !"null".equalsIgnoreCase(request_id)) {
			requestStatue = status;

			LaunchIMManager.getIntance(mContext).sendRemoteDiagnoseStatus(request_id, requestStatue);
		}
	}

	public static void finish() {
		// 仍处于状态 1 时结束，则上报状态 4
		if (requestStatue == 1) {
			updateStatue(4);
		}
	}

	/**
	 * @return the isReciveStop
	 */
	public static boolean isReciveStop() {
		return isReciveStop;
	}

	/**
	 * @param isReciveStop the isReciveStop to set
	 */
	public static void setReciveStop(boolean isReciveStop) {
		RemoteDiagObserve.isReciveStop = isReciveStop;
	}

}
