/*
 * Supplies a LayoutTransition that animates views as they are added to or removed from a layout.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.animation.Animator;
import android.animation.LayoutTransition;

public class BottomButtonTransition {

	/**
	 * Each of the four transition types is read from a new LayoutTransition and set back
	 * unchanged, so the platform's default animations are used; every call returns a separate
	 * instance, so layouts never share one.
	 */
	public static LayoutTransition getLayoutTransition(Object object) {
		LayoutTransition mTransition=new LayoutTransition();
		Animator appearingAnimator = mTransition.getAnimator(LayoutTransition.APPEARING);
		mTransition.setAnimator(LayoutTransition.APPEARING, appearingAnimator);
		Animator changeAppearAnimator= mTransition.getAnimator(LayoutTransition.CHANGE_APPEARING);
		mTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, changeAppearAnimator);
		Animator disAppearingAnimator = mTransition.getAnimator(LayoutTransition.DISAPPEARING);
		mTransition.setAnimator(LayoutTransition.DISAPPEARING, disAppearingAnimator);
		Animator changeDisAppearAnimator= mTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING);
		mTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, changeDisAppearAnimator);
		return mTransition;
	}
}
