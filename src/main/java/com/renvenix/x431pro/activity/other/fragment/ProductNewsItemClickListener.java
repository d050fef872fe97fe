/*
 * Opens the tapped product news file in PdfSearchActivity with its path and title as extras, or
 * shows an unsupported-feature toast when the path is empty.
 */
package com.renvenix.x431pro.activity.other.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.other.util.ProductNewsHelper;
import com.renvenix.x431pro.utils.StringUtils;

final class ProductNewsItemClickListener implements AdapterView.OnItemClickListener {

	final ProductNewsFragment fragment;

	ProductNewsItemClickListener(ProductNewsFragment productNewsFragment) {
		fragment = productNewsFragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Context context = fragment.mContext;
		String path = fragment.files.get(position).getPath();
		String title = ProductNewsHelper.getTitle(fragment.files.get(position));
		// Any exception while building or starting the intent, such as no activity being found, is
		// printed and otherwise ignored, so a failed tap leaves the screen unchanged.
		try {
			if (!StringUtils.isEmpty(path)) {
				Intent intent = new Intent(context, PdfSearchActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("file_path", path);
				intent.putExtra("title", title);
				// The bundle is empty, so this adds nothing beyond file_path and title.
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else {
				ToastUtils.show(context, R.string.feature_nonsupport);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
