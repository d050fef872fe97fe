package com.renvenix.x431pro.activity.diagnose.controller;

import com.renvenix.x431pro.module.diagnose.model.DiagnoseInfo2;

/** A page that the host gives each new set of EOBD values. */
public interface DiagnoseCallback2 {
	void updateDiagnoseInfo(DiagnoseInfo2 info);
}
