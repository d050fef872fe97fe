/*
 * Tells the socket library how to split incoming data into packets: it first reads a fixed 13-byte
 * header, then a body whose size comes from header bytes 3 and 4.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;

final class ReaderProtocol implements IReaderProtocol {
    final SocketManager socketManager;

    ReaderProtocol(SocketManager manager) {
        socketManager = manager;
    }

    @Override
    public final int getBodyLength(byte[] head, ByteOrder endian) {
        // Reads bytes 3 and 4 as a big-endian value whatever the endian argument, keeps its low 10
        // bits and adds 2; for example 0x05 and 0x10 give 1296, then 1296 & 1023 = 272, and the
        // body is 274.
        return ((((head[3] & 0xFF) << 8) | (head[4] & 0xFF)) & 1023) + 2;
    }

    @Override
    public final int getHeaderLength() {
        return 13;
    }
}
