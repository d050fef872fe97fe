/*
 * Click handler on the guide screen that starts MainActivity and then finishes the guide activity,
 * so going back from the main screen does not return to the guide.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

final class GuideToMainClickListener implements View.OnClickListener
{
    GuideToMainClickListener(GuideActivity guideActivity ) {
		this.guideActivity = guideActivity;
	}


	private final GuideActivity guideActivity;


	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(guideActivity, MainActivity.class);
		guideActivity.startActivity(intent);
		guideActivity.finish();		
	}
}
