// Stand-in for the ECU programming file SDK (com.dawnpro.ecuup): files of the stand-in server are AES-encrypted under the MD5 of their file id.
package com.dawnpro.ecuup;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
	/** Writes the decrypted file of the given file id to destPath; "TRUE" on success, else "FALSE". */
	public static String decrypt(String srcPath, String fileId, String destPath) {
		if (srcPath == null || fileId == null || destPath == null || srcPath.equals(destPath)) {
			return "FALSE";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(fileId.getBytes(StandardCharsets.UTF_8)), "AES"));
			byte[] plain = cipher.doFinal(Files.readAllBytes(Paths.get(srcPath)));
			OutputStream out = new FileOutputStream(destPath);
			try {
				out.write(plain);
			} finally {
				out.close();
			}
			return "TRUE";
		} catch (Exception e) {
			return "FALSE";
		}
	}
}
