package com.renvenix.im;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;

/** The online customer service page, at the "online_service" address of the server's URL table. */
public class OnlineServiceActivity extends BaseDiagnoseActivity {

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, OnlineServiceActivity.class));
	}

	@Override
	protected String getPageUrl() {
		return InterfaceDao.getInstance().queryValue("online_service");
	}
}
