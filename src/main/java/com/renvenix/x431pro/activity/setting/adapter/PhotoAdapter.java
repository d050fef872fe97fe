/*
 * Shows each PhotoItem as an ImageView decoded from its file path. The list is held by reference,
 * so the caller's later changes appear once the adapter is notified.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.x431pro.module.feedback.model.PhotoItem;

import java.util.List;

/** The photos added to the feedback. */
public class PhotoAdapter extends BaseAdapter {
	private final Context context;
	private final List<PhotoItem> photos;

	public PhotoAdapter(Context context, List<PhotoItem> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// The file is decoded at full size on every bind, on the calling thread; when it cannot be
		// decoded, BitmapFactory returns null and the view is left blank.
		view.setImageBitmap(BitmapFactory.decodeFile(photos.get(position).getPhotoPath()));
		return view;
	}
}
