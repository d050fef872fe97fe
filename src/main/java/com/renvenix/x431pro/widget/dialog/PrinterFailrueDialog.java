/*
 * Print-failure notice with a title and an HTML message. Its positive button sends the
 * "show_PrintSetting" broadcast from the constructor's context, and its neutral button has an
 * empty click handler. There is no custom content view.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mibevik.expedition.pro.R;

public class PrinterFailrueDialog extends BaseDialog{
	Context mcontext;

	public PrinterFailrueDialog(Context context) {
		super(context);
		mcontext = context;
		setTitle(R.string.print_failure_dialog_title);
		setHtmlMessage(R.string.print_failure_dialog_content);
		setPositiveButton(R.string.print_launch_set_onestep_setbutton, true, new android.view.View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intentShowSetting = new Intent("show_PrintSetting");
						mcontext.sendBroadcast(intentShowSetting);
					}
				}
		);	
		setNeutralButton(R.string.reset_password_button_confirm, new android.view.View.OnClickListener(){
					@Override
					public void onClick(View v) {
					}
				}
		);
	}
	@Override
	public View createContentView() {
		return null;
	}
}
