/*
 * Opens a tapped photo of the feedback screen in an installed app that handles images.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/** A tap on an added photo shows it. */
final class PhotoClickListener implements AdapterView.OnItemClickListener {
	final SendDiagnosticLogActivity1 activity;

	PhotoClickListener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(activity.photoPaths.get(position).getPhotoPath())), "image/*");
		activity.startActivity(intent);
	}
}
