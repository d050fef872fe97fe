package com.renvenix.x431pro.module.diagnosticCommunity;

import android.os.Bundle;

import com.renvenix.x431pro.activity.ecology.workOrder.fragment.EcologyWebFragment;

/** The community page in a web view. */
public class DiagnosticCommunityWebFragment extends EcologyWebFragment {

	public static Bundle createArguments(String url) {
		return createArgs(url);
	}
}
