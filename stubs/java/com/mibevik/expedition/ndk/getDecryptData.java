// Stand-in for the native decryption library of the online configuration (licence side): it always refuses.
package com.mibevik.expedition.ndk;

public class getDecryptData {

	public byte[] getDecryptData(String key, String packageName, byte[] data, int length) {
		throw new IllegalStateException("no decryption library");
	}
}
