/*
 * Receives the outcome of starting the pre-diagnosis steps, naming the starting step and the step
 * that reports it.
 */
package com.renvenix.diagnosemodule;

public interface IDiagnoseEdgeLogicCallback {
	void diagnoseStartFailed(IDiagnoseEdgeLogic startLogic, IDiagnoseEdgeLogic fromLogic);

	void diagnoseStartSuccessfully(IDiagnoseEdgeLogic startLogic, IDiagnoseEdgeLogic fromLogic);
}
