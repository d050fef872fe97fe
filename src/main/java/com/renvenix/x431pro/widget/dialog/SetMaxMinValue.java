/*
 * Dialog with two numeric fields that sets the upper and lower bounds of a graph and hands them to
 * a GraphGridFragment. A shared regex input filter checks each keystroke first. A text watcher
 * then parses the field and records whether it holds a number; once both fields do, it enables
 * confirm only when max is not below min. Confirm passes both values to the fragment through
 * onSetMaxMin. Only the two buttons and key presses can open the dismissal gate, and
 * setfromFragment must be called before the user types, because the warning toast reads its string
 * through the fragment.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.activity.diagnose.fragment.GraphGridFragment;
import com.mibevik.expedition.pro.R;

/**
 * 自定义设置波形图最大和最小值Dialog
 */
public class SetMaxMinValue extends BaseDialog {
	private View mContentView = null;
	private Button btnSure;
	private EditText editMax, editMin;
	private double maxValue,minValue;
	/**
	 * Set by the watchers after a successful parse and cleared when parsing fails; the
	 * max-against-min check runs only when the other field's flag is already true.
	 */
	private boolean bValidMax = false, bValidMin = false; 
	private GraphGridFragment mfromFragment = null;
	private boolean bCanDismiss = false;
	private Context mcontext;
	
	/**
	 * Accepts an integer part of 1 to 6 digits not starting with 0, a lone "-", "-" followed by 1
	 * to 3 digits, or 0 or -0, optionally followed by a point and up to two decimals; "123456.78"
	 * and "-999." match, while "1234567" and "-1000" do not.
	 */
	private String strReg = "^([1-9]\\d{0,5}|(-|-[1-9]\\d{0,2})|-?0)(\\.|\\.\\d{0,2})?$";  
	private InputFilter[] mMyFilter = new InputFilter[] { 
			
			new MyInputFilter()	
		};
	
	public SetMaxMinValue(Context context) {
		super(context);
		mcontext = context;
		setTitle(R.string.btn_set_max_min);
		mContentView = LayoutInflater.from(context).inflate(R.layout.setting_max_min_value, null);
		editMax = (EditText) mContentView.findViewById(R.id.edit_setMaxValue);
		editMin = (EditText) mContentView.findViewById(R.id.edit_setMinValue);
		editMax.addTextChangedListener(new TextWatcher() {

	        public void onTextChanged(CharSequence s, int start, int before, int count) {

	        }

	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	        }

			@Override
			public void afterTextChanged(Editable s) {
				try{  				
					// Example: with min already 10, typing "5" gives max 5, below 10, so the toast
					// shows and confirm is disabled; typing a "0" after it gives 50 and re-enables
					// confirm.
					maxValue = Double.parseDouble(editMax.getText().toString());
					bValidMax = true;
					if (bValidMin) {
						if (maxValue < minValue) {
							NToast.shortToast(
									mcontext,
									mfromFragment.getResources().getString(R.string.settingMax_need_above_min_));
							btnSure.setEnabled(false);
						} else{
							btnSure.setEnabled(true);
						}
					}
				}catch(NumberFormatException e){  
					bValidMax = false;
					btnSure.setEnabled(false);
				}
			}
	    });
		
		editMax.setFilters(mMyFilter);
		editMin.setFilters(mMyFilter);
		editMin.addTextChangedListener(new TextWatcher() {

	        public void onTextChanged(CharSequence s, int start, int before, int count) {

	        }

	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	        }

			@Override
			public void afterTextChanged(Editable s) {
				try{  
					minValue = Double.parseDouble(editMin.getText().toString());
					bValidMin = true;
					if (bValidMax) {
						if (maxValue < minValue) {
							NToast.shortToast(
									mcontext,
									mfromFragment.getResources().getString(R.string.settingMax_need_above_min_));
							btnSure.setEnabled(false);
						} else{
							btnSure.setEnabled(true);
						}
					}
					
				}catch(NumberFormatException e){  
					bValidMin = false;
					btnSure.setEnabled(false);
				}
			}
	    });
		
		
		setPositiveButton(R.string.common_confirm, true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mfromFragment != null) {
					mfromFragment.onSetMaxMin(maxValue, minValue);
				}
				// Opens the gate in dismiss() so the dialog can close after the values are handed
				// over.
				bCanDismiss = true;
				

			}
		});

		setNegativeButton(R.string.common_cancel, true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bCanDismiss = true;

			}
		});
		// Looked up from the dialog's own view rather than the content view; it starts disabled,
		// so confirm stays off until both fields hold numbers with max not below min.
		btnSure = (Button) findViewById(R.id.button1);
		btnSure.setEnabled(false);
		
		
	}
	
	public void setSettingMaxValue(float fMax) {
		String strSet = (String) editMax.getHint();
		// Appends to the current hint, so a hint "Max" with fMax 100 becomes "Max < 100.0", and a
		// second call appends again.
		strSet = strSet + " < " + fMax;
		editMax.setHint(strSet);
	}
	
	public void setSettingMinValue(float fMin) {
		String strSet = (String) editMin.getHint();
		strSet = strSet + " > " + fMin;
		editMin.setHint(strSet);
	}

	@Override
	public View createContentView() {
		return mContentView;
	}

	public void setMaxValue(float fMax){
		// setText goes through the input filter and fires the watcher, which reparses the text and
		// updates the validity flag and confirm state.
		maxValue = fMax;
		editMax.setText(fMax+"");
	}
	
	public void setMinValue(float fMin){
		minValue = fMin;
		editMin.setText(fMin+"");
	}
	public void setfromFragment(GraphGridFragment fragment){
		mfromFragment = fragment;
	}
	
	public void dismiss() {
		// Once a button or key has set the flag it stays true, so every later dismiss call closes
		// the dialog.
		if(bCanDismiss){
			super.dismiss();
		}
		
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    bCanDismiss = true;
	    return super.onKeyDown(keyCode, event);  
	} 
	
	/**
	 * Checks the text as it would read after the edit. Returning "" drops the whole
	 * insertion.
	 */
	class MyInputFilter implements InputFilter{  

	    @Override  
	    public CharSequence filter(CharSequence source, int start, int end,  
	            Spanned dest, int dstart, int dend) {  
		   // Splices the inserted range into the current text, e.g. dest "12" with the cursor at 2
		   // and source "3" gives "123"; for a deletion the source is already empty, so returning
		   // "" still lets the deletion through.
		   String strTemp = dest.subSequence(0, dstart).toString()
				   + source.subSequence(start, end)
				   + dest.subSequence(dend, dest.length());
	       boolean bValid = strTemp.matches(strReg);
	       if (!bValid) {
	    	   return "";
		   }
	       return source;
	    	
	    }  
	
	}
	
}
