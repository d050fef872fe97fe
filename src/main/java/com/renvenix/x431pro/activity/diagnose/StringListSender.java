/*
 * String list dialog that replies to the owner with command "79". Cancel sends a single 0 byte.
 * Confirm packs the chosen items into a length-prefixed byte block, encoded in the charset chosen
 * for the default locale's country.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.x431pro.utils.localefile.LanguageEncoding;
import com.renvenix.x431pro.widget.dialog.StringListDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

final class StringListSender extends StringListDialog {
    final DialogRequestHandler outer;

    StringListSender(DialogRequestHandler outer, Context context, String title, ArrayList list) {
        super(context, title, list);
        this.outer = outer;
    }

    @Override
    public final void onCancel() {
        byte[] data = new byte[1];
        data[0] = 0;
        outer.owner.sendBytes("79", data);
    }

    @Override
    public final void onConfirm(ArrayList<String> items) {
        int size = items.size();
        int i = 0;
        // Both passes use this charset, so the lengths counted first match the bytes copied later.
        String charsetName = LanguageEncoding.getEncoding(Locale.getDefault().getCountry());
        int offset = 0;
        // The first pass sizes the payload as each item's encoded length plus one terminator. For
        // items "AB" and "C" in a single-byte charset that is 3 + 2 = 5, giving a 9-byte array 01
        // 02 00 05 'A' 'B' 00 'C' 00.
        for (int index = 0; index < size; index++) {
            int length;
            try {
                length = items.get(index).getBytes(charsetName).length + 1;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // An unencodable item counts only its terminator, matching the zero bytes the
                // second pass writes for it.
                length = 1;
            }
            offset += length;
        }
        // Layout: flag, item count, total length (big-endian), then NUL-terminated strings
        byte[] data = new byte[(offset + 4)];
        data[0] = (byte) 1;
        // Only the low 8 bits of the count and the low 16 bits of the length are kept.
        data[1] = (byte) (size & 255);
        data[2] = (byte) ((offset >> 8) & 255);
        data[3] = (byte) (offset & 255);
        offset = 4;
        while (i < size) {
            int length2;
            if (items.get(i) != null) {
                try {
                    byte[] bytes = items.get(i).getBytes(charsetName);
                    length2 = bytes.length;
                    System.arraycopy(bytes, 0, data, offset, length2);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    length2 = 0;
                }
            } else {
                length2 = 0;
            }
            data[offset + length2] = (byte) 0;
            offset += length2 + 1;
            i++;
        }
        outer.owner.sendBytes("79", data);
    }
}
