package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.BaseFragment;

/** Base of the pages shown during a diagnosis: the host's title buttons and the answers sent back to the vehicle software. */
public abstract class BaseDiagnoseFragment extends BaseFragment {

	/** The diagnosis host as the pages use it: the session's state, and the answers sent back to the vehicle software. */
	public interface DiagnoseHost {
		int getDiagnoseStatue();

		void sendFeedback(String type, byte[] data);

		void sendFeedback(String type, String data, int length);

		void clearFeedback();
	}

	public static final String PRINT_BUTTON = "print";
	public static final String HOME_BUTTON = "home";
	public static final String EXIT_BUTTON = "exit";

	public Activity mainActivity;
	public DiagnoseHost feedbackSender;
	public DiagnoseHost diagnoseCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = activity;
		if (activity instanceof DiagnoseHost) {
			feedbackSender = (DiagnoseHost) activity;
			diagnoseCallback = feedbackSender;
		}
	}

	/** 0 while no vehicle session runs. */
	public int getDiagnoseStatue() {
		return feedbackSender != null ? feedbackSender.getDiagnoseStatue() : 0;
	}

	public String getTitleName() {
		return "";
	}

	/** Enables or disables the host's title button of that name (print, home, exit). */
	public void resetRightEnable(String name, boolean enable) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		View button = activity.getWindow().getDecorView().findViewWithTag(name);
		if (button != null) {
			button.setEnabled(enable);
		}
	}
}
