package com.renvenix.x431pro.utils;

/** Where the diagnostic library of an installed package lies. */
public class LibInfo {
	private final String lib_path;

	public LibInfo(String libPath) {
		this.lib_path = libPath;
	}

	public String getLib_path() {
		return lib_path;
	}
}
