/*
 * Passes the training-video URL from the network config to NormalWebFragment as its arguments.
 * This happens in the constructor, so the page is also set when the system recreates the fragment
 * through it.
 */
package com.renvenix.x431pro.activity.repairhelp;

import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The training videos page of the server. */
public class TrainingVideoFragment extends NormalWebFragment {

	public TrainingVideoFragment() {
		setArguments(NormalWebFragment.createArguments(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.TRAINING_VIDEO)));
	}
}
