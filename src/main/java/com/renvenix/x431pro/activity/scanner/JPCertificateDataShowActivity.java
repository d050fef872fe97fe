package com.renvenix.x431pro.activity.scanner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/** Shows the vehicle inspection certificate read from the scanned codes, keeps it in JPCertDatas/ and goes on to diagnosis. */
public class JPCertificateDataShowActivity extends Activity {
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jp_certificate_data_show);
		JPCertificateData data = new JPCertificateData();
		data.fillData(getIntent().getStringArrayListExtra(CaptureActivity.EXTRA_SCAN_CODES));
		data.saveToLocalStorage();
		((TextView) findViewById(R.id.tv_certificate_data)).setText(data.toString(context));
		findViewById(R.id.btn_certificate_diagnose).setOnClickListener(new JPCertificateClickListener(this));
	}
}
