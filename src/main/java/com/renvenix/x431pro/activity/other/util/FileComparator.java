/*
 * Puts directories before plain files and otherwise orders by case-sensitive name, so a directory
 * "b" sorts ahead of a file "a".
 */
package com.renvenix.x431pro.activity.other.util;

import java.io.File;
import java.util.Comparator;

final class FileComparator implements Comparator {

	public final int compare(Object file1, Object file2) {
		if (((File) file1).isDirectory()
				&& ((File) file2).isFile()) {
			return  -1;
		} else if (((File) file1).isFile()
				&& ((File) file2).isDirectory()) {
			return 1;
		} else {
			return ((File) file1).getName().compareTo(
					((File) file2).getName());
		} 		
	}

}
