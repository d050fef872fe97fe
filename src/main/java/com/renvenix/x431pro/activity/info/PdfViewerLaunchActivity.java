package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Opens the PDF named by the "path" extra in the PDF viewer, then closes. */
public class PdfViewerLaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, PdfSearchActivity.class);
		intent.putExtra("file_path", getIntent().getStringExtra("path"));
		intent.putExtra("title", getIntent().getStringExtra("title"));
		startActivity(intent);
		finish();
	}
}
