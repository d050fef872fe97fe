// Stand-in for the vehicle software's native library StdJni (connector side): no native code here.
package com.mibevik.expedition.ndk;

public class StdJni {
	private String callbackEnv = "";
	private int stateCode;

	public int setCallbackEnv(String env) {
		callbackEnv = env;
		return 0;
	}

	public int setStateCode(int code) {
		stateCode = code;
		return 0;
	}
}
