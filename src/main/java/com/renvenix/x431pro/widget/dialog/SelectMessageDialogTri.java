/*
 * Works like SelectMessageDialog but adds a third, neutral button labelled btn_gam, which calls
 * the abstract gamOnClickListener. Each call builds and shows a new MessageDialog, with its
 * confirm and cancel buttons wired to yesOnClickListener and noOnClickListener. The variants
 * differ in button labels and in which applyButtonBackground calls run, and when.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.mibevik.expedition.pro.R;

public abstract class SelectMessageDialogTri {
	
	/**
     *title，message,确认、取消和第三个按钮
     * @param mContext
     * @param title
     * @param message
     * @param cancelable
     */
    public void showDialog(Context mContext, String title, String message
            , boolean cancelable) {
		MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
    	// This string form applies background 2 before any button is added.
    	messageDialog.applyButtonBackground(2);
    	messageDialog.setPositiveButton(R.string.btn_confirm, true, new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						yesOnClickListener();
					}
				});
    	
    	messageDialog.setNegativeButton(R.string.btn_canlce, true, new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						noOnClickListener();
					}
				});
    	
    	// Unlike the other two buttons, the neutral button takes no boolean flag.
    	messageDialog.setNeutralButton(R.string.btn_gam, new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gamOnClickListener();
			}
		});
    	messageDialog.show();
    }
    
    
    public void showDialog(Context mContext, int title, int message
            , boolean cancelable) {
    	// The resource-id showDialog form applies no button background.
    	MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
    	messageDialog.setPositiveButton(R.string.btn_confirm, true, new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yesOnClickListener();
			}
		});

    	messageDialog.setNegativeButton(R.string.btn_canlce, true, new android.view.View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				noOnClickListener();
			}
		});
    	  
    	messageDialog.setNeutralButton(R.string.btn_gam, new android.view.View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				gamOnClickListener();
    			}
    	});
    	
    	messageDialog.show();
    	
    }
    
    /**
     * icon is ignored; this forwards to the form without it.
     */
    public void showDialog(Context mContext,int title, int message
            ,int icon, boolean cancelable) {
    	showDialog(mContext, title, message, cancelable);
    }

    /**
     * 注册、登录和第三个按钮，设置按钮背景
     * @param mContext
     * @param title
     * @param message
     * @param cancelable
     */
    public void showDifDialog(Context mContext,int title, int message
            , boolean cancelable) {
    	MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
    	// Here the positive button is labelled register but still calls yesOnClickListener, and
    	// the negative one is labelled login and calls noOnClickListener.
    	messageDialog.setPositiveButton(R.string.register_button, true, new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yesOnClickListener();
			}
		});
    	
    	messageDialog.setNegativeButton(R.string.login, true, new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				noOnClickListener();
			}
		});
    	
    	messageDialog.setNeutralButton(R.string.btn_gam, new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gamOnClickListener();
			}
		});
    	
    	// This is the only form that applies both background 2 and background 3, after all three
    	// buttons are added.
    	messageDialog.applyButtonBackground(2);
    	messageDialog.applyButtonBackground(3);
    	messageDialog.show();
    }

    

    /**
     * 确认、取消和第三个按钮，设置按钮背景
     * @param mContext
     * @param title
     * @param message
     * @param cancelable
     */
    public void showDifDialog(Context mContext, String title, String message
            , boolean cancelable) {
    	MessageDialog messageDialog = new MessageDialog(mContext, title, message, cancelable);
    	messageDialog.setPositiveButton(R.string.btn_confirm, true, new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				yesOnClickListener();
			}
		});
    	messageDialog.setNegativeButton(R.string.btn_canlce, true, new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				noOnClickListener();
			}
		});
    	messageDialog.setNeutralButton(R.string.btn_gam, new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gamOnClickListener();
			}
    	});
    	
    	// The string showDifDialog form applies only background 2, after the buttons are added.
    	messageDialog.applyButtonBackground(2);
    	messageDialog.show();
    }
    public abstract void yesOnClickListener();
    public abstract void noOnClickListener();
    /**
     * Runs when the neutral btn_gam button is clicked.
     */
    public abstract void gamOnClickListener();
}
