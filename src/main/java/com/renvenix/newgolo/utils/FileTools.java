package com.renvenix.newgolo.utils;

import java.io.File;

/**
 * 文件工具类
 * 
 * 
 */
public class FileTools {

	/**
	 * 创建图片文件，返回一个空的图片文件
	 * 
	 * @param filePath 文件目录
	 * @param fileName 文件名称
	 * @return 返回一个空的图片文件，创建失败时返回空
	 */
	public static File createPictureFile(String filePath, String fileName) {
		File file = null;
		int count = 0;
		File folder = new File(filePath);
		// 判断文件夹是否存在，不存在则创建
		if (!folder.exists() || !folder.isDirectory()) {
			if (!folder.mkdirs()) {
				return null;
			}
		}

		file = new File(folder, fileName);
		// 判断文件是否存在，存在就重命名
		while (file.exists() && file.isFile()) {
			// The suffix goes before the extension, so "a.jpg" becomes
			// "a(0).jpg", then "a(1).jpg". Nothing is created on disk.
			int dot = fileName.lastIndexOf('.');
			String base = dot > 0 ? fileName.substring(0, dot) : fileName;
			String ext = dot > 0 ? fileName.substring(dot) : "";
			file = new File(folder, base + "(" + count + ")" + ext);
			count++;
		}
		return file;
	}
}
