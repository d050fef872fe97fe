package com.renvenix.physics.downloadbin.util;

/**
 * Frames of the connector protocol: 55 AA, F0 F8 from the host or F8 F0 from the connector, a two-byte length, then the counter,
 * the two-byte command word and its parameters, and last an XOR check byte over target to end
 * of parameters. The length counts counter, command word and parameters.
 */
public class DpuOrderUtils {
	public static final byte HEAD_1 = 0x55;
	public static final byte HEAD_2 = (byte) 0xAA;
	public static final byte ADDR_F0 = (byte) 0xF0;
	public static final byte ADDR_F8 = (byte) 0xF8;
	private static int counter = 0;

	public static synchronized byte nextCounter() {
		counter = (counter + 1) & 0xFF;
		return (byte) counter;
	}

	public static byte[] buildFrame(byte first, byte second, byte count, int commandWord, byte[] params) {
		if (params == null) {
			params = new byte[0];
		}
		int len = 3 + params.length;
		byte[] frame = new byte[7 + len];
		frame[0] = HEAD_1;
		frame[1] = HEAD_2;
		frame[2] = first;
		frame[3] = second;
		frame[4] = (byte) (len >> 8);
		frame[5] = (byte) len;
		frame[6] = count;
		frame[7] = (byte) (commandWord >> 8);
		frame[8] = (byte) commandWord;
		System.arraycopy(params, 0, frame, 9, params.length);
		frame[frame.length - 1] = checksum(frame);
		return frame;
	}

	public static byte[] hostOrder(int commandWord, byte[] params) {
		return buildFrame(ADDR_F0, ADDR_F8, nextCounter(), commandWord, params);
	}

	public static byte checksum(byte[] frame) {
		byte x = 0;
		for (int i = 2; i < frame.length - 1; i++) {
			x ^= frame[i];
		}
		return x;
	}

	/** Whether the bytes are one whole frame with a right length and check byte. */
	public static boolean isValidFrame(byte[] frame) {
		if (frame == null || frame.length < 10 || frame[0] != HEAD_1 || frame[1] != HEAD_2) {
			return false;
		}
		int len = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
		return frame.length == 7 + len && checksum(frame) == frame[frame.length - 1];
	}

	public static int commandWord(byte[] frame) {
		return ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF);
	}

	/** The parameters of a frame, between the command word and the check byte. */
	public static byte[] filterOutCmdParameters(byte[] frame) {
		if (frame == null || frame.length < 10) {
			return new byte[0];
		}
		byte[] params = new byte[frame.length - 10];
		System.arraycopy(frame, 9, params, 0, params.length);
		return params;
	}

	/** Parameters of 2403: four-byte offset, two-byte length, then the data. */
	public static byte[] dataChunkParams(int writePos, byte[] data, int count) {
		byte[] params = new byte[6 + count];
		params[0] = (byte) (writePos >> 24);
		params[1] = (byte) (writePos >> 16);
		params[2] = (byte) (writePos >> 8);
		params[3] = (byte) writePos;
		params[4] = (byte) (count >> 8);
		params[5] = (byte) count;
		System.arraycopy(data, 0, params, 6, count);
		return params;
	}

	/** A string as a two-byte length (the terminating zero counted), its bytes and a zero. */
	public static byte[] lengthString(String s) {
		byte[] b = s.getBytes();
		byte[] out = new byte[b.length + 3];
		int len = b.length + 1;
		out[0] = (byte) (len >> 8);
		out[1] = (byte) len;
		System.arraycopy(b, 0, out, 2, b.length);
		return out;
	}
}
