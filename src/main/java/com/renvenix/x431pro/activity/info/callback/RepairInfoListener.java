package com.renvenix.x431pro.activity.info.callback;

import com.renvenix.x431pro.activity.diagnose.container.DiagnoseFragmentListener;

/** The repair-info host: the page that takes its key events first. */
public interface RepairInfoListener {
	void setFragmentListener(DiagnoseFragmentListener listener);

	void clearFragmentListener();
}
