/*
 * Builds the ordered list of entries shown in the tool view, each pairing an icon, a title, a
 * package name and an activity class name. The constructor fills the list through refreshData,
 * which can be called again later to rebuild it in place. Each entry except the browser is added
 * only when SystemAppTools.getAppsIsExist reports its package for the given context.
 */
package com.renvenix.x431pro.module.tool;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.x431pro.module.base.BaseModel;
import com.renvenix.x431pro.module.tools.model.ToolItem;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

/**
 * 工具视图的节目列表数据
 */
public class ToolDataInfoList extends BaseModel {
	private static final long serialVersionUID = 2688699541675754386L;
	/**
	 * getList hands out this same instance, and refreshData clears and refills it rather than
	 * replacing it, so a held reference sees each rebuild.
	 */
	private ArrayList<ToolItem> list = new ArrayList<ToolItem>();

	public ToolDataInfoList(Context context) {
		refreshData(context);
	}

	/**
	 * Returns the live list, not a copy, so changes by a caller affect this model.
	 */
	public ArrayList<ToolItem> getList() {
		return list;
	}

	/**
	 * Appends entries in a fixed order, so with only the sensor package reported the list becomes
	 * sensor, multimeter and browser, three entries in all.
	 */
	public void refreshData(Context context) {
		// Clearing first keeps a second call from duplicating every entry.
		if (list.size() > 0) {
			list.clear();
		}
		if (SystemAppTools.getAppsIsExist(context,
				"com.renvenix.oscilloscope")) {
			ToolItem infoTemp = new ToolItem();
			infoTemp.setImageResid(R.drawable.left_oscilloscope_normal);
			infoTemp.setTitleResid(R.string.tool_item_name_oscillograph);
			infoTemp.setPkgeName("com.renvenix.oscilloscope");
			infoTemp.setClsName("com.renvenix.oscilloscope.OscilloscopeActivity");
			list.add(infoTemp);
		}
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
			ToolItem infoTemp = new ToolItem();
			infoTemp.setImageResid(R.drawable.left_sensor_normal);
			infoTemp.setTitleResid(R.string.tool_item_name_sensor);
			infoTemp.setPkgeName("com.renvenix.sensor");
			infoTemp.setClsName("com.renvenix.sensor.SensorActivity");
			list.add(infoTemp);
		}
		// The multimeter is shipped inside the sensor package
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
			ToolItem infoTemp = new ToolItem();
			infoTemp.setImageResid(R.drawable.left_multimeter_normal);
			infoTemp.setTitleResid(R.string.tool_item_name_multimeter);
			infoTemp.setPkgeName("com.renvenix.sensor");
			infoTemp.setClsName("com.renvenix.multimeter.MultimeterActivity");
			list.add(infoTemp);
		}
		if (SystemAppTools.getAppsIsExist(context,
				"com.renvenix.batterytest")) {
			ToolItem infoTemp = new ToolItem();
			infoTemp.setImageResid(R.drawable.left_check_normal);
			infoTemp.setTitleResid(R.string.tool_item_name_battery_detection);
			infoTemp.setPkgeName("com.renvenix.batterytest");
			infoTemp.setClsName("com.renvenix.batterytest.BatteryTestActivity");
			list.add(infoTemp);
		}

		if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d")) {
			ToolItem infoTemp = new ToolItem();
			infoTemp.setImageResid(R.drawable.left_endoscopy_normal);
			infoTemp.setTitleResid(R.string.tool_item_name_endoscope);
			infoTemp.setPkgeName("com.android.gallery3d");
			infoTemp.setClsName("com.android.camera.CameraLauncher");
			list.add(infoTemp);
		}

		// Same package and activity as the endoscope entry above; only the icon and title differ.
		if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d")) {
			ToolItem infoTemp = new ToolItem();
			infoTemp.setImageResid(R.drawable.left_picture_normal);
			infoTemp.setTitleResid(R.string.tool_item_name_photograph);
			infoTemp.setPkgeName("com.android.gallery3d");
			infoTemp.setClsName("com.android.camera.CameraLauncher");
			list.add(infoTemp);
		}

		// The browser entry is always shown
		ToolItem infoTemp = new ToolItem();
		infoTemp.setImageResid(R.drawable.left_web_normal);
		infoTemp.setTitleResid(R.string.tool_item_name_browser);
		infoTemp.setPkgeName("browser");
		infoTemp.setClsName("browser");
		list.add(infoTemp);
		// Comes after the browser entry, so when present it is always last.
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.ignition")) {
			ToolItem infoTemp1 = new ToolItem();
			infoTemp1.setImageResid(R.drawable.left_fire);
			infoTemp1.setTitleResid(R.string.tool_item_name_ignitionanalysis);
			infoTemp1.setPkgeName("com.renvenix.ignition");
			infoTemp1.setClsName("com.renvenix.ignition.IgnitionActivity");
			list.add(infoTemp1);
		}
	}
}
