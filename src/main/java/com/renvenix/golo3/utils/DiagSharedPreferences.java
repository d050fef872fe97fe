/*
 * Stores and reads diagnostic software path strings in one private shared-preferences file through
 * a lazily created singleton. The EOBD2 methods append "_EOBD2" to the caller's key, so a plain
 * path and an EOBD2 path can share a key name without overwriting each other. Each call reopens
 * the preferences from the given Context.
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DiagSharedPreferences {
	private static DiagSharedPreferences  mMySharedPreferences;
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;
	public static final String DIAG_SOFT_PATH_FILE="diag_soft_path";
	
	public static DiagSharedPreferences getInstance(){
		if (mMySharedPreferences==null) {
			mMySharedPreferences = new DiagSharedPreferences();
		}
		return mMySharedPreferences;
	}

	public String getPath(Context mcontext,String key) {
		// Mode 0 is MODE_PRIVATE; a key that was never stored yields null.
		mSharedPreferences = mcontext.getSharedPreferences(DIAG_SOFT_PATH_FILE, 0);
		GFLog.i(key+":"+mSharedPreferences.getString(key, null));
		return mSharedPreferences.getString(key, null);
	}
	
	public String getEOBD2Path(Context mcontext,String key) {
		mSharedPreferences = mcontext.getSharedPreferences(DIAG_SOFT_PATH_FILE, 0);
		// For key "X" this reads "X_EOBD2", never the value putPath stored under "X".
		key = key+"_EOBD2";
		return mSharedPreferences.getString(key, null);
	}
	
	
	public void putPath(Context mcontext,String key,String value){
		mSharedPreferences = mcontext.getSharedPreferences(DIAG_SOFT_PATH_FILE, 0);
		editor = mSharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the read-back logged below shows the new value.
		editor.commit();
		GFLog.i(key+"-"+"putPath:"+mSharedPreferences.getString(key, null));
	}
	
	public void putEOBD2Path(Context mcontext,String key,String value){
		mSharedPreferences = mcontext.getSharedPreferences(DIAG_SOFT_PATH_FILE, 0);
		editor = mSharedPreferences.edit();
		key = key+"_EOBD2";
		editor.putString(key, value);
		editor.commit();
	}
}
