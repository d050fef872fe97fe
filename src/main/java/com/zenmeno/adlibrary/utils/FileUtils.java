package com.zenmeno.adlibrary.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Files of the ad library: the image cache folder and the server certificate. */
public final class FileUtils {
    public static String getSDADSRoot() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ads");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static InputStream readCertificate() throws IOException {
        return new FileInputStream(new File(getSDADSRoot(), "ads.cer"));
    }
}
