package com.renvenix.x431pro.activity.diagnose.container;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;

import java.util.ArrayList;

/** A page told when the diagnosis host's data is touched. */
public interface DataListener {
	void onIMReadinessDataChanged(String dataStreamID, ArrayList<BasicAITHDIMData> data);
}
