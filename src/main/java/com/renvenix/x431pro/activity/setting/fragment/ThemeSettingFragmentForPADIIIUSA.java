package com.renvenix.x431pro.activity.setting.fragment;

/** The colour theme page of its edition; the same page as the Macto one. */
public class ThemeSettingFragmentForPADIIIUSA extends ThemeSettingFragmentForMacto {
}
