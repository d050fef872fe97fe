/*
 * Given an activity and a fault code, reads the stored user id and starts a CodeAssistTask query
 * with the code and the current VIN. When the answer arrives, it closes the loading dialog and
 * shows the answer in an alert titled with the code. format turns the answer's lists into text
 * lines: first the definitions, then the causes prefixed with "- ", then each fix as its level,
 * action and part name.
 */
package com.renvenix.x431pro.module.codeAssist.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.module.codeAssist.service.CodeAssistTask;
import com.renvenix.x431pro.module.codeAssist.service.RepairItem;
import com.renvenix.x431pro.module.codeAssist.service.ResultCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Looks up the repair information of a fault code for the current VIN and shows it. */
public final class CodeAssistManager {

    private static CodeAssistManager instance;
    private final Context context;

    private CodeAssistManager(Context context) {
        // The singleton keeps the application context when one exists, so it does not hold an
        // activity alive; otherwise it falls back to the context it was given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is kept; later calls ignore their argument.
     */
    public static synchronized CodeAssistManager getInstance(Context context) {
        if (instance == null) {
            instance = new CodeAssistManager(context);
        }
        return instance;
    }

    public void showCodeAssist(final Activity activity, final String code) {
        String customerId = PreferenceHelper.getInstance(context).getString("user_id");
        new CodeAssistTask(activity).query(code, DiagnoseConstants.VIN_CODE, customerId, new CodeAssistTask.OnResultListener() {
            @Override
            public void onResult(ResultCallback result) {
                LoadingDialog.dismissLoading(activity);
                // The answer can arrive after the activity has started finishing, and a dialog on
                // it would have no window to attach to, so the alert is skipped; the loading
                // dialog is still dismissed first.
                if (!activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setTitle(code).setMessage(format(result))
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }
        });
    }

    /**
     * Example: one definition "Lean", one cause "Leak" and one fix with level "1", action
     * "Replace" and part "Hose" give "Lean\n- Leak\n1 Replace Hose". trim removes the last
     * newline, and three empty lists give "". None of the lists may be null, because each one is
     * looped over directly.
     */
    static String format(ResultCallback result) {
        StringBuilder text = new StringBuilder();
        for (String definition : result.getCodeDefinitionV1DescriptionList()) {
            text.append(definition).append('\n');
        }
        for (String cause : result.getPotentialCauseV1DescriptionList()) {
            text.append("- ").append(cause).append('\n');
        }
        for (RepairItem fix : result.getConfirmedFixWithPCDBPartVSList()) {
            text.append(fix.getFixLevel()).append(' ').append(fix.getAction()).append(' ')
                    .append(fix.getPCDBPartTerminologyName()).append('\n');
        }
        return text.toString().trim();
    }
}
