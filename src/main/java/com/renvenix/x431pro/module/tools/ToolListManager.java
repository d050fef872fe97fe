/*
 * Builds the list of tool entries, each with an icon, a title, and a package and class to launch.
 * refreshData empties the list and then checks, in a fixed order, whether each package is
 * installed, adding an entry only when it is. The constructor fills the list once, and later calls
 * to refreshData rebuild the same list object.
 */
package com.renvenix.x431pro.module.tools;

import android.content.Context;
import android.util.Log;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.module.base.BaseItem;
import com.renvenix.x431pro.module.tools.model.ToolItem;

import java.util.ArrayList;

public final class ToolListManager extends BaseItem
{

    private static final long serialVersionUID = 2688699541675754386L;
    /**
     * 定义菜单栏总list
     */
    private ArrayList<ToolItem> list = new ArrayList<ToolItem>();

    public ToolListManager(Context context)
    {

        refreshData(context);
    }

    /**
     * Returns the field itself, not a copy, so callers see, and can change, the list that
     * refreshData clears and refills.
     */
    public ArrayList<ToolItem> getList()
    {
        return list;
    }

    public void refreshData(Context context)
    {

        // Clearing first keeps a repeated refresh from stacking duplicate entries. The size check
        // only skips the call when the list is already empty.
        if (list.size() > 0)
        {
            list.clear();
        }

        // One variable is reused, but each branch assigns a new ToolItem before adding it, so no
        // two entries share an object.
        ToolItem item = null;
        /* 示波器 */
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_oscilloscope);
            item.setTitleResid(R.string.tool_item_name_oscillograph);
            item.setPkgeName("com.renvenix.oscilloscope");
            item.setClsName("com.renvenix.oscilloscope.OscilloscopeActivity");
            list.add(item);
        }

        /* 传感器 */
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_sensor);
            item.setTitleResid(R.string.tool_item_name_sensor);
            item.setPkgeName("com.renvenix.sensor");
            item.setClsName("com.renvenix.sensor.SensorActivity");
            list.add(item);
        }
        
        /* 三用表 */
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor"))
        {
            // This entry depends on the sensor package being installed and starts a multimeter
            // activity inside that package, so it appears exactly when the sensor entry does.
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_multimeter);
            item.setTitleResid(R.string.tool_item_name_multimeter);
            item.setPkgeName("com.renvenix.sensor");
            item.setClsName("com.renvenix.multimeter.MultimeterActivity");
            list.add(item);
        }

        /* 电池检测 */
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.batterytest")) 
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_batterycheck);
            item.setTitleResid(R.string.tool_item_name_battery_detection);
            item.setPkgeName("com.renvenix.batterytest");
            item.setClsName("com.renvenix.batterytest.BatteryTestActivity");
            list.add(item);
        }
        // 电池检测
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.battery"))
        {
            // Both battery packages are checked independently. If both are installed, two entries
            // with the same title and icon appear, each launching the same class name under a
            // different package.
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_batterycheck);
            item.setTitleResid(R.string.tool_item_name_battery_detection);
            item.setPkgeName("com.renvenix.battery");
            item.setClsName("com.renvenix.batterytest.BatteryTestActivity");
            list.add(item);
        }
        
        /* 内窥镜 */
        if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d"))
        {
            // The endoscope entry launches the camera class through the gallery package, so it
            // depends on that package being installed.
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_endoscopy);
            item.setTitleResid(R.string.tool_item_name_endoscope);
            item.setPkgeName("com.android.gallery3d");
            item.setClsName("com.android.camera.CameraLauncher");
            list.add(item);
        }

        // When LoginChecker.isCodeAuroraPlatform() is true, the photograph entry checks and
        // launches org.codeaurora.snapcam instead of the gallery package. The class name stays the
        // same either way.
        String package_name_photograph = "com.android.gallery3d";
        if(LoginChecker.isCodeAuroraPlatform()) {
            package_name_photograph = "org.codeaurora.snapcam";
        }
        /* 拍照 */
        if (SystemAppTools.getAppsIsExist(context, package_name_photograph))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_photograph);
            item.setTitleResid(R.string.tool_item_name_photograph);
            item.setPkgeName(package_name_photograph);
            item.setClsName("com.android.camera.CameraLauncher");
            list.add(item);
        }

        /* 浏览器 */
        item = new ToolItem();
        // This entry is added with no install check, so every refresh yields at least one entry.
        // Its package and class are both the literal "browser" rather than installed names.
        item.setImageResid(R.drawable.tools_browser);
        item.setTitleResid(R.string.tool_item_name_browser);
        item.setPkgeName("browser");
        item.setClsName("browser");
        list.add(item);

        /* 点火分析 */
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope"))
        {
            // The ignition entry shares the oscilloscope package with the first entry, so both
            // appear or neither does.
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_ignition);
            item.setTitleResid(R.string.tool_item_name_ignitionanalysis);
            item.setPkgeName("com.renvenix.oscilloscope");
            item.setClsName("com.renvenix.ignition.IgnitionActivity");
            list.add(item);
        }
        
        /* 文件管理器 */
        if (SystemAppTools.getAppsIsExist(context, "com.estrongs.android.pop"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_file_explorer_normal);
            item.setTitleResid(R.string.tool_item_name_file_explorer);
            item.setPkgeName("com.estrongs.android.pop");
            // From here on, several entries set an empty class name, leaving only the package to
            // identify what to launch.
            item.setClsName("");
            list.add(item);
        }

        if (SystemAppTools.getAppsIsExist(context, "com.tencent.mm"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_wechat_normal);
            item.setTitleResid(R.string.tool_item_name_wechat);
            item.setPkgeName("com.tencent.mm");
            item.setClsName("");
            list.add(item);
        }

        if (SystemAppTools.getAppsIsExist(context, "com.screeclibinvoke"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_du_recorder_normal);
            item.setTitleResid(R.string.tool_item_name_du_recorder);
            item.setPkgeName("com.screeclibinvoke");
            item.setClsName("");
            list.add(item);
        }

        if (SystemAppTools.getAppsIsExist(context, "com.teamviewer.quicksupport.market"))
        {
            // The two TeamViewer packages are checked separately. Both can appear, with the same
            // icon and title.
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_team_viewer_normal);
            item.setTitleResid(R.string.tool_item_name_team_viewer);
            item.setPkgeName("com.teamviewer.quicksupport.market");
            item.setClsName("");
            list.add(item);
        }
        if (SystemAppTools.getAppsIsExist(context, "com.teamviewer.teamviewer.market.mobile"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_team_viewer_normal);
            item.setTitleResid(R.string.tool_item_name_team_viewer);
            item.setPkgeName("com.teamviewer.teamviewer.market.mobile");
            item.setClsName("");
            list.add(item);
        }

        if (SystemAppTools.getAppsIsExist(context, "com.zenmeno.wallet"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_wallet_normal);
            item.setTitleResid(R.string.tool_item_name_wallet);
            item.setPkgeName("com.zenmeno.wallet");
            item.setClsName("com.zenmeno.wallet.ui.activity.common.LoginAndRegisterActivity");
            list.add(item);
        }
        
        if (SystemAppTools.getAppsIsExist(context, "com.android.email"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_mail_normal);
            item.setTitleResid(R.string.tool_item_name_email);
            item.setPkgeName("com.android.email");
            item.setClsName("");
            list.add(item);
        }

        // Logs the platform flag that both the photograph and album package choices depend on.
        Log.d("jdoe", "package_name_album:" + LoginChecker.isCodeAuroraPlatform());
        // On platforms where LoginChecker.isCodeAuroraPlatform() is true, the album checks
        // org.codeaurora.gallery. The class name, however, stays
        // com.android.gallery3d.app.GalleryActivity for either package.
        String package_name_album = "com.android.gallery3d";
        if(LoginChecker.isCodeAuroraPlatform()) {
            package_name_album = "org.codeaurora.gallery";
        }
        /*相册*/
        if (SystemAppTools.getAppsIsExist(context, package_name_album))
        {   
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_album_normal);
            item.setTitleResid(R.string.tool_item_name_album);
            item.setPkgeName(package_name_album);
            item.setClsName("com.android.gallery3d.app.GalleryActivity");
            list.add(item);
        }
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.otaupgrade"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_ota_upgrade_normal);
            item.setTitleResid(R.string.tool_item_name_ota_upgrade);
            item.setPkgeName("com.renvenix.otaupgrade");
            item.setClsName("");
            list.add(item);
        }
        if (SystemAppTools.getAppsIsExist(context, "com.android.music"))
        {
            // The video player entry is gated on the music package and launches a class inside it.
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_video_player_normal);
            item.setTitleResid(R.string.tool_item_name_video_player);
            item.setPkgeName("com.android.music");
            item.setClsName("com.android.music.VideoBrowserActivity");
            list.add(item);
        }
        if (SystemAppTools.getAppsIsExist(context, "com.facebook.katana"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_facebook_normal);
            item.setTitleResid(R.string.tool_item_name_facebook);
            item.setPkgeName("com.facebook.katana");
            item.setClsName("");
            list.add(item);
        }

        if (SystemAppTools.getAppsIsExist(context, "com.google.android.gms"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_gms_application_normal);
            item.setTitleResid(R.string.tool_item_name_gms_application);
            item.setPkgeName("com.google.android.gms");
            item.setClsName("");
            list.add(item);
        }
        // The calculator is checked last. The list order always follows the order of these checks.
        if (SystemAppTools.getAppsIsExist(context, "com.android.calculator2"))
        {
            item = new ToolItem();
            item.setImageResid(R.drawable.tools_calculator_normal);
            item.setTitleResid(R.string.tool_item_name_calculator);
            item.setPkgeName("com.android.calculator2");
            item.setClsName("");
            list.add(item);
        }
        
    }
}
