/*
 * Handles a tap on the carousel's centre item. The tapped view's adapter position indexes the
 * activity's taskNames, that class is launched, and MultitaskingActivity closes.
 */
package com.renvenix.x431pro.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvenix.x431pro.widget.carousel.CarouselClickHandler;
import com.renvenix.x431pro.widget.carousel.CarouselLayoutManager;

/** Opens the screen of the task tapped in the carousel and closes the carousel. */
final class TaskClickListener implements CarouselClickHandler.OnCenterItemClickListener {
	final MultitaskingActivity activity;

	TaskClickListener(MultitaskingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager layoutManager, View view) {
		int position = recyclerView.getChildAdapterPosition(view);
		// getChildAdapterPosition gives -1 for a view that no longer belongs to the adapter. Such
		// taps, and out-of-range ones, are ignored.
		if (position < 0 || position >= activity.taskNames.length) {
			return;
		}
		try {
			// taskNames holds fully qualified class names. finish runs only after a successful
			// launch, so an unknown name is logged and the carousel stays open.
			activity.launchActivity(Class.forName(activity.taskNames[position]));
			activity.finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
