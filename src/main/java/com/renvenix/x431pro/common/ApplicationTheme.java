/*
 * Maps a stored theme index to Android style and layout resource ids and applies it. The index is
 * kept in preferences under "theme_type": setTheme and reloadTheme write it, while the load
 * methods and getSlidingMenuLayout read it with DefaultTheme as fallback and pass it through one
 * of the lookup switches. The load methods call Context.setTheme, which only affects views
 * inflated afterwards, so they belong before content is set. The reload methods store a value,
 * finish the tracked activity stacks and relaunch the app's launch activity so every screen is
 * rebuilt under the new setting.
 */
package com.renvenix.x431pro.common;

import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.common.ActivityPageManager;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.newgolo.utils.ScreenManager;
import com.mibevik.expedition.pro.R;

public class ApplicationTheme {
    public final static int DefaultTheme = 0;
    public final static int BlueJewelry = 1; //蓝色宝石
    public final static int BlueViolet = 2;//蓝紫色
    public final static int RedRose = 0;//玫瑰红
    public final static int GreenGrassland = 3; //绿色草原

    /**
     * Returns the launch style for a theme index; unknown indices, negatives included, reach the
     * default branch and get LaunchTheme. For example index 3 yields LaunchTheme_GreenGrassland.
     */
    public static int getThemes(int theme_type) {
        int theme = R.style.LaunchTheme;
        switch (theme_type) {
            case DefaultTheme:
                theme = R.style.LaunchTheme;
                break;
            case BlueJewelry:
                theme = R.style.LaunchTheme_BlueJewelry;
                break;
            case BlueViolet:
                theme = R.style.LaunchTheme_BlueViolet;
                break;
            case GreenGrassland:
                theme = R.style.LaunchTheme_GreenGrassland;
                break;
            default:
                theme = R.style.LaunchTheme;
                break;
        }
        return theme;
    }

    /**
     * Index 1 and index 2 both map to the BlueViolet dialog style; the initial value is always
     * overwritten because every branch, default included, assigns theme.
     */
    public static int getDialogThemes(int theme_type) {
        int theme = R.style.LaunchTheme_Dialog_BlueViolet;
        switch (theme_type) {
            case DefaultTheme:
                theme = R.style.LaunchTheme_Dialog;
                break;
            case BlueJewelry:
                theme = R.style.LaunchTheme_Dialog_BlueViolet;
                break;
            case BlueViolet:
                theme = R.style.LaunchTheme_Dialog_BlueViolet;
                break;
            case GreenGrassland:
                theme = R.style.LaunchTheme_Dialog_GreenGrassland;
                break;
            default:
                theme = R.style.LaunchTheme_Dialog;
                break;
        }
        return theme;
    }

    /**
     * Same mapping shape as getDialogThemes but for activities shown as dialogs: 1 and 2 give the
     * BlueViolet variant, 3 gives GreenGrassland, anything else the plain style.
     */
    public static int getActivityDialogThemes(int theme_type) {
        int theme = R.style.LaunchTheme_Activty_Dialog_BlueViolet;
        switch (theme_type) {
            case DefaultTheme:
                theme = R.style.LaunchTheme_Activty_Dialog;
                break;
            case BlueJewelry:
                theme = R.style.LaunchTheme_Activty_Dialog_BlueViolet;
                break;
            case BlueViolet:
                theme = R.style.LaunchTheme_Activty_Dialog_BlueViolet;
                break;
            case GreenGrassland:
                theme = R.style.LaunchTheme_Activty_Dialog_GreenGrassland;
                break;
            default:
                theme = R.style.LaunchTheme_Activty_Dialog;
                break;
        }
        return theme;
    }

    /**
     * Reads the stored index itself instead of taking it as an argument; only indices 1 and 2 get
     * the blue sliding menu, so 0, 3 and any unknown value use the default layout.
     */
    public static int getSlidingMenuLayout(Context mContext) {
        int layout = R.layout.layout_slidingmenu_blue;
        int theme_type = PreferencesManager.getInstance(mContext)
                .get("theme_type", ApplicationTheme.DefaultTheme);
        switch (theme_type) {
            case DefaultTheme:
                layout = R.layout.layout_slidingmenu_default;
                break;
            case BlueJewelry:
                layout = R.layout.layout_slidingmenu_blue;
                break;
            case BlueViolet:
                layout = R.layout.layout_slidingmenu_blue;
                break;
            case GreenGrassland:
                layout = R.layout.layout_slidingmenu_default;
                break;
            default:
                layout = R.layout.layout_slidingmenu_default;
                break;
        }
        return layout;
    }

    /**
     * Must run before the activity inflates its views, since setTheme does not restyle views that
     * already exist.
     */
    public static void loadTheme(Context mContext) {
        int theme = PreferencesManager.getInstance(mContext)
                .get("theme_type", ApplicationTheme.DefaultTheme);
        mContext.setTheme(getThemes(theme));
    }

    public static void loadDialogTheme(Context mContext) {
        int theme = PreferencesManager.getInstance(mContext)
                .get("theme_type", ApplicationTheme.DefaultTheme);
        mContext.setTheme(getDialogThemes(theme));
    }

    public static void loadActivityDialogTheme(Context mContext) {
        int theme = PreferencesManager.getInstance(mContext)
                .get("theme_type", ApplicationTheme.DefaultTheme);
        mContext.setTheme(getActivityDialogThemes(theme));
    }

    /**
     * Only persists the index; nothing is restyled until a load method runs again, for example
     * after reloadTheme restarts the activities.
     */
    public static void setTheme(Context mContext, int theme_type) {
        PreferencesManager.getInstance(mContext).put("theme_type", theme_type);
    }

    /**
     * The preference is written first so the relaunched activities read the new index when they
     * call a load method.
     */
    public static void reloadTheme(Context mContext, int theme_type) {
        PreferencesManager.getInstance(mContext).put("theme_type", theme_type);
        // 清空Activity栈
        ScreenManager.getInstance().popAll();
        // Both activity trackers are cleared so no screen styled with the old theme survives the
        // restart.
        ActivityPageManager.getInstance().finishAllActivity();

        Intent mStartActivity = mContext.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(mContext.getApplicationContext().getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above the launch activity if it is still
        // in the task.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(mStartActivity);
    }
    /**
     * Same restart sequence as reloadTheme, but the value is stored under "Orientation"; this
     * class never reads that key itself.
     */
    public static void reloadOrientation(Context mContext, int Orientation) {
        PreferencesManager.getInstance(mContext).put("Orientation", Orientation);
        // 清空Activity栈
        ScreenManager.getInstance().popAll();
        ActivityPageManager.getInstance().finishAllActivity();

        Intent mStartActivity = mContext.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(mContext.getApplicationContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(mStartActivity);
    }
}
