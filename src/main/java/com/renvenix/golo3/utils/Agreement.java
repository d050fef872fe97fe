/*
 * Holds app-wide constants: names, a storage root built once at class load from the external
 * storage directory with a trailing separator, a save folder under it, and socket host and port
 * fields that are not final and can change at run time.
 */
package com.renvenix.golo3.utils;

import android.os.Environment;

import java.io.File;

public class Agreement {
    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "v1.0";
    /**
     * 版本号
     */
    public static final String VERSION_CODE = "1.0";
	/**
	 * 项目名称
	 */
	public static final String PROJECT_NAME = "EMenu";
	/**
	 * SharedPreferences文件名称
	 */
	public static final String SHARED_FILE_NAME = "EMenu";
	/**
	 * 非敏感数据文件名称
	 */
	public static final String CACHE_SUFFIX = ".EMenu";
	/**
	 * 存储卡在程序中的绝对路径
	 */
	public static final String ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator;

	/**
	 * 数据保存地址
	 */
	public static final String SAVE_FLOADER = ROOT_PATH + PROJECT_NAME + "/";

	public static String  SOCKET_SERVER_HOST = "";

	public static int SOCKET_SERVER_PORT = 1000;

   
}
