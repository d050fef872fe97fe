/*
 * Lazily created shared instance that converts text character by character, replacing each
 * non-ASCII character with its ICU Han-Latin then Latin-ASCII transliteration.
 */
package com.renvenix.x431pro.widget.sortlistview;

import android.icu.text.Transliterator;

/** Turns Chinese characters into their pinyin spelling; other characters pass through. */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * Returns an empty string for null; ASCII characters pass through unchanged, and spaces inside
     * a transliteration are removed.
     */
    public String toPinyin(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            String ch = chs.substring(i, i + 1);
            buffer.append(ch.charAt(0) > 127 ? transliterator.transliterate(ch).replace(" ", "") : ch);
        }
        return buffer.toString();
    }
}
