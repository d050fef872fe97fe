/*
 * Supplies a pass-through send-buffer hook that returns the given buffer unchanged, logging a
 * debug message only when debugging is enabled.
 */
package com.mibevik.expedition.cto;

import com.renvenix.physics.utils.DebugLog;

public class CToJavaImplementsExtendsLogic implements CToJavaImplementsExtends {

	private static final String TAG = CToJavaImplementsExtendsLogic.class
			.getSimpleName();

	@Override
	public byte[] writeAndReadSendBufferWrapper(byte[] sendBuffer) {
		if (DebugLog.isDebug) {
			DebugLog.log(TAG, "default sendBuffer");
		}
		// The same array reference goes back, so caller and result share one buffer.
		return sendBuffer;
	}

}
