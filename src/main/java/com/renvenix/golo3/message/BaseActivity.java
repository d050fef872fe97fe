/*
 * Base screen that loads a shared layout with a title bar and two nav buttons, then hosts subclass
 * content inside its sub-view container. onCreate sets that layout and looks up every header view,
 * so subclasses must call super.onCreate before addContentView or any setter, or those fields are
 * still null. One click listener sends taps on either nav button to the abstract leftNavClick or
 * rightNavClick that each subclass supplies.
 */
package com.renvenix.golo3.message;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class  BaseActivity extends FragmentActivity {
	
	
    public TextView header;
    protected LinearLayout leftNav, rightNav,header_view;
    protected ImageView ivLeftNav, ivRightNav;
    /**
     * Holds the root of the latest addContentView; each call replaces this reference while earlier
     * views stay inside rootLayout.
     */
    View contentView;
    LinearLayout rootLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.header_view_im);
            initUI();
    }
    public ImageView getRightImage() {
    	return ivRightNav;
    }
    public ImageView getLeftImage() {
    	return ivLeftNav;
    }
    /**
     * 添加布局到layout里面
     *
     * @param res
     */
    public void addContentView(int res) {
    	// With a null parent the inflated root's XML layout params are not applied, so addView
    	// gives it the container's default params.
    	contentView = LayoutInflater.from(this).inflate(res, null);
    	rootLayout.addView(contentView);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long id = v.getId();
            // Only the two nav containers carry this listener, so these two ids are the only ones
            // that reach here.
            if (id == R.id.leftNav) {
                    leftNavClick();
            } else if (id == R.id.rightNav) {
                    rightNavClick();
            }
        }
    };

    abstract public void leftNavClick();

    abstract public void rightNavClick();

    private void initUI() {
        leftNav = (LinearLayout) findViewById(R.id.leftNav);
        leftNav.setOnClickListener(listener);
        rightNav = (LinearLayout) findViewById(R.id.rightNav);
        rightNav.setOnClickListener(listener);
        header = (TextView) findViewById(R.id.titleName);
        rootLayout =(LinearLayout) findViewById(R.id.sub_view);
        ivLeftNav =(ImageView) findViewById(R.id.iv_left);
        ivRightNav =(ImageView) findViewById(R.id.iv_right);
        header_view =(LinearLayout) findViewById(R.id.header_view);
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
    }

	@Override
    protected void onResume() {
            super.onResume();
    }

    public void setTitel(String titleString) {
            header.setText(titleString);
    }
    public void setLeftBtnVisible(boolean visible) {
            if (visible) {
                    leftNav.setVisibility(View.VISIBLE);
            } else {
                    // INVISIBLE keeps the button's space in the header layout, unlike GONE.
                    leftNav.setVisibility(View.INVISIBLE);
            }
    }

    public void setRightBtnVisible(boolean visible) {
            if (visible) {
                    rightNav.setVisibility(View.VISIBLE);
            } else {
                    rightNav.setVisibility(View.INVISIBLE);
            }
    }

    public void setLeftBG(int resID) {
    	ivLeftNav.setBackgroundResource(resID);
    }
    
    public void setRigthBG(int resID) {
    	ivRightNav.setBackgroundResource(resID);
    }
    
    public void setHeaderViewAlpha(float value) {
    }
    
    /**
     * setClickable(false) stops this view from handling taps, while setEnabled below also switches
     * its enabled state.
     */
    public void setRightIsClickable(boolean isEnable) {
    	rightNav.setClickable(isEnable);
    }
    
    public void setRightIsEnable(boolean isEnable) {
    	rightNav.setEnabled(isEnable);
    }
   
    public void setTextSize(int size) {
    	header.setTextSize(size);
    }
    
    public void setSubviewBackgroundColor(int color) {
    	rootLayout.setBackgroundColor(color);
    }
}
