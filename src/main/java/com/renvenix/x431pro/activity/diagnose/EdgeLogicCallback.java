/*
 * Reacts to the outcome of a start step in an IDiagnoseEdgeLogic chain for one menu. On failure, a
 * breaking step runs its own failure action; otherwise control returns to fromLogic, or, when
 * there is none, the dialogs close and diagnosis exits. On success, the menu starts through the
 * static menuStarter unless a non-breaking step has a fromLogic to resume.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;

final class EdgeLogicCallback
        implements IDiagnoseEdgeLogicCallback {
    final String menuId;
    final String menuName;
    final DiagnoseActivity activity;

    EdgeLogicCallback(DiagnoseActivity activity, String menuId, String menuName) {
        this.activity = activity;
        this.menuId = menuId;
        this.menuName = menuName;
    }

    @Override
    public final void diagnoseStartFailed(
            IDiagnoseEdgeLogic startLogic,
            IDiagnoseEdgeLogic fromLogic) {
        if (startLogic.isNeedBreak()) {
            startLogic.startFailedAction();
            return;
        }

        if (fromLogic != null) {
            fromLogic.diagnoseStart();
        } else {
            activity.dismissDialogs();
            activity.exitDiagnose(null);
        }
    }

    @Override
    public final void diagnoseStartSuccessfully(
            IDiagnoseEdgeLogic startLogic,
            IDiagnoseEdgeLogic fromLogic) {//If the interrupt start successful action is the jump next state
        // Example: a non-breaking step with fromLogic set goes to the else branch and calls
        // fromLogic.diagnoseStart(); a null fromLogic starts the menu.
        if (startLogic.isNeedBreak() || fromLogic == null) {
            DiagnoseActivity.menuStarter.start(menuId, menuName);
        } else {
            if (fromLogic != null) {
                fromLogic.diagnoseStart();
            }
        }
    }
}
