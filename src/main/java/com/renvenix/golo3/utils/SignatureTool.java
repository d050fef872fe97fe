/*
 * Makes lower-case hex MD5 digests of UTF-8 text, and encrypts or decrypts strings with AES. The
 * AES key is the MD5 digest of a key string, and the cipher text travels as unwrapped Base64. A
 * string only round-trips when encryptString and decryptString get the same key string.
 */
package com.renvenix.golo3.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** MD5 signatures and the AES encryption of stored strings. */
public class SignatureTool {

	/** The lower-case hex MD5 of the UTF-8 text. */
	public static String signByMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff turns the signed byte into 0 to 255, so %02x always gives two hex
				// digits; for example, byte -1 gives ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must support MD5, so this is not expected; it is rethrown as an
			// unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	private static SecretKeySpec keyOf(String key) throws NoSuchAlgorithmException {
		// The 16-byte MD5 digest makes an AES-128 key out of a key string of any length.
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
	}

	public static String encryptString(String key, String content) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
		return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String decryptString(String key, String encoded) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
		// Throws on text that is not valid Base64; a wrong key may also show up as a padding
		// exception.
		return new String(cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP)), StandardCharsets.UTF_8);
	}
}
