/*
 * Lists the PDF files of the ProductNews folder under the app's storage root, sorted by
 * FileComparator, and turns each file name into a display title. isAvailable runs the same listing
 * to tell whether any news exists. open adds the news fragment only when the context is a
 * BaseActivity.
 */
package com.renvenix.x431pro.activity.other.util;

import android.content.Context;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.other.fragment.ProductNewsFragment;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The product news: the PDF files of the ProductNews folder, each titled by its file name. */
public final class ProductNewsHelper {

	public static List<File> getNewsFiles(Context context) {
		// listFiles returns null when the folder is missing or cannot be read, so in that case an
		// empty list is returned rather than an exception.
		File[] files = new File(StoragePaths.getRootDir(context), "ProductNews").listFiles(new PdfFileFilter());
		List<File> list = new ArrayList<File>();
		if (files != null) {
			list.addAll(Arrays.asList(files));
			Collections.sort(list, new FileComparator());
		}
		return list;
	}

	public static boolean isAvailable(Context context) {
		return !getNewsFiles(context).isEmpty();
	}

	public static String getTitle(File file) {
		String name = file.getName();
		// Only a lowercase ".pdf" suffix (4 characters) is cut, so "Update.pdf" gives "Update"
		// while "Update.PDF" is returned whole.
		return name.endsWith(".pdf") ? name.substring(0, name.length() - 4) : name;
	}

	/** Shows the news list in the hosting screen. */
	public static void open(Context context) {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).addFragment(ProductNewsFragment.class.getName(), null);
		}
	}
}
