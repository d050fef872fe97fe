package com.mibevik.expedition.cto;

import com.renvenix.physics.h.n;

public class CToJavaImplementsExtendsLogic implements CToJavaImplementsExtends {

	private static final String TAG = CToJavaImplementsExtendsLogic.class
			.getSimpleName();

	@Override
	public byte[] writeAndReadSendBufferWrapper(byte[] sendBuffer) {
		if (n.a) {
			n.a(TAG, "default sendBuffer");
		}
		return sendBuffer;
	}

}
