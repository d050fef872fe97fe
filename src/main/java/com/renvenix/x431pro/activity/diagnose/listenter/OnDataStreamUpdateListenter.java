/*
 * Callback that receives a fresh list of data stream items to show.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;

public interface OnDataStreamUpdateListenter {
	void updateList(ArrayList<BasicDataStreamBean> streamList);
}
