/*
 * Shows one image per task name in a RecyclerView, loading each task's stored image file through a
 * BitmapLoader. The constructor builds the loader and a DisplayConfig that uses the same drawable
 * while loading and after a failed load. setItemSize only stores new dimensions, and
 * onBindViewHolder applies the stored size as layout params on every bind, so a caller must
 * trigger a rebind (for example notifyDataSetChanged) before visible items change size. The item
 * count is simply the length of the names array.
 */
package com.renvenix.x431pro.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.renvenix.golo3.bitmap.BitmapLoader;
import com.renvenix.golo3.bitmap.config.DisplayConfig;
import com.renvenix.golo3.util.TaskImageStore;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.FileNotFoundException;
import java.util.Random;

/**
 * 多任务图片的适配器
 *
 */
public final class GalleryAdapter extends RecyclerView.Adapter {
	private Context context;
	private String[] names;
	BitmapLoader imageLoader;
	private final Random random = new Random();
	/**
	 * Default item size is read from dimension resources and truncated to int, and is kept until
	 * setItemSize replaces it.
	 */
	private int itemWidth = (int) GDApplication.getContext().getResources()
			.getDimension(R.dimen.gallery_item_width);
	private int itemHeight = (int) GDApplication.getContext().getResources()
			.getDimension(R.dimen.gallery_item_height);
	private DisplayConfig displayOptions;

	GalleryAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
		// The loader field is package-visible so the owning activity can cancel, clear and close
		// it, and then drop it, when it is destroyed.
		imageLoader = new BitmapLoader(context);
		displayOptions = new DisplayConfig();
		displayOptions.loadingDrawable = context.getResources().getDrawable(
				R.drawable.home_diagnose_pressed_background);
		displayOptions.failedDrawable = context.getResources().getDrawable(
				R.drawable.home_diagnose_pressed_background);
	}
	
	/**
	 * Only stores the size; views already on screen keep their old params until they are bound
	 * again.
	 */
	public void setItemSize(int itemWidth, int intemHeight){
		this.itemWidth = itemWidth;
		this.itemHeight = intemHeight;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Holders start as bare ImageViews; their size is set in onBindViewHolder, not here.
		return new ImageViewHolder(new ImageView(
				context));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ImageViewHolder viewHolder = (ImageViewHolder) holder;

		// The holder constructor always stores the view it wraps, so this branch runs only if a
		// holder somehow carries a null view.
		if (null == viewHolder.imageView) {
			viewHolder.imageView = new ImageView(context);
		}

		// Params are set again on every bind so recycled views pick up the current item size,
		// portrait or landscape.
		viewHolder.imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth,
				itemHeight));
		try {
			TaskImageStore.getInstance();
			// The name at this position is mapped to its image file; if that lookup throws
			// FileNotFoundException, no display request is made for this view and the trace is
			// only printed.
			imageLoader.display(viewHolder.imageView,
					TaskImageStore.getImageFile(names[position]).getAbsolutePath(),
					displayOptions);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return names.length;
	}

	static final class ImageViewHolder extends RecyclerView.ViewHolder {
		private ImageView imageView;

		ImageViewHolder(ImageView v) {
			super(v);
			imageView = v;
		}
	}
}
