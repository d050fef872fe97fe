package com.renvenix.x431pro.widget.dialog;

/** Answer of a two-button wait dialog: the tapped button's method runs. */
public abstract class LoadingDialog2 {

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();
}
