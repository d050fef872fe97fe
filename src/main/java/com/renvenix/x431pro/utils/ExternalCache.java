/*
 * Lazily created singleton that keeps string key/value pairs in a properties file inside the app's
 * external cache directory. Every get or set first reloads the file into one shared Properties
 * object, and every set rewrites the whole file, so each call sees what earlier writes stored.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class ExternalCache {
    private Properties properties;
    private File cacheFile;
    private static volatile ExternalCache instance = null;

    private ExternalCache() {
        properties = new Properties();
        try {
            Context ctx = GDApplication.getAppContext();
            File externalCacheDir = ctx.getExternalCacheDir();

            // Creating the directory and an empty file up front lets the first read open the file
            // without a FileNotFoundException.
            if (!externalCacheDir.exists()) {
                externalCacheDir.mkdirs();
            }

            cacheFile = new File(externalCacheDir, "externalCache.properties");
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static ExternalCache getInstance() {
        // Double-checked locking, where volatile makes the fully built instance visible to other
        // threads once it is published.
        if (instance == null) {
            synchronized (ExternalCache.class) {
                if (instance == null) {
                    instance = new ExternalCache();
                }
            }
        }
        return instance;
    }

    public final String getCachedValue(String key) {
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(cacheFile), "utf-8")) {
            properties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing key yields an empty string, never null.
        if (properties.getProperty(key) == null) {
            return "";
        } else {
            return properties.getProperty(key);
        }
    }

    public final void setCachedValue(String key, String value) {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(
                cacheFile), "utf-8")) {
            // Loading first merges the existing entries so that the store below keeps them.
            properties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try (OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(
                cacheFile), "utf-8")) {
            properties.setProperty(key, value);
            // store rewrites the whole file with every entry held in memory.
            properties.store(fw, value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
}
