package com.renvenix.framework.utils;

import com.renvenix.common.utils.Md5Utils;

/** The hash used for passwords and request signs: MD5 as lower-case hex. */
public class Digest {
	public static String hash(String text) {
		return Md5Utils.md5(text);
	}
}
