/*
 * Holds the nested entry type that pairs a byte-array key with a byte-array value.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class TrackingData {
    public static final class TrackingEntry {
        public byte[] key;
        public byte[] value;
    }
}
