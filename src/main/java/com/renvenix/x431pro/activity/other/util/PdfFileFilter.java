/*
 * Accepts names ending in ".pdf" case-sensitively, so "A.PDF" is rejected.
 */
package com.renvenix.x431pro.activity.other.util;

import java.io.File;
import java.io.FilenameFilter;

final class PdfFileFilter implements FilenameFilter {

	@Override
	public final boolean accept(File dir, String filename) {
		return filename.endsWith(".pdf");
	}

}
