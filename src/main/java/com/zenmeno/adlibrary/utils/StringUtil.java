/*
 * Counts null, empty and whitespace-only strings as empty.
 */
package com.zenmeno.adlibrary.utils;

public final class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
