/*
 * Shows the product news files returned by ProductNewsHelper.getNewsFiles in a grid, using one
 * column in portrait and two in landscape. The files field is shared with
 * ProductNewsItemClickListener, which opens the file at the tapped position.
 */
package com.renvenix.x431pro.activity.other.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.other.adapter.ProductNewsAdapter;
import com.renvenix.x431pro.activity.other.util.ProductNewsHelper;

import java.io.File;
import java.util.List;

/**
 * 产品资讯
 * 
 */
public class ProductNewsFragment extends BaseFragment {

	private GridView gridView;
	private ProductNewsAdapter adapter;
	/**
	 * Package-visible so the click listener can read it; it is assigned in onActivityCreated.
	 */
	List<File> files;

	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.product_consultation);
		files = ProductNewsHelper.getNewsFiles(mContext);
		gridView = (GridView) mContentView.findViewById(R.id.gridview_product_news);
		adapter = new ProductNewsAdapter(mContext, files);
		gridView.setAdapter(adapter);
		gridView.setNumColumns(DeviceUtils.isLandscape(mContext) ? 2 : 1);
		gridView.setOnItemClickListener(new ProductNewsItemClickListener(this));
	}

	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The column count is recomputed on each configuration change, so rotating switches
		// between one and two columns; this expects onActivityCreated to have already assigned
		// gridView.
		gridView.setNumColumns(DeviceUtils.isLandscape(mContext) ? 2 : 1);
	}

	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_product_news, container, false);
	}

	@ Override
	public void onResume() {
		super.onResume();
	}
}
