package com.renvenix.x431pro.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips log files for upload. */
public final class ZipUtils {

	private ZipUtils() {
	}

	/** Writes the files (folders with their content) into a new zip file. */
	public static void zipFiles(List<File> files, File zipFile) throws IOException {
		if (zipFile.getParentFile() != null) {
			zipFile.getParentFile().mkdirs();
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			for (File f : files) {
				add(out, f, f.getName());
			}
		} finally {
			out.close();
		}
	}

	public static void zipFile(String path, String zipPath) throws IOException {
		zipFiles(Collections.singletonList(new File(path)), new File(zipPath));
	}

	private static void add(ZipOutputStream out, File file, String name) throws IOException {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					add(out, child, name + "/" + child.getName());
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
