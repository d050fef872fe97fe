/*
 * Presents the recorded tasks as a horizontal carousel of task images. onCreate reads a
 * comma-joined name list from TaskRecorder, splits it and builds a GalleryAdapter, then sets up a
 * CarouselLayoutManager with an item transformer and at most three visible items, a scroll
 * listener and a click handler that routes clicks to TaskClickListener. The preference
 * IS_MULTITASK_SHOW is set true in onCreate and false in onDestroy, so it is true while this
 * screen exists. updateItemSize picks the portrait or landscape item size on creation and on each
 * configuration change the activity receives. onDestroy also stops and releases the adapter's
 * image loader.
 */
package com.renvenix.x431pro.activity.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.golo3.util.TaskRecorder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SwipeBackActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.widget.carousel.CarouselClickHandler;
import com.renvenix.x431pro.widget.carousel.CarouselItemTransformer;
import com.renvenix.x431pro.widget.carousel.CarouselLayoutManager;
import com.renvenix.x431pro.widget.carousel.CarouselScrollListener;

/**
 * 多任务Activity
 *
 */
public class MultitaskingActivity extends SwipeBackActivity {
	private RecyclerView recyclerView;
	private GalleryAdapter adapter;
	
	private int orientation;
	/**
	 * Landscape item size; these are the same dimension resources GalleryAdapter uses as its
	 * defaults.
	 */
	private int itemWidth = (int) GDApplication.getContext().getResources()
			.getDimension(R.dimen.gallery_item_width);
	private int itemHeight = (int) GDApplication.getContext().getResources()
			.getDimension(R.dimen.gallery_item_height);
	
	/**
	 * Portrait item size, chosen by updateItemSize when the orientation is portrait.
	 */
	private int itemWidthPortrait = (int) GDApplication.getContext().getResources()
			.getDimension(R.dimen.gallery_item_width_portrait);
	private int itemHeightPortrait = (int) GDApplication.getContext().getResources()
			.getDimension(R.dimen.gallery_item_height_portrait);
	String[] taskNames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multitasking_activity);
		TaskRecorder.getInstance();
		String taskNamesStr = TaskRecorder.getTaskNames(MultitaskingActivity.this);
		Log.e("Multi------------", taskNamesStr + "-");
		PreferenceHelper.getInstance(MultitaskingActivity.this).put("IS_MULTITASK_SHOW", true);
		// The guard matters because "".split(",") returns a one-element array holding an empty
		// string, which would show one item with no name; an empty string here gives zero items
		// instead.
		taskNames = new String[] {};
		if (!"".equals(taskNamesStr)) {
			// For example "a,b,c" gives three items; trailing empty pieces such as in "a,b," are
			// dropped by split, giving two.
			taskNames = taskNamesStr.split(",");
		}
		adapter = new GalleryAdapter(MultitaskingActivity.this, taskNames);
		recyclerView = (RecyclerView) findViewById(R.id.list_horizontal);

		CarouselLayoutManager layoutManager = new CarouselLayoutManager(
				LinearLayoutManager.HORIZONTAL, false);

		// Each change to the manager is followed by requestLayout so the next layout pass uses the
		// new transformer and the new visible-item limit.
		layoutManager.itemTransformer = new CarouselItemTransformer();
		layoutManager.requestLayout();
		layoutManager.layoutHelper.maxVisibleItems = 3;
		layoutManager.requestLayout();

		recyclerView.setLayoutManager(layoutManager);
		// Declares that adapter changes do not alter the RecyclerView's own size, so item updates
		// do not force the whole view to be measured again.
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		recyclerView.addOnScrollListener(new CarouselScrollListener());

		TaskClickListener viewHolder = new TaskClickListener(
				MultitaskingActivity.this);
		new CarouselClickHandler(viewHolder, recyclerView, layoutManager);
		// Must run after the adapter is created, because updateItemSize calls into it.
		updateItemSize();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending loads are cancelled before the cache is cleared and closed; the field is then
		// set to null, so this block runs at most once per adapter.
		if (adapter != null && adapter.imageLoader != null) {
			adapter.imageLoader.cancelTasks();
			adapter.imageLoader.clearCache();
			adapter.imageLoader.closeCache();
			adapter.imageLoader = null;
		}
		// Cleared here so the flag is false once the screen is gone.
		PreferenceHelper.getInstance(MultitaskingActivity.this).put(
				"IS_MULTITASK_SHOW", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onStop() {
		super.onStop();
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// The static flag is set before the activity stack is closed; the event is still
				// passed on to super.onKeyDown afterwards.
				UpgradeFragmentForPro.backPressed = true;
				closeActivityStack();
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Any orientation other than portrait or landscape keeps the adapter's current size, but the
	 * data-set notification still runs.
	 */
	private void updateItemSize(){
		orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			adapter.setItemSize(itemWidthPortrait, itemHeightPortrait);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adapter.setItemSize(itemWidth, itemHeight);
		}
		// Rebinds every item so the new layout params reach views that are already on screen.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs only when the activity is kept through a configuration change instead of being
		// recreated, so sizes must be recomputed here.
		updateItemSize();
	}
}
