/*
 * Shows a timer board made of four digit views, two for minutes and two for seconds. It starts
 * BoardCountDownTimer when created and presets the digits to 0, 1, 0, 0. The back key never closes
 * the activity; it only pops a fragment back-stack entry when one exists. On destroy the timer is
 * cancelled and all pending work on BoardUiHandler is dropped.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.framework.common.ActivityStack;

public class CountDownBoardActivity extends Activity {
	/**
	 * The context.
	 */
	Context context;
	/**
	 * The mm up text.
	 */
	TextView mmUpText;
	/**
	 * The mm down text.
	 */
	TextView mmDownText;
	/**
	 * The ss up text.
	 */
	TextView ssUpText;
	/**
	 * The ss down text.
	 */
	TextView ssDownText;
	/**
	 * The initial number.
	 */
	private final int startValue = 0;
	
	/**
	 * The ui handler.
	 */
	Handler uiHandler = new BoardUiHandler(this);
	
	/**
	 * The count down timer.
	 */
	CountDownTimer countDownTimer = new BoardCountDownTimer(this);

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is registered with ActivityStack before super.onCreate, so it is tracked
		// from the start of its creation.
		context = this;
		ActivityStack.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count_down_board);
		mmUpText = (TextView) findViewById(R.id.mm_up);
		mmDownText = (TextView) findViewById(R.id.mm_down);
		ssUpText = (TextView) findViewById(R.id.ss_up);
		ssDownText = (TextView) findViewById(R.id.ss_down);
		// CountDownTimer delivers its ticks through a main-thread Handler, so these preset digits
		// are written before any tick can be handled.
		if (countDownTimer != null) {
			countDownTimer.start();
			mmUpText.setText("0");
			mmDownText.setText("1");
			ssUpText.setText("0");
			ssDownText.setText("0");
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed with true even when the back stack is empty, so back presses never
		// finish this activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The timer is cancelled first so it posts no new work. removeCallbacksAndMessages(null)
		// then clears every pending runnable and message on uiHandler, so nothing is handled after
		// the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
