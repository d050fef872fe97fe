package com.renvenix.physics.protocol.transport;

import com.renvenix.physics.downloadbin.util.DpuOrderUtils;

/** Takes the connector's answer frames apart. */
public class TransportManager {
	private static TransportManager instance;

	/** One answer: its command word and the data after it. */
	public static class Packet {
		public int command;
		public byte[] data;
	}

	public static synchronized TransportManager getInstance() {
		if (instance == null) {
			instance = new TransportManager();
		}
		return instance;
	}

	/** The answer's command word and data; data is null when the answer is no whole frame or has another counter. */
	public Packet unpack(byte[] request, byte[] answer) {
		Packet packet = new Packet();
		if (!DpuOrderUtils.isValidFrame(answer) || request == null || request.length < 7 || request[6] != answer[6]) {
			return packet;
		}
		packet.command = DpuOrderUtils.commandWord(answer);
		packet.data = DpuOrderUtils.filterOutCmdParameters(answer);
		return packet;
	}
}
