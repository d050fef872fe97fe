/*
 * Declares one method through which an implementer hands out a View.OnTouchListener for callers to
 * attach.
 */
package com.renvenix.newgolo.fragment;

import android.view.View;

public interface InfaceMessageCallBack {

    public View.OnTouchListener getOutSideOnTouchListener();

}
