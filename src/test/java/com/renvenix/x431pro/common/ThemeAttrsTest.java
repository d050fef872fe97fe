/*
 * Checks that each launch theme supplies every attribute listed here: each drawable attribute
 * resolves to a loadable resource, each colour attribute resolves to a colour value, and none of
 * the themes turns the action bar on. A new Theme is built and applied for each style, so
 * attributes from one style never leak into the next.
 */
package com.renvenix.x431pro.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.util.TypedValue;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeAttrsTest {
    /**
     * Attributes that must resolve to a resource id that getDrawable can load.
     */
    private static final int[] DRAWABLE_ATTRS = { R.attr.diag_module_top_button_left, R.attr.diag_module_top_button_mid_pressed,
            R.attr.matco_check_box_checked, R.attr.car_icon_bg, R.attr.home_head_backgroud, R.attr.commonButtonBackground,
            R.attr.diagnoseItemBackground, R.attr.home_page_car_model };
    /**
     * Attributes that must resolve to a colour int rather than to another kind of value.
     */
    private static final int[] COLOR_ATTRS = { R.attr.setting_normal_text_color, R.attr.diag_module_top_button_text_color,
            R.attr.activebutton_normal, R.attr.sys_code_compare_found };

    @Test
    public void everyLaunchThemeGivesTheAttrsTheCodeReadsAndHidesTheActionBar() {
        int[] themes = { R.style.LaunchTheme, R.style.LaunchTheme_BlueJewelry, R.style.LaunchTheme_BlueViolet,
                R.style.LaunchTheme_GreenGrassland, R.style.LaunchTheme_Dialog, R.style.LaunchTheme_Activty_Dialog_GreenGrassland };
        for (int style : themes) {
            Resources.Theme theme = RuntimeEnvironment.getApplication().getResources().newTheme();
            theme.applyStyle(style, true);
            TypedValue v = new TypedValue();
            for (int attr : DRAWABLE_ATTRS) {
                // With resolveRefs true, references are followed to the final value, so resourceId
                // names the drawable itself.
                assertTrue(theme.resolveAttribute(attr, v, true));
                assertNotNull(RuntimeEnvironment.getApplication().getResources().getDrawable(v.resourceId));
            }
            for (int attr : COLOR_ATTRS) {
                assertTrue(theme.resolveAttribute(attr, v, true));
                // Colour ints occupy a range of types, and the check includes both ends of it.
                assertTrue(v.type >= TypedValue.TYPE_FIRST_COLOR_INT && v.type <= TypedValue.TYPE_LAST_COLOR_INT);
            }
            // Passes when windowActionBar is absent or resolves to false, where data is 0.
            assertFalse(theme.resolveAttribute(android.R.attr.windowActionBar, v, true) && v.data != 0);
        }
    }
}
