/*
 * Opens NormalWebActivity to show the forward page for one serial number when the attached view is
 * clicked. It takes the context and the URL from the SerialForwardLogic it was given.
 */
package com.renvenix.x431pro.activity.login.logic;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;

/**
 * Forward URL 跳转事件
 */
public final class ForwardClickListener implements View.OnClickListener {
	
	final SerialForwardLogic logic;
	final String serialNo;
	
	public ForwardClickListener(SerialForwardLogic logic, String serial) {
		this.logic = logic;
		this.serialNo = serial;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(logic.context, NormalWebActivity.class);
		// The URL is rebuilt on each click from the logic's configured forward URL, with serial_no
		// appended as a query parameter.
		String url = logic.buildForwardUrl(serialNo);
		intent.putExtra("url_cn_forward", url);
		intent.putExtra("title", logic.context
				.getString(R.string.forward_serial_no_title));
		
		logic.context.startActivity(intent);
	}

}
