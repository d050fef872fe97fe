/*
 * Builds the catalogue of vehicle software packages for the USA area as a list of string maps, one
 * map per package. The one static method creates every list and map anew on each call and reads
 * display text from the given Context's string resources, so a caller may change the result
 * without affecting later calls. Every map carries the same seven keys, with areaId fixed to
 * "USA". The list order is the order of the blocks below: demo and OBD first, then the service
 * resets, then the makes.
 */
package com.renvenix.x431pro.utils.icon;

import android.content.Context;

import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AmericaIcon {
	/**
	 * Returns 25 entries. The Context is used for getString, so a null Context fails with
	 * NullPointerException before anything is returned. Each block allocates a fresh map, puts the
	 * seven keys and appends it, so no two list elements share a map.
	 */
	public static List<HashMap<String, String>> getLists(Context context) {
		
		
		// ArrayList keeps insertion order, and that is the only ordering this method applies.
		List<HashMap<String, String>> businessData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> itemMap = new HashMap<String, String>();
		itemMap = new HashMap<String, String>();
		// softPackageId is the value entries are matched by; CommonIcon.difForIcon compares it
		// case-insensitively across two lists.
		itemMap.put("softPackageId", "DEMO");
		// In the first ten entries, name is the localized resource string rather than a literal,
		// so it follows the device language.
		itemMap.put("name", 		context.getString(R.string.DEMO));
		// name_zh holds the resource id itself, not text. Concatenating the int with "" turns it
		// into its decimal digits, so a reader must parse it back with Integer.parseInt and pass
		// it to getString to show the Chinese name.
		itemMap.put("name_zh", 		R.string.DEMO_zh+"");
		itemMap.put("icon", "icon_demo");
		itemMap.put("areaId", "USA");
		// In the first ten entries, sname and sname_zh are the same two-digit string. The eight
		// resets run "01" to "08", while DEMO and EOBD2, added first, take "09" and "10". Sorting
		// by this string ("01" < … < "09" < "10") therefore puts the resets first, unlike list
		// position.
		itemMap.put("sname", "09");
		itemMap.put("sname_zh","09");
		businessData.add(itemMap);

		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "EOBD2");
		itemMap.put("name", 		context.getString(R.string.EOBD2));
		itemMap.put("name_zh", 		R.string.EOBD2_zh+"");
		itemMap.put("icon", "icon_eobd2");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", "10");
		itemMap.put("sname_zh","10");
		businessData.add(itemMap);

		// 刹车制动系统复位: Brake Reset
		itemMap = new HashMap<String, String>();
		// Each reset entry pairs an id with the icon key formed from its lower-case resource name.
		// RESETBMS is the exception: it uses resetbattery resources and icon_resetbattery, so the
		// icon key cannot be derived from the id.
		itemMap.put("softPackageId", "RESETBRAKE");
		itemMap.put("name", 		context.getString(R.string.resetbrake));
		itemMap.put("name_zh", 		R.string.resetbrake_zh+"");
		itemMap.put("icon", "icon_resetbrake");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", "01");
		itemMap.put("sname_zh", "01");
		businessData.add(itemMap);

		// 机油复位: Oil Reset
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "RESETOIL");
		itemMap.put("name", 		context.getString(R.string.resetoil));
		itemMap.put("name_zh", 		R.string.resetoil_zh+"");
		itemMap.put("icon", "icon_resetoil");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", "02");
		itemMap.put("sname_zh", "02");
		businessData.add(itemMap);

		// 转向系统复位: SAS Reset
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "RESETSAS");
		itemMap.put("name", 		context.getString(R.string.resetsas));
		itemMap.put("name_zh", 		R.string.resetsas_zh+"");
		itemMap.put("icon", "icon_resetsas");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", "03");
		itemMap.put("sname_zh", "03");
		businessData.add(itemMap);

		// 电池管理系统复位: BMS Reset
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "RESETBMS");
		itemMap.put("name", 		context.getString(R.string.resetbattery));
		itemMap.put("name_zh", 		R.string.resetbattery_zh+"");
		itemMap.put("icon", "icon_resetbattery");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", "04");
		itemMap.put("sname_zh", "04");
		businessData.add(itemMap);

		//防抱死刹车系统放气: ABS Bleed
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "RESETBLEED");
		itemMap.put("name", 		context.getString(R.string.resetbleed));
		itemMap.put("name_zh", 		R.string.resetbleed_zh+"");
		itemMap.put("icon", "icon_resetbleed");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", "05");
		itemMap.put("sname_zh", "05");
		businessData.add(itemMap);

		//电子驻车系统复位
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "RESETETS");
		itemMap.put("name", 		context.getString(R.string.resetets));
		itemMap.put("name_zh", 		R.string.resetets_zh+"");
		itemMap.put("icon", "icon_resetets");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", "06");
		itemMap.put("sname_zh", "06");
		businessData.add(itemMap);

		//胎压监视系统复位: TPMS Reset
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "RESETTPMS");
		itemMap.put("name", 		context.getString(R.string.resettpms));
		itemMap.put("name_zh", 		R.string.resettpms_zh+"");
		itemMap.put("icon", "icon_resettpms");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", "07");
		itemMap.put("sname_zh", "07");
		businessData.add(itemMap);

		//柴油微粒过滤器复位: DPF Reset
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "RESETDPF");
		itemMap.put("name", 		context.getString(R.string.resetdpf));
		itemMap.put("name_zh", 		R.string.resetdpf_zh+"");
		itemMap.put("icon", "icon_resetdpf");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", "08");
		itemMap.put("sname_zh", "08");
		businessData.add(itemMap);
		// DS_CHRYSLER:克莱斯勒柴油板
		itemMap = new HashMap<String, String>();
		// From here the fields swap roles. name becomes a fixed English literal, sname becomes the
		// localized string from resources, and sname_zh is a fixed uppercase Latin string that
		// does not change with locale.
		itemMap.put("softPackageId", "DS_CHRYSLER");
		itemMap.put("name", "Chrysler Diesel");
		itemMap.put("name_zh", 		R.string.DS_CHRYSLER_zh+"");
		itemMap.put("icon", "icon_ds_chrysler");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.DS_CHRYSLER));
		itemMap.put("sname_zh", "KELAISILECHAIYOUBAN");
		businessData.add(itemMap);

		// DS_GM:通用柴油板
		itemMap = new HashMap<String, String>();
		// DS_GM, GM and GMNAPA are three separate ids. Matching is on the whole softPackageId, so
		// none of them is treated as a variant of another.
		itemMap.put("softPackageId", "DS_GM");
		itemMap.put("name", "GM Diesel");
		itemMap.put("name_zh", 		R.string.DS_GM_zh+"");
		itemMap.put("icon", "icon_ds_gm");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.DS_GM));
		itemMap.put("sname_zh", "TONGYONGCHAIYOUBAN");
		businessData.add(itemMap);

		// Ford (USA) Diesel:美国福特柴油板
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "DS_USAFORD");
		itemMap.put("name", "Ford (USA) Diesel");
		itemMap.put("name_zh", 		R.string.DS_USAFORD_zh+"");
		itemMap.put("icon", "icon_ds_usaford");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.DS_USAFORD));
		itemMap.put("sname_zh", "MEIGUOFUTECHAIYOUBAN");
		businessData.add(itemMap);

		// BENZNAPA:奔驰NAPA板
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "BENZNAPA");
		itemMap.put("name", "BENZ NAPA");
		itemMap.put("name_zh", 		R.string.BENZNAPA_zh+"");
		itemMap.put("icon", "icon_benznapa");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.BENZNAPA));
		itemMap.put("sname_zh", "BENZNAPA");
		businessData.add(itemMap);

		// BXFIAT:巴西菲亚特
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "BXFIAT");
		itemMap.put("name", "FIAT (BRA)");
		itemMap.put("name_zh", 		R.string.BXFIAT_zh+"");
		itemMap.put("icon", "icon_bxfiat");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.BXFIAT));
		itemMap.put("sname_zh", "BAXIFEIYATE");
		businessData.add(itemMap);

		// BXGM:巴西通用
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "BXGM");
		itemMap.put("name", "GM (BRA)");
		itemMap.put("name_zh", 		R.string.BXGM_zh+"");
		itemMap.put("icon", "icon_bxgm");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.BXGM));
		itemMap.put("sname_zh", "BAXITONGYONG");
		businessData.add(itemMap);

		// CHEVY:雪弗
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "CHEVY");
		itemMap.put("name", "CHEVEY");//雪弗
		itemMap.put("name_zh", 		R.string.CHEVY_zh+"");
		itemMap.put("icon", "icon_chevy");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.CHEVY));
		itemMap.put("sname_zh", "XUEFOLAN");
		businessData.add(itemMap);

		// CHRYSLER:克莱斯勒
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "CHRYSLER");
		itemMap.put("name", "CHRYSLER");
		itemMap.put("name_zh", 		R.string.CHRYSLER_zh+"");
		itemMap.put("icon", "icon_chrysler");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.CHRYSLER));
		itemMap.put("sname_zh", "KELAISILE");
		businessData.add(itemMap);

		// CUMMINS::康明斯
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "CUMMINS");
		itemMap.put("name", "CUMMINS");
		itemMap.put("name_zh", 		R.string.CUMMINS_zh+"");
		itemMap.put("icon", "icon_cummins");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.CUMMINS));
		itemMap.put("sname_zh", "KANGMINGSI");
		businessData.add(itemMap);

		// Ford (Aus):福特澳洲
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "FORD");
		itemMap.put("name", "FORD (AUS)");
		itemMap.put("name_zh", 		R.string.FORD_zh+"");
		// The icon key need not match softPackageId. FORD uses icon_azford, while USAFORD below
		// uses icon_usaford, so the two Ford entries carry different icon keys.
		itemMap.put("icon", "icon_azford");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.FORD));
		itemMap.put("sname_zh", "FUTEAOZHOU");
		businessData.add(itemMap);

		// 通用:GM
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "GM");
		itemMap.put("name", "GM");
		itemMap.put("name_zh", 		R.string.GM_zh+"");
		itemMap.put("icon", "icon_gm");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.GM));
		itemMap.put("sname_zh", "TONGYONG");
		businessData.add(itemMap);

		// GMNAPA:通用NAPA
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "GMNAPA");
		itemMap.put("name", "GM NAPA");
		itemMap.put("name_zh", 		R.string.GMNAPA_zh+"");
		itemMap.put("icon", "icon_gmnapa");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.GMNAPA));
		itemMap.put("sname_zh", "GMNAPA");
		businessData.add(itemMap);

		// HOLDEN:霍顿
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "HOLDEN");
		itemMap.put("name", "HOLDEN");
		itemMap.put("name_zh", 		R.string.HOLDEN_zh+"");
		itemMap.put("icon", "icon_holden");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.HOLDEN));
		itemMap.put("sname_zh", "HUODUN");
		businessData.add(itemMap);

		// HOLDEN_EV:霍顿(EV)
		itemMap = new HashMap<String, String>();
		// The id keeps its underscore and name uses mixed case. Any lookup by either value has to
		// use them exactly as written here, apart from the case-insensitive id match in
		// difForIcon.
		itemMap.put("softPackageId", "HOLDEN_EV");
		itemMap.put("name", "Holden (EV)");
		itemMap.put("name_zh", 		R.string.HOLDEN_EV_zh+"");
		itemMap.put("icon", "icon_holden_ev");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.HOLDEN_EV));
		itemMap.put("sname_zh", "HUODUNDIANDONGCHE");
		businessData.add(itemMap);

		// USAFORD:福特USA
		itemMap = new HashMap<String, String>();
		itemMap.put("softPackageId", "USAFORD");
		itemMap.put("name", "FORD");
		itemMap.put("name_zh", 		R.string.USAFORD_zh+"");
		itemMap.put("icon", "icon_usaford");
		itemMap.put("areaId", "USA");
		itemMap.put("sname", 		context.getString(R.string.USAFORD));
		itemMap.put("sname_zh", "FUTE");
		businessData.add(itemMap);

		// Nothing caches the result, so every call repeats 25 getString lookups: ten for name in
		// the first block and fifteen for sname in the makes.
		return businessData;
	}
}
