/*
 * Forwards each configuration change this layout receives to one optional listener, after
 * LinearLayout's own handling has run. setListener replaces any earlier listener, and passing null
 * stops forwarding.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** LinearLayout that reports configuration changes to a listener. */
public class ConfigChangeLayout extends LinearLayout {

    public interface OnConfigurationChangedListener {
        void onConfigurationChanged(Configuration newConfig);
    }

    private OnConfigurationChangedListener listener;

    public ConfigChangeLayout(Context context) {
        super(context);
    }

    public ConfigChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnConfigurationChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With no listener set, the change is handled only by the superclass.
        if (listener != null) {
            listener.onConfigurationChanged(newConfig);
        }
    }
}
