package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;

/** Base of the pages shown during a diagnosis: the host's title buttons and the answers sent back to the vehicle software. */
public abstract class BaseDiagnoseFragment extends BaseFragment {

	/** Sends a page's answer back to the vehicle software. */
	public interface FeedbackSender {
		void sendFeedback(String type, byte[] data);

		void sendFeedback(String type, String data, int length);
	}

	public static final String PRINT_BUTTON = "print";
	public static final String HOME_BUTTON = "home";
	public static final String EXIT_BUTTON = "exit";

	public Activity mainActivity;
	public DiagnoseContainer serialNo;
	public FeedbackSender feedbackSender;
	public FeedbackSender diagnoseCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = activity;
		if (activity instanceof DiagnoseContainer) {
			serialNo = (DiagnoseContainer) activity;
		}
		if (activity instanceof FeedbackSender) {
			feedbackSender = (FeedbackSender) activity;
			diagnoseCallback = feedbackSender;
		}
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
