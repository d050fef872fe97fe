package com.renvenix.diagnosemodule;

import android.content.Context;

/** One step run before a diagnosis starts; steps are chained by setNext. */
public interface IDiagnoseEdgeLogic {
	void diagnoseInit(Context context, DiagnoseEdgeParameters parameters, IDiagnoseEdgeLogicCallback callback);

	void diagnoseStart();

	void startFailedAction();

	boolean isForbidden();

	int getSortNo();

	void setNext(IDiagnoseEdgeLogic next);

	IDiagnoseEdgeLogic next();

	boolean isNeedBreak();
}
