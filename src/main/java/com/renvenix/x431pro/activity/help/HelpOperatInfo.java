/*
 * Stores and reads help settings as key/value strings in an INI file on external storage, with one
 * INI section per language ID. Both write and read first make sure the directory and the file
 * exist, then load the whole file into a new IniEditor on every call. Write adds the section if
 * needed, sets the value and saves the file back. Read queries the loaded editor. The
 * default-language overloads pass the device locale's language code. The work is done by static
 * methods; the singleton instance only creates the directory.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 操作帮助信息管理类
 */
public class HelpOperatInfo {
	private static HelpOperatInfo instance;
	
	private static final String strFileName = "helpOperateInfo.ini";
	/**
	 * Built once when the class loads, from the external storage root.
	 */
	static String helpDataDir = Environment.getExternalStorageDirectory() + "/renvenix/mycar/help/";
	
	/**
	 * 将操作帮助信息以字符串格式写入文件，语言ID默认为系统当前语言
	 * @param strAtt
	 * @param strValue
	 * @return
	 */
	public static boolean WriteInfo(String strAtt,String strValue){
		// Uses the locale's language code, e.g. "en", as the section name.
		return WriteInfo(Locale.getDefault().getLanguage(), strAtt, strValue);
	}
	
	/**
	 * 将操作帮助信息以字符串格式写入文件
	 * @param strLanguage	语言ID
	 * @param strAtt			属性Key
	 * @param strValue		属性值
	 * @return
	 */
	public static boolean WriteInfo(String strLanguage,String strAtt,String strValue){
		// Stays false if creating, loading or saving the file fails.
		boolean ret = false;
		//判断是否存在，如果不存在则创建
		File file = null;
		File f = new File(helpDataDir);
		if(!f.exists()){
			f.mkdirs();
		}
		
		file = new File(helpDataDir+"/"+strFileName);
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (Exception e) {
				return ret;
			}
		}
		
		IniEditor inieditor = new IniEditor();
		try {
			inieditor.load(file);
		} catch (IOException e) {
			return ret;
		}
		
		// The first write for a language creates its section, so set always has a section to write
		// into.
		if(!inieditor.hasSection(strLanguage)){
			inieditor.addSection(strLanguage);
		}
		inieditor.set(strLanguage, strAtt, strValue);
		
		try {
			// ret becomes true only after the save returns; an IOException from save is swallowed
			// and false is returned.
			inieditor.save(file);
			ret = true;
		} catch (IOException e) {
			
		}
		
		return ret;
	}

	/**
	 * 读取属性的值(字符格式)，语言ID默认为系统当前语言
	 * @param strAtt	属性的key
	 */
	public static String readInfo(String strAtt){
		return readInfo(Locale.getDefault().getLanguage(), strAtt);
	}
	
	/**
	 * 读取属性的值(字符格式)
	 * @param strLanguage	语言ID
	 * @param strAtt	属性的key
	 */
	public static String readInfo(String strLanguage,String strAtt){
		// Returned unchanged when the file cannot be created or loaded.
		String ret = "";
		//判断是否存在，如果不存在则创建
		File file = null;
		File f = new File(helpDataDir);
		if(!f.exists()){
			f.mkdirs();
		}
		
		file = new File(helpDataDir+"/"+strFileName);
		// A first read creates an empty file on disk.
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (Exception e) {
				return ret;
			}
		}
		
		IniEditor inieditor = new IniEditor();
		try {
			inieditor.load(file);
		} catch (IOException e) {
			return ret;
		}
				
		ret = inieditor.get(strLanguage, strAtt);
		
		return ret;
	}
	
	private HelpOperatInfo(){
		File f = new File(helpDataDir);
		if(!f.exists()){
			f.mkdirs();
		}
	}
	
	public static HelpOperatInfo getInstance() {
		if (instance == null) {
			// Double-checked creation: the lock is taken only while instance is still null.
			synchronized (stHelpDoc.class) {
				if (instance == null) {
					instance = new HelpOperatInfo();
				}
			}
		}
		return instance;
	}
}
