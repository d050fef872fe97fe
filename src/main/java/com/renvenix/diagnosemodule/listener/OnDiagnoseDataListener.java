package com.renvenix.diagnosemodule.listener;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/** Receives the beans of each page the diagnosis produces; the first bean's type names the page. */
public interface OnDiagnoseDataListener {
	void onDataReceived(ArrayList<BasicBean> data);
}
