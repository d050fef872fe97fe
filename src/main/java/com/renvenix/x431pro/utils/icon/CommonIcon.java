/*
 * Holds the COMMON-area package catalogue in the same seven-key map form as AmericaIcon. It also
 * has a check that compares two such lists by softPackageId and icon and reports differences only
 * to the Android log. getLists builds fresh maps on each call, and getOldLists returns null.
 */
package com.renvenix.x431pro.utils.icon;

import android.content.Context;
import android.util.Log;

import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonIcon
{
	public static List<HashMap<String, String>> getLists(Context context)
	{

		List<HashMap<String, String>> businessData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> itemMap = new HashMap<String, String>();
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "DEMO");
		itemMap.put("name", "Demo");
		itemMap.put("name_zh", 		R.string.DEMO_zh+"");
		itemMap.put("icon", "icon_demo");
		itemMap.put("areaId", "COMMON");
		itemMap.put("sname", 		context.getString(R.string.DEMO));
		itemMap.put("sname_zh", "YANSHICHENGXU");
		businessData.add(itemMap);

		// OBD2
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "EOBD2");
		itemMap.put("name", 		"EOBD");
		itemMap.put("name_zh", 		R.string.EOBD2_zh+"");
		// EOBD2 uses icon_eobd here, whereas AmericaIcon gives EOBD2 icon_eobd2. Passing
		// AmericaIcon's list as old and this one as new to difForIcon therefore logs that pair as
		// an icon mismatch.
		itemMap.put("icon", "icon_eobd");
		itemMap.put("areaId", "COMMON");
		itemMap.put("sname", 		context.getString(R.string.EOBD2));
		itemMap.put("sname_zh", "OBDII&EOBD");
		businessData.add(itemMap);

		// OBD CAN
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "EOBD2CAN");
		itemMap.put("name", 		"OBD CAN");
		itemMap.put("name_zh", 		R.string.EOBD2CAN_zh+"");
		itemMap.put("icon", "icon_eobd2");
		itemMap.put("areaId", "COMMON");
		itemMap.put("sname", 		context.getString(R.string.EOBD2CAN));
		itemMap.put("sname_zh", "OBDCAN");
		businessData.add(itemMap);
		
		// OBD Heavy-Duty
		itemMap = new HashMap<String, String>();
		// This id contains a space and a hyphen. The next entry, HD_OBD, shares its name "HD OBD"
		// and its sname_zh, so only softPackageId, name_zh, icon and sname tell the two apart.
		itemMap.put("softPackageId", "OBD Heavy-Duty");
		itemMap.put("name", 		"HD OBD");
		itemMap.put("name_zh", 		R.string.OBD_Heavy_Duty_zh+"");
		itemMap.put("icon", "icon_obd_heavy_duty");
		itemMap.put("areaId", "COMMON");
		itemMap.put("sname", 		context.getString(R.string.OBD_Heavy_Duty));
		itemMap.put("sname_zh", "ZHONGXINGCHEBIAOZHUN");
		businessData.add(itemMap);
		
		// hd_obd
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "HD_OBD");
		itemMap.put("name", 		"HD OBD");
		itemMap.put("name_zh", 		R.string.HD_OBD_zh+"");
		itemMap.put("icon", "icon_hd_obd");
		itemMap.put("areaId", "COMMON");
		itemMap.put("sname", 		context.getString(R.string.HD_OBD));
		itemMap.put("sname_zh", "ZHONGXINGCHEBIAOZHUN");
		businessData.add(itemMap);
		
		return businessData;
	}
	
	public static List<HashMap<String, String>> getOldLists(Context context){
		List<HashMap<String, String>> businessData = null;//我的旧表
		return businessData;
	}

	/**
	 * Logs entries of the old list that are missing from the new list or whose icon differs.
	 */
	public static void difForIcon(List<HashMap<String, String>> businessData, List<HashMap<String, String>> businessDataOld){
		// Either list being null throws NullPointerException here.
		Log.i("IconCheck", "{"+"新表SIZE="+businessData.size()+":旧表SIZE="+businessDataOld.size()+"}");
		// For each old entry, scans the new list for an id equal ignoring case, costing old size
		// times new size comparisons. Entries that appear only in the new list are never reported.
		// A null id or icon on the old side throws once it is compared; a null on the new side
		// just makes the comparison false.
		for(int i=0;i<businessDataOld.size();i++){
			String softPackageIDOld = businessDataOld.get(i).get("softPackageId");
			boolean flag = false;
			for(int j=0;j<businessData.size();j++){
				String softPackageIDNew = businessData.get(j).get("softPackageId");
				if(softPackageIDOld.equalsIgnoreCase(softPackageIDNew)){
					flag = true;
					String iconNew = businessData.get(j).get("icon");
					String iconOld = businessDataOld.get(i).get("icon");
					if(!iconOld.equalsIgnoreCase(iconNew)){
						Log.e("IconCheck", "<"+"new="+softPackageIDNew+":"+iconNew+">"+"<old="+softPackageIDOld+":"+iconOld+">");
					}
					// break stops at the first match, so later duplicates of the same id in the
					// new list are never checked.
					break;
				}
			}
			if(!flag){
				// i is the position in the old list. For example, with AmericaIcon's list as old
				// and getLists as new, RESETBRAKE at index 2 logs <old(2)=RESETBRAKE>.
				Log.e("IconCheck", "<"+"old("+i+")="+softPackageIDOld+">");
			}
		}
	}
}
