/*
 * Keeps shop details as key/value pairs in a UTF-8 properties file in the config directory,
 * through one instance created when the class loads. Each read or write first reloads the file
 * into one shared Properties object, so keys removed from the file stay in memory. setValue sets
 * one key and rewrites the whole file.
 */
package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * 存储商店信息
 */
public final class ShopInfoStore {
	private Properties properties;
	private File shopInfoFile;
	private static ShopInfoStore instance = new ShopInfoStore();

	private ShopInfoStore() {
		properties = new Properties();
		shopInfoFile = new File(StoragePaths.getConfigDir(), "shopInfo.properties");

		try {
			// 如果文件不存在则先建立文件
			if (!shopInfoFile.exists()) {
				// An empty file exists from the start, so the first load can open it.
				shopInfoFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ShopInfoStore getInstance() {
		return instance;
	}

	/**
	 * 根据特定key获取value
	 * @param key
	 * @return value，不存在时返回空字符串
	 */
	public String getValue(String key) {
		try (InputStreamReader reader = new InputStreamReader(
				new FileInputStream(shopInfoFile), "utf-8")) {
			properties.load(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing key gives an empty string, never null.
		if (properties.getProperty(key) == null) {
			return "";
		}
		return properties.getProperty(key);
	}

	/**
	 * @param key
	 * @param value
	 *            设定特定键值对并保存到文件
	 */
	public void setValue(String key, String value) {
		try (InputStreamReader reader = new InputStreamReader(
				new FileInputStream(shopInfoFile), "utf-8")) {
			properties.load(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try (OutputStreamWriter outputFile = new OutputStreamWriter(
				new FileOutputStream(shopInfoFile), "utf-8")) {
			properties.setProperty(key, value);
			// The value is also written as the file's header comment.
			properties.store(outputFile, value);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
