/*
 * Opens the camera once the preview surface exists, asks for one preview frame at a time and
 * decodes it with ZXing. Each new distinct code raises the counter, and another frame is requested
 * only while more codes are needed. Reaching the target returns the codes under "scan_codes" with
 * RESULT_OK. The camera is opened from surfaceCreated or onResume and released in onPause or
 * surfaceDestroyed.
 */
package com.renvenix.x431pro.activity.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/** Scans codes from the camera preview until "target_code_num" distinct codes are read, then returns them. */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	public static final String EXTRA_TARGET_CODE_NUM = "target_code_num";
	public static final String EXTRA_SCAN_CODES = "scan_codes";

	/**
	 * Keeps scan order and holds no duplicates, because onCodeScanned checks contains first.
	 */
	final ArrayList<String> codes = new ArrayList<String>();
	private final MultiFormatReader reader = new MultiFormatReader();
	private int targetCodeNum = 1;
	private Camera camera;
	private SurfaceView previewView;
	private TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		countText = (TextView) findViewById(R.id.tv_scan_count);
		// Zero or negative targets are raised to 1, so the first code read ends the scan.
		targetCodeNum = Math.max(1, getIntent().getIntExtra(EXTRA_TARGET_CODE_NUM, 1));
		showCount();
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// Without the permission, opening the camera fails and surfaceCreated's catch closes
			// it. On grant, recreate restarts the screen so the camera opens; a denial leaves it
			// without a preview.
			requestPermissions(new String[] {Manifest.permission.CAMERA}, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			recreate();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = previewView.getHolder();
		holder.addCallback(this);
		// When the surface survived the pause, surfaceCreated will not fire again, so it is called
		// here; the camera null check avoids opening it twice.
		if (camera == null && holder.getSurface() != null && holder.getSurface().isValid()) {
			surfaceCreated(holder);
		}
	}

	@Override
	protected void onPause() {
		// The callback is removed before closing, so surface events while paused cannot reopen the
		// camera.
		previewView.getHolder().removeCallback(this);
		closeCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() opens the first back-facing camera and returns null when the device
			// has none.
			camera = Camera.open();
			if (camera == null) {
				return;
			}
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// A one-shot callback delivers a single frame, so frames are decoded one at a time and
			// none pile up during decoding.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			closeCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// The buffer is read as the default NV21 layout, whose first width×height bytes are
		// luminance, as PlanarYUVLuminanceSource expects.
		Camera.Size size = cam.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		// A scan that reached the target has finished the activity, so no further frame is
		// requested.
		if (text != null && onCodeScanned(text)) {
			return;
		}
		// camera is null if it was closed meanwhile, and then the frame loop stops.
		if (camera != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	String decode(byte[] data, int width, int height) {
		try {
			// The crop is the whole frame (left 0, top 0, full width and height), unmirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			// No code in this frame gives null, and the caller then simply asks for the next
			// frame.
			return null;
		} finally {
			// Clears the state decodeWithState keeps, so each frame is decoded fresh.
			reader.reset();
		}
	}

	/** Adds a new code; once the target count is reached returns the codes and finishes. */
	final boolean onCodeScanned(String text) {
		// Reading the same code again does not count: with target 2, scanning one code twice stays
		// at "1/2".
		if (!codes.contains(text)) {
			codes.add(text);
			showCount();
		}
		if (codes.size() < targetCodeNum) {
			return false;
		}
		// With target 3, the third distinct code triggers this result, holding all three in scan
		// order.
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_SCAN_CODES, new ArrayList<String>(codes));
		setResult(RESULT_OK, data);
		finish();
		return true;
	}

	private void showCount() {
		countText.setText(codes.size() + "/" + targetCodeNum);
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before stop and release so no frame is delivered to a
			// released camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
