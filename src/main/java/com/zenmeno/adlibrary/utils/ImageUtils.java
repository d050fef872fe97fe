/*
 * Reads a bitmap from a file, getting null when it cannot be decoded, and writes one as PNG, where
 * quality 100 has no effect, logging any write failure.
 */
package com.zenmeno.adlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
    public static Bitmap getBitmapToSD(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static void saveSD(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            GDTLogger.e("saveSD " + e);
        }
    }
}
