/*
 * Builds host command frames by command word through DpuOrderUtils.hostOrder, which takes a new
 * counter on every call. The reply must echo the counter of the exact frame written, so a command
 * must be built once per send and that same array must be passed to Analysis.analysis.
 */
package com.renvenix.physics.downloadbin.util;

import java.io.File;

/** Builds the host's command frames for the connector. */
public class OrderMontage {

	public static byte[] DPUVerInfo2103() {
		return DpuOrderUtils.hostOrder(0x2103, null);
	}

	public static byte[] DPUVer2105() {
		return DpuOrderUtils.hostOrder(0x2105, null);
	}

	public static byte[] currentStatus2114() {
		return DpuOrderUtils.hostOrder(0x2114, null);
	}

	public static byte[] updateFirmware2407() {
		return DpuOrderUtils.hostOrder(0x2407, null);
	}

	public static byte[] requestConnect2502() {
		return DpuOrderUtils.hostOrder(0x2502, null);
	}

	/** The answer to the connector's challenge: the challenge bytes, sent back. */
	public static byte[] securityCheck2503(String verify) {
		return DpuOrderUtils.hostOrder(0x2503, com.renvenix.diagnosemodule.utils.ByteHexHelper.hexStringToBytes(verify));
	}

	public static byte[] sendFileNameAndLength2402(File file) {
		// lengthString gives a two-byte length that counts a trailing zero, then the name and the
		// zero. "a.bin" becomes 00 06, five bytes and 00.
		byte[] name = DpuOrderUtils.lengthString(file.getName());
		long len = file.length();
		byte[] params = new byte[name.length + 4];
		System.arraycopy(name, 0, params, 0, name.length);
		// The file size follows the name as four bytes, big-endian, so only its low 32 bits are
		// sent.
		params[name.length] = (byte) (len >> 24);
		params[name.length + 1] = (byte) (len >> 16);
		params[name.length + 2] = (byte) (len >> 8);
		params[name.length + 3] = (byte) len;
		return DpuOrderUtils.hostOrder(0x2402, params);
	}

	/**
	 * params is expected from DpuOrderUtils.dataChunkParams: offset, length, then the data.
	 */
	public static byte[] sendUpdateFilesContent2403(byte[] params) {
		return DpuOrderUtils.hostOrder(0x2403, params);
	}

	public static byte[] sendUpdateFileMd52404(String md5) {
		return DpuOrderUtils.hostOrder(0x2404, DpuOrderUtils.lengthString(md5));
	}

	public static byte[] ValidateUpdateFinished2405() {
		return DpuOrderUtils.hostOrder(0x2405, null);
	}

	public static byte[] ValidateAllFilesMd52408() {
		return DpuOrderUtils.hostOrder(0x2408, null);
	}
}
