/*
 * Report-save dialog built in code: a name field, an optional vehicle-info line and a tappable
 * photo, with confirm and cancel buttons. One onClick serves the photo, both buttons and the
 * popup's three buttons, telling them apart by view identity and id. setCallback both stores the
 * callback and prefills the name, so it belongs before the dialog is used. Chosen images come back
 * through setPhotoPath, and saveBitmap writes an edited image to the shared crop path.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogHelper;
import com.renvenix.x431pro.activity.diagnose.ReportDialogHelper.ReportDialogCallback;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.ImagePathUtils;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a report: its name, and a photo to go with it. */
public final class PhotoSelectDialog extends ReportDialog {
	/**
	 * Both paths are static and fixed at class load from the config directory: the camera writes
	 * to cameraPath and saveBitmap writes to cropPath.
	 */
	public static String cameraPath = StoragePaths.getConfigDir() + File.separator + "report_camera.jpg";
	public static String cropPath = StoragePaths.getConfigDir() + File.separator + "report_photo.png";
	/**
	 * Static, so the last path given to setPhotoPath on any instance is what this field holds.
	 */
	public static String selectedPath;
	public ImagePathUtils cropHelper;
	public Bitmap photoBitmap;
	public ImageView photoView;
	public PreferenceHelper preferences;
	ReportDialogCallback callback;
	private final int opt;
	private final LinearLayout contentView;
	private final EditText nameEdit;
	private PopupWindow popupWindow;

	public PhotoSelectDialog(Activity activity, int opt, String... vehicleInfo) {
		super(activity, opt);
		this.opt = opt;
		setTitle(R.string.btn_report);
		preferences = PreferenceHelper.getInstance(activity);
		cropHelper = new ImagePathUtils(activity, activity);
		contentView = new LinearLayout(activity);
		contentView.setOrientation(LinearLayout.VERTICAL);
		nameEdit = new EditText(activity);
		nameEdit.setSingleLine(true);
		contentView.addView(nameEdit);
		// The info line appears only when vehicle parts are passed; e.g. "BMW", "X5", "" joins to
		// "BMW X5 " and trims to "BMW X5".
		if (vehicleInfo.length > 0) {
			TextView infoView = new TextView(activity);
			infoView.setText(TextUtils.join(" ", vehicleInfo).trim());
			contentView.addView(infoView);
		}
		photoView = new ImageView(activity);
		photoView.setImageResource(R.drawable.u2_normal_topdon);
		photoView.setOnClickListener(this);
		contentView.addView(photoView);
		button1.setVisibility(View.VISIBLE);
		button2.setVisibility(View.VISIBLE);
		button1.setText(R.string.common_confirm);
		button2.setText(R.string.cancel);
		applyButtonBackground(2);
	}

	public void setCallback(ReportDialogCallback callback, String from) {
		this.callback = callback;
		// The name field is overwritten with the generated report name, replacing anything already
		// typed.
		nameEdit.setText(ReportDialogHelper.buildReportFileName(getContext(), from, opt));
	}

	public void setPhotoPath(String path) {
		selectedPath = path;
		// The old bitmap is recycled before the new one replaces it; if decodeFile cannot read the
		// path it returns null and the image view is cleared.
		if (photoBitmap != null) {
			photoBitmap.recycle();
		}
		photoBitmap = BitmapFactory.decodeFile(path);
		photoView.setImageBitmap(photoBitmap);
	}

	public static void saveBitmap(Bitmap bitmap) {
		try {
			// Writes PNG, where the quality 100 has no effect; the stream is closed in finally,
			// and any IOException is only printed, so callers cannot tell that the write failed.
			FileOutputStream out = new FileOutputStream(cropPath);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View createContentView() {
		return contentView;
	}

	@Override
	public void onClick(View view) {
		Context context = getContext();
		// Without a camera the photo tap goes straight to the gallery picker; otherwise a popup
		// offers camera, gallery or cancel, whose buttons route back to this method.
		if (view == photoView) {
			if (!ComponentUtil.hasCamera()) {
				cropHelper.pickLocalImage();
				return;
			}
			View popupView = LayoutInflater.from(context).inflate(R.layout.layout_report_logo_popup_dialog, null);
			popupView.findViewById(R.id.pop_btnCamera).setOnClickListener(this);
			popupView.findViewById(R.id.pop_btnLocalImage).setOnClickListener(this);
			popupView.findViewById(R.id.pop_btnCancel).setOnClickListener(this);
			popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			popupWindow.showAsDropDown(photoView);
			return;
		}
		switch (view.getId()) {
			case R.id.button1:
				String name = nameEdit.getText().toString().trim();
				// An empty or all-blank name shows a toast and keeps the dialog open.
				if (name.length() == 0) {
					ToastUtils.showToast(context, context.getString(R.string.btn_report) + context.getString(R.string.content_can_not_null));
					return;
				}
				needSendAdas = false;
				dismiss();
				if (callback != null) {
					// The callback gets the trimmed name only after the dialog has been dismissed.
					callback.onReportNameEntered(name);
				}
				break;
			case R.id.button2:
				dismiss();
				break;
			case R.id.pop_btnCamera:
				cropHelper.takePhoto(cameraPath);
				// popupWindow is non-null here because the pop_ buttons exist only inside the
				// popup created above.
				popupWindow.dismiss();
				break;
			case R.id.pop_btnLocalImage:
				cropHelper.pickLocalImage();
				popupWindow.dismiss();
				break;
			case R.id.pop_btnCancel:
				popupWindow.dismiss();
				break;
			default:
				break;
		}
	}
}
