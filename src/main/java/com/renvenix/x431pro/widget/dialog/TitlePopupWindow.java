/*
 * Small popup that shows, below a Button or TextView, a copy of that view's text. Both overloads
 * skip a null view or empty text, so nothing is shown then, and the popup's text is replaced on
 * each call, so one instance serves many views.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibevik.expedition.pro.R;

public class TitlePopupWindow {

	private PopupWindow popupWindow;
	private TextView tv_poptext;
	
	public TitlePopupWindow(Context context) {
		View popview = LayoutInflater.from(context).inflate(R.layout.layout_dialog_title_pop, null, false);
		popupWindow = new PopupWindow(popview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		tv_poptext = (TextView) popview.findViewById(R.id.tv_poptext);
		// Overrides the focusable flag given to the constructor so the popup takes no focus, while
		// outside touches still close it thanks to the empty background set below.
		popupWindow.setFocusable(false);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap)null));
	}
	
	public void showAsDropDown(Button view) {
		if (view == null || TextUtils.isEmpty(String.valueOf(view.getText()))) {
			return;
		}
		tv_poptext.setText(String.valueOf(view.getText()));
		popupWindow.showAsDropDown(view);
	}

	public void showAsDropDown(TextView view) {
		if (view == null || TextUtils.isEmpty(String.valueOf(view.getText()))) {
			return;
		}
		tv_poptext.setText(String.valueOf(view.getText()));
		popupWindow.showAsDropDown(view);
	}
}
