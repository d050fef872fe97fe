package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.List;

/** A data stream screen that is handed each refresh of the values. */
public interface DataStreamCallback {
	void onDataStreamUpdate(List<BasicDataStreamBean> list);
}
