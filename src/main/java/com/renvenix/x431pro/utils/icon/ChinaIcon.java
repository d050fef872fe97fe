/*
 * Builds a fixed table of entries as a list of string-to-string maps, one map per block below, and
 * returns it. getLists is the only method and keeps no state between calls. Each call allocates
 * new maps and a new list, rereads localized text from the supplied Context, and gives the caller
 * a list it can change freely. Each map is filled with the same seven keys: softPackageId, name,
 * name_zh, icon, areaId, sname and sname_zh. The list keeps insertion order, so the block order in
 * this file is the order a caller iterating the result sees.
 */
package com.renvenix.x431pro.utils.icon;

import android.content.Context;

import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields and no constructor, so the class carries nothing but the static method. It is
 * called as ChinaIcon.getLists(context) without creating an instance, and nothing is cached on the
 * class between calls, so every call rebuilds the whole table.
 */
public class ChinaIcon {

	/**
	 * Needs a non-null Context: the first getString call dereferences it, so a null argument ends
	 * in a NullPointerException before any entry is added. Text from getString follows the
	 * resources of that Context, so a Context with another configured locale yields labels in that
	 * language. The numbers stored under name_zh do not change with locale.
	 */
	public static List<HashMap<String, String>> getLists(Context mContext) {
		// ArrayList preserves insertion order and accepts duplicates, so nothing here stops two
		// maps with equal contents from both being added, and nothing sorts the entries. Any
		// ordering by sname or sname_zh has to be done by whoever receives the list.
		List<HashMap<String, String>> lists = new ArrayList<>();
		// Typed as the Map interface but only ever assigned new HashMap instances, which is why
		// every cast to HashMap in the add calls below succeeds at run time. The cast is required
		// because the list's element type is HashMap while this variable is declared as Map.
		Map<String, String> map = new HashMap<>();
		map = new HashMap<>();
		// Every block repeats one pattern: allocate a fresh map, put the seven keys, add it. The
		// fresh allocation is what keeps entries independent. If one map were reused and only
		// refilled, the list would hold the same object many times and every element would show
		// the last values written.
		map.put("softPackageId", "DEMO");
		// In this first group of ten entries, name holds localized text from getString and sname
		// holds a two-digit code. From the eleventh entry on, the roles switch: name becomes a
		// fixed literal (one entry further down is an exception) and sname comes from getString.
		map.put("name",mContext.getString(R.string.DEMO));
		// Stores the resource id, not the text: String.valueOf on an R.string field turns the int
		// id into its decimal digits. Getting the text back takes Integer.parseInt on the value
		// followed by getString. R ids are generated at build time, so the stored digits only
		// match resources from the same build.
		map.put("name_zh",String.valueOf(R.string.DEMO_zh));
		// The icon is kept as a resource name string rather than an id, so nothing here checks
		// that a drawable of that name exists. A misspelt name goes unnoticed until some code
		// resolves it, and several entries below share one icon name.
		map.put("icon", "icon_demo");
		// Every entry in this method gets the same areaId, so filtering this list on areaId keeps
		// either all entries or none. The field never distinguishes one entry from another here.
		map.put("areaId", "CHINA");
		// The codes are zero-padded so that string order equals numeric order: String.compareTo
		// puts "01" before "09" before "10", whereas an unpadded "9" would sort after "10". This
		// entry is listed first but carries 09, so a sort by sname moves it behind the eight
		// entries coded 01 to 08.
		map.put("sname", "09");
		// For the numbered group, sname_zh repeats sname exactly, so both fields give the same
		// text and the same order in every locale.
		map.put("sname_zh", "09");
		// add stores the map reference. The next block points the variable at a new map instead of
		// clearing this one, so the stored entry keeps exactly the values written above.
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		// Coded 10, the highest in the numbered group. Traced through a string sort on sname, the
		// first ten entries come out as the eight blocks that follow, in their listed order, then
		// the first entry (09), then this one (10).
		map.put("softPackageId", "EOBD2");
		map.put("name",mContext.getString(R.string.EOBD2));
		map.put("name_zh",String.valueOf(R.string.EOBD2_zh));
		map.put("icon", "icon_eobd2");
		map.put("areaId", "CHINA");
		map.put("sname", "10");
		map.put("sname_zh", "10");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		// Starts a run of eight blocks whose codes rise by one per block, from 01 to 08. Within
		// this run, listing order already equals sname order, and softPackageId, icon and resource
		// names share a common RESET stem.
		map.put("softPackageId", "RESETBRAKE");
		map.put("name",mContext.getString(R.string.resetbrake));
		map.put("name_zh",String.valueOf(R.string.resetbrake_zh));
		map.put("icon", "icon_resetbrake");
		map.put("areaId", "CHINA");
		map.put("sname", "01");
		map.put("sname_zh", "01");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "RESETOIL");
		map.put("name",mContext.getString(R.string.resetoil));
		map.put("name_zh",String.valueOf(R.string.resetoil_zh));
		map.put("icon", "icon_resetoil");
		map.put("areaId", "CHINA");
		map.put("sname", "02");
		map.put("sname_zh", "02");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "RESETSAS");
		map.put("name",mContext.getString(R.string.resetsas));
		map.put("name_zh",String.valueOf(R.string.resetsas_zh));
		map.put("icon", "icon_resetsas");
		map.put("areaId", "CHINA");
		map.put("sname", "03");
		map.put("sname_zh", "03");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		// The id and the resource field use different stems in this entry, and the icon name
		// follows the resource field rather than the id. Neither the id nor the icon can be
		// derived mechanically from the other here.
		map.put("softPackageId", "RESETBMS");
		map.put("name",mContext.getString(R.string.resetbattery));
		map.put("name_zh",String.valueOf(R.string.resetbattery_zh));
		map.put("icon", "icon_resetbattery");
		map.put("areaId", "CHINA");
		map.put("sname", "04");
		map.put("sname_zh", "04");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "RESETBLEED");
		map.put("name",mContext.getString(R.string.resetbleed));
		map.put("name_zh",String.valueOf(R.string.resetbleed_zh));
		map.put("icon", "icon_resetbleed");
		map.put("areaId", "CHINA");
		map.put("sname", "05");
		map.put("sname_zh", "05");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "RESETETS");
		map.put("name",mContext.getString(R.string.resetets));
		map.put("name_zh",String.valueOf(R.string.resetets_zh));
		map.put("icon", "icon_resetets");
		map.put("areaId", "CHINA");
		map.put("sname", "06");
		map.put("sname_zh", "06");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "RESETTPMS");
		map.put("name",mContext.getString(R.string.resettpms));
		map.put("name_zh",String.valueOf(R.string.resettpms_zh));
		map.put("icon", "icon_resettpms");
		map.put("areaId", "CHINA");
		map.put("sname", "07");
		map.put("sname_zh", "07");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		// Last of the numbered group, coded 08. After this block, no entry uses a numeric sname or
		// a numeric sname_zh.
		map.put("softPackageId", "RESETDPF");
		map.put("name",mContext.getString(R.string.resetdpf));
		map.put("name_zh",String.valueOf(R.string.resetdpf_zh));
		map.put("icon", "icon_resetdpf");
		map.put("areaId", "CHINA");
		map.put("sname", "08");
		map.put("sname_zh", "08");
		lists.add((HashMap<String, String>) map);
		// From here on, name holds a literal that reads the same in every locale, and localized
		// text moves to sname through getString. A caller displaying sname gets translated labels,
		// while one displaying name gets the fixed literal.
		map = new HashMap<>();
		map.put("softPackageId", "HUACHEN");
		// The same literal is put under name in this entry and the next two, so name alone cannot
		// tell these three apart. Their softPackageId, icon and sname_zh values all differ, and
		// those fields separate them.
		map.put("name","Brilliance Auto");
		map.put("name_zh",String.valueOf(R.string.HUACHEN_zh));
		map.put("icon", "icon_huachen");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HUACHEN));
		// sname_zh is an uppercase Latin literal rather than a lookup, so it is identical in every
		// locale. Sorting or matching on it gives the same result whatever language the Context
		// uses, unlike sorting on sname.
		map.put("sname_zh", "HUACHENQICHE");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "HUACHENZY");
		map.put("name","Brilliance Auto");
		map.put("name_zh",String.valueOf(R.string.HUACHENZY_zh));
		map.put("icon", "icon_huachenzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HUACHENZY));
		map.put("sname_zh", "HUACHENZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "BRILLIANCE");
		map.put("name","Brilliance Auto");
		map.put("name_zh",String.valueOf(R.string.BRILLIANCE_zh));
		map.put("icon", "icon_brilliance");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BRILLIANCE));
		map.put("sname_zh", "OUZHOUHUACHEN");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "HUAPUZY");
		// name repeats softPackageId exactly here, a pattern many of the following entries share.
		// Where the two differ, as in the three blocks above, the name cannot be recovered from
		// the id.
		map.put("name", "HUAPUZY");
		map.put("name_zh",String.valueOf(R.string.HUAPUZY_zh));
		// This icon name is put again in the next entry, so two entries show one picture. icon is
		// therefore not a unique key; softPackageId is the field that differs between them.
		map.put("icon", "icon_huapu");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HUAPUZY));
		map.put("sname_zh", "HUAPUZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "HUAPU");
		map.put("name", "HUAPU");
		map.put("name_zh",String.valueOf(R.string.HUAPU_zh));
		map.put("icon", "icon_huapu");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.HUAPU));
		map.put("sname_zh", "SHANGHAIHUAPU");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "TOBEZY");
		map.put("name", "TOBEZY");
		map.put("name_zh",String.valueOf(R.string.TOBEZY_zh));
		map.put("icon", "icon_tobezy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.TOBEZY));
		map.put("sname_zh", "KUBIQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "JILIZY");
		map.put("name", "JILIZY");
		// The text resource for name_zh is named after softPackageId plus _zh, and sname reads the
		// field named exactly after the id. This pairing holds for many blocks but not for all, so
		// resource names must be read from each block rather than built from the id.
		map.put("name_zh",String.valueOf(R.string.JILIZY_zh));
		map.put("icon", "icon_jilizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JILIZY));
		map.put("sname_zh", "JILIQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "HAOQING");
		// name here is a literal unrelated to softPackageId, unlike the entries just above, where
		// the two strings are equal. Code that expects name to equal the id would miss this entry.
		map.put("name", "GEELY");
		map.put("name_zh",String.valueOf(R.string.HAOQING_zh));
		map.put("icon", "icon_geely");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HAOQING));
		map.put("sname_zh", "ZHEJIANGHAOQING");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "FLYER");
		map.put("name", "BYD");
		map.put("name_zh",String.valueOf(R.string.FLYER_zh));
		map.put("icon", "icon_flyer");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.FLYER));
		map.put("sname_zh", "BIYADIQICHE");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "NJYWK");
		map.put("name", "NJYWK");
		map.put("name_zh",String.valueOf(R.string.NJYWK_zh));
		map.put("icon", "icon_njywk");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.NJYWK));
		map.put("sname_zh", "NANJINGYIWEIKEZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "NJYWKTY");
		map.put("name", "NJYWKTY");
		map.put("name_zh",String.valueOf(R.string.NJYWKTY_zh));
		// Reuses the previous entry's icon name, while its id, name and resources differ. Removing
		// or renaming that drawable would affect both entries at once.
		map.put("icon", "icon_njywk");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.NJYWKTY));
		map.put("sname_zh", "NANJINGYIWEIKE");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "SAIBAO");
		map.put("name", "SAIBAO");
		map.put("name_zh",String.valueOf(R.string.SAIBAO_zh));
		map.put("icon", "icon_saibao");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.SAIBAO));
		// Like every sname_zh from the eleventh entry on, this value is a literal. Editing it
		// changes only this entry's sort key or match key, with no resource file involved.
		map.put("sname_zh", "SHANGHAISAIBAO");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "NJXYT");
		map.put("name", "NJXYT");
		map.put("name_zh",String.valueOf(R.string.NJXYT_zh));
		map.put("icon", "icon_njxyt");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.NJXYT));
		map.put("sname_zh", "NANQIXINYATUZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "NJXYTTY");
		map.put("name", "NJXYTTY");
		map.put("name_zh",String.valueOf(R.string.NJXYTTY_zh));
		map.put("icon", "icon_njxytty");
		map.put("icon", "icon_njxyt");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.NJXYTTY));
		map.put("sname_zh", "NANQIXINYATUTONGYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "MYXINCHEN");
		map.put("name", "MYXINCHEN");
		map.put("name_zh",String.valueOf(R.string.MYXINCHEN_zh));
		map.put("icon", "icon_myxinchen");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.MYXINCHEN));
		map.put("sname_zh", "MIANYANGXINCHENZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "MYXCTY");
		map.put("name", "MYXCTY");
		map.put("name_zh",String.valueOf(R.string.MYXCTY_zh));
		// Each block makes two getString lookups, one for sname and in some entries one for name.
		// Calling getLists repeatedly repeats all of them, so a caller that needs the table often
		// can keep the returned list instead of rebuilding it.
		map.put("icon", "icon_myxcty");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.MYXCTY));
		map.put("sname_zh", "MIANYANGXINCHENTONGYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "MYHRZY");
		map.put("name", "MYHRZY");
		map.put("name_zh",String.valueOf(R.string.MYHRZY_zh));
		map.put("icon", "icon_myhrzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.MYHRZY));
		map.put("sname_zh", "MIANYANGHUARUIZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "MYHRTY");
		map.put("name", "MYHRTY");
		map.put("name_zh",String.valueOf(R.string.MYHRTY_zh));
		// Uses the same icon name as the previous entry, although its softPackageId, name and both
		// resources are its own. Pairs like this appear throughout the list.
		map.put("icon", "icon_myhrzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.MYHRTY));
		map.put("sname_zh", "MIANYANGHUARUI");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "XGHCZY");
		map.put("name", "XGHCZY");
		map.put("name_zh",String.valueOf(R.string.XGHCZY_zh));
		map.put("icon", "icon_xghczy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.XGHCZY));
		map.put("sname_zh", "XINGUANGHUACHENZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "XGHC");
		map.put("name", "XGHC");
		map.put("name_zh",String.valueOf(R.string.XGHC_zh));
		map.put("icon", "icon_xghc");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.XGHC));
		map.put("sname_zh", "XINGUANGHUACHEN");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "XGHXZY");
		map.put("name", "XGHXZY");
		map.put("name_zh",String.valueOf(R.string.XGHXZY_zh));
		map.put("icon", "icon_xghxzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.XGHXZY));
		map.put("sname_zh", "XINGUANGHUAXIANGZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "JBCJZY");
		// HashMap does not keep the order in which keys were put, so iterating a map's entrySet
		// does not follow the seven put calls. Code reading these maps has to look each key up by
		// name.
		map.put("name", "JBCJZY");
		map.put("name_zh",String.valueOf(R.string.JBCJZY_zh));
		map.put("icon", "icon_jbcjzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JBCJZY));
		map.put("sname_zh", "JINBEIQINANGJIESUOZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "SFZY");
		map.put("name", "SFZY");
		map.put("name_zh",String.valueOf(R.string.SFZY_zh));
		map.put("icon", "icon_sfzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.SFZY));
		map.put("sname_zh", "SHUANGFUFADONGJIZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "DIAS");
		map.put("name", "DIAS");
		map.put("name_zh",String.valueOf(R.string.DIAS_zh));
		map.put("icon", "icon_dias");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DIAS));
		map.put("sname_zh", "LIANCHUANGZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "CHANGCHENG");
		// Both name and sname come from the same resource in this entry, so, unlike its
		// neighbours, its name is localized too. The two fields therefore hold identical text in
		// every locale.
		map.put("name", mContext.getString(R.string.CHANGCHENG));
		map.put("name_zh",String.valueOf(R.string.CHANGCHENG_zh));
		map.put("icon", "icon_changcheng");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHANGCHENG));
		map.put("sname_zh", "ZHANGCHENGQICHE");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "CHANGCHENGZY");
		map.put("name", "CHANGCHENGZY");
		map.put("name_zh",String.valueOf(R.string.CHANGCHENGZY_zh));
		// This entry and the two after it reuse the previous entry's icon name, giving four
		// entries that share one icon while their ids, names and sname_zh values all differ.
		map.put("icon", "icon_changcheng");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHANGCHENGZY));
		map.put("sname_zh", "ZHANGCHENGQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "CHANGCHENGKEYZY");
		map.put("name", "CHANGCHENGKEYZY");
		map.put("name_zh",String.valueOf(R.string.CHANGCHENGKEYZY_zh));
		map.put("icon", "icon_changcheng");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHANGCHENGKEYZY));
		map.put("sname_zh", "ZHANGCHENGFANGDAOYAOCHIPIPEIZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "CHANGCHENGNRJZY");
		map.put("name", "CHANGCHENGNRJZY");
		map.put("name_zh",String.valueOf(R.string.CHANGCHENGNRJZY_zh));
		map.put("icon", "icon_changcheng");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHANGCHENGNRJZY));
		map.put("sname_zh", "ZHANGCHENGNEIRANJISHUAXIEZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		// The icon name put here is reused by three other entries in the next few blocks, though
		// not by the one that carries its own distinct icon. Icon grouping does not follow block
		// adjacency.
		map.put("softPackageId", "JAC");
		map.put("name", "JAC");
		map.put("name_zh",String.valueOf(R.string.JAC_zh));
		map.put("icon", "icon_jac");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JAC));
		map.put("sname_zh", "JIANGHUAIJIAOCHEZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JACCARZY");
		map.put("name", "JACCARZY");
		map.put("name_zh",String.valueOf(R.string.JACCARZY_zh));
		map.put("icon", "icon_jac");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JACCARZY));
		map.put("sname_zh", "JIANGHUAICHENGYONGCHEZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JACTY");
		// name repeats the literal used two entries up while softPackageId differs, so a lookup by
		// name would return both entries. Only softPackageId, the resources and sname_zh separate
		// them.
		map.put("name", "JAC");
		map.put("name_zh",String.valueOf(R.string.JACTY_zh));
		map.put("icon", "icon_jac");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JACTY));
		map.put("sname_zh", "JIANGHUAIJIAOCHETONGYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JACSHUAILINGZY");
		map.put("name", "JACSHUAILINGZY");
		map.put("name_zh",String.valueOf(R.string.JACSHUAILINGZY_zh));
		map.put("icon", "icon_jacshuailingzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JACSHUAILINGZY));
		// No value put in these maps is null, since literals are non-null and getString returns a
		// non-null String for an existing id. A get with a misspelt key, though, returns null
		// rather than failing.
		map.put("sname_zh", "JIANGHUAISHUAILINGZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JACDGNCZY");
		map.put("name", "JACDGNCZY");
		map.put("name_zh",String.valueOf(R.string.JACDGNCZY_zh));
		map.put("icon", "icon_jac");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JACDGNCZY));
		map.put("sname_zh", "JIANGHUAIDUOGONGNENGSHANGYONGCHEZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "KAWEIZY");
		map.put("name", "KAWEIZY");
		map.put("name_zh",String.valueOf(R.string.KAWEIZY_zh));
		map.put("icon", "icon_kaweizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.KAWEIZY));
		map.put("sname_zh", "KAWEIZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "ZHONGXING");
		map.put("name", "ZHONGXING");
		map.put("name_zh",String.valueOf(R.string.ZHONGXING_zh));
		map.put("icon", "icon_zhongxing");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ZHONGXING));
		map.put("sname_zh", "ZHONGXINGQICHE");
		// Here the id and name match and sname_zh extends the id with a further literal suffix.
		// The next block reuses this icon and appends more to the same sname_zh stem.
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "ZHONGXINGZHY");
		map.put("name", "ZHONGXINGZHY");
		map.put("name_zh",String.valueOf(R.string.ZHONGXINGZHY_zh));
		map.put("icon", "icon_zhongxing");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ZHONGXINGZHY));
		map.put("sname_zh", "ZHONGXINGQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JIANGHUAI");
		map.put("name", "JIANGHUAI");
		map.put("name_zh",String.valueOf(R.string.JIANGHUAI_zh));
		map.put("icon", "icon_jianghuai");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JIANGHUAI));
		map.put("sname_zh", "JIANGHUAIRUIFENG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JIANHUAIZY");
		map.put("name", "JIANHUAIZY");
		map.put("name_zh",String.valueOf(R.string.JIANHUAIZY_zh));
		map.put("icon", "icon_jianhuaizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JIANHUAIZY));
		map.put("sname_zh", "JIANGHUAIRUIFENGZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JACPICKUPZY");
		map.put("name", "JACPICKUPZY");
		map.put("name_zh",String.valueOf(R.string.JACPICKUPZY_zh));
		map.put("icon", "icon_jacpickupzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JACPICKUPZY));
		map.put("sname_zh", "JIANGHUAIPIKAZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JACMINITRUCKZY");
		map.put("name", "JACMINITRUCKZY");
		map.put("name_zh",String.valueOf(R.string.JACMINITRUCKZY_zh));
		map.put("icon", "icon_jacminitruckzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JACMINITRUCKZY));
		map.put("sname_zh", "JIANGHUAIWEIHUOZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "DFWKZY");
		map.put("name", "DFWKZY");
		map.put("name_zh",String.valueOf(R.string.DFWKZY_zh));
		map.put("icon", "icon_dfwkzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DFWKZY));
		map.put("sname_zh", "DONGFENGWEIKAZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "SHUANGHUAN");
		map.put("name", "SHUANGHUAN");
		map.put("name_zh",String.valueOf(R.string.SHUANGHUAN_zh));
		map.put("icon", "icon_shuanghuan");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.SHUANGHUAN));
		// Every text lookup goes through a generated R.string field, so a string resource that
		// does not exist stops the build rather than failing at run time. A missing translation
		// for one locale falls back to the default resources instead.
		map.put("sname_zh", "SHUANGHUANQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "TIANMA");
		map.put("name", "TIANMA");
		map.put("name_zh",String.valueOf(R.string.TIANMA_zh));
		map.put("icon", "icon_tianma");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.TIANMA));
		map.put("sname_zh", "TIANMAQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "YUEJIN");
		map.put("name", "YUEJIN");
		map.put("name_zh",String.valueOf(R.string.YUEJIN_zh));
		map.put("icon", "icon_yuejin");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YUEJIN));
		map.put("sname_zh", "YUEJINQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "QNLHZY");
		map.put("name", "QNLHZY");
		map.put("name_zh",String.valueOf(R.string.QNLHZY_zh));
		map.put("icon", "icon_qnlhzyzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.QNLHZY));
		map.put("sname_zh", "QINGNIANLIANHUAZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "YOUNGLOTUS");
		map.put("name", "YOUNGLOTUS");
		map.put("name_zh",String.valueOf(R.string.YOUNGLOTUS_zh));
		map.put("icon", "icon_qingnianlianhua");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YOUNGLOTUS));
		map.put("sname_zh", "QINGNIANLIANHUA");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "CHUANQIZY");
		map.put("name", "CHUANQIZY");
		map.put("name_zh",String.valueOf(R.string.CHUANQIZY_zh));
		map.put("icon", "icon_chuanqizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHUANQIZY));
		map.put("sname_zh", "CHUANQIZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JMMOTOR");
		map.put("name", "JMMOTOR");
		map.put("name_zh",String.valueOf(R.string.JMMOTOR_zh));
		map.put("icon", "icon_jmmotor");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JMMOTOR));
		// sname_zh does not share a stem with softPackageId in this entry, so the two cannot be
		// mapped to each other by string rules. Each must be read from its own put call.
		map.put("sname_zh", "DAJINMAMOTUO");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "KANGJIAZY");
		map.put("name", "KANGJIAZY");
		map.put("name_zh",String.valueOf(R.string.KANGJIAZY_zh));
		map.put("icon", "icon_kangjiazy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.KANGJIAZY));
		map.put("sname_zh", "KANGJIAZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "BAOLONG");
		map.put("name", "BAOLONG");
		map.put("name_zh",String.valueOf(R.string.BAOLONG_zh));
		map.put("icon", "icon_baolong");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BAOLONG));
		// sname_zh equals softPackageId in this entry. Several later entries do the same, so a
		// caller sorting on sname_zh sees these ids mixed in with the longer literals.
		map.put("sname_zh", "BAOLONG");
		lists.add((HashMap<String, String>) map);

        //QIRUI
        map = new HashMap<>();
        map.put("softPackageId", "QIRUI");
        map.put("name", "QIRUI");
        map.put("name_zh",String.valueOf(R.string.QIRUI_zh));
        // The icon name here carries a zy suffix that the id does not, and the next entry, whose
        // id adds a suffix, uses the plain icon name. The icon suffix therefore does not track the
        // id suffix.
        map.put("icon", "icon_qiruizy");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.QIRUI));
        map.put("sname_zh", "QIRUIZHUANYONG");
        lists.add((HashMap<String, String>) map);
        //QIRUI_TY
        map = new HashMap<>();
        map.put("softPackageId", "QIRUI_TY");
        map.put("name", "QIRUI_TY");
        // The resource fields for this entry keep the underscore of its softPackageId, so they are
        // named after the id plus _zh. Entries further down with a similar suffix drop the
        // underscore, so the rule cannot be applied blindly.
        map.put("name_zh",String.valueOf(R.string.QIRUI_TY_zh));
        map.put("icon", "icon_qirui");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.QIRUI_TY));
        map.put("sname_zh", "QIRUIJIAOCHE");
        lists.add((HashMap<String, String>) map);
        //KARRY
        map = new HashMap<>();
        map.put("softPackageId", "KARRY");
        map.put("name", "KARRY");
        map.put("name_zh",String.valueOf(R.string.KARRY_zh));
        map.put("icon", "icon_karryzy");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.KARRY));
        map.put("sname_zh", "QIRUIWEICHEZHUANYONG");
        lists.add((HashMap<String, String>) map);
        //RELY
        map = new HashMap<>();
        map.put("softPackageId", "RELY");
        map.put("name", "RELY");
        map.put("name_zh",String.valueOf(R.string.RELY_zh));
        map.put("icon", "icon_relyzy");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.RELY));
        map.put("sname_zh", "QIRUIWEILINZHUANYONG");
        lists.add((HashMap<String, String>) map);
        //RIICH
        map = new HashMap<>();
        map.put("softPackageId", "RIICH");
        map.put("name", "RIICH");
        map.put("name_zh", String.valueOf(R.string.RIICH_zh));
        map.put("icon", "icon_riichzy");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.RIICH));
        map.put("sname_zh", "RUIQIZHUANYONG");
        lists.add((HashMap<String, String>) map);
        //QIRUIXNYZY
		map = new HashMap<>();
        map.put("softPackageId", "QIRUIXNYZY");
        map.put("name", "QIRUIXNYZY");
        map.put("name_zh",String.valueOf(R.string.QIRUIXNYZY_zh));
        map.put("icon", "icon_qiruixnyzy");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.QIRUIXNYZY));
        map.put("sname_zh", "QIRUIXINNENGYUANZHUANYONG");
        lists.add((HashMap<String, String>) map);
		//KARRY_TY
        map = new HashMap<>();
        // This block and the next three mirror the four blocks above in the same order. Each
        // reuses the icon and the sname_zh of its counterpart four entries earlier, so neither
        // field separates a pair; softPackageId, name and the resources differ.
        map.put("softPackageId", "KARRY_TY");
        map.put("name", "KARRY_TY");
        // The resource names here drop the underscore present in softPackageId, so appending _zh
        // to the id would point at a field that is not used. The entry's text comes from the
        // underscore-free resource.
        map.put("name_zh",String.valueOf(R.string.KARRYTY_zh));
        map.put("icon", "icon_karryzy");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.KARRYTY));
        map.put("sname_zh", "QIRUIWEICHEZHUANYONG");
        lists.add((HashMap<String, String>) map);
        //RELY_TY
        map = new HashMap<>();
        map.put("softPackageId", "RELY_TY");
        map.put("name", "RELY_TY");
        map.put("name_zh",String.valueOf(R.string.RELYTY_zh));
        map.put("icon", "icon_relyzy");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.RELYTY));
        map.put("sname_zh", "QIRUIWEILINZHUANYONG");
        lists.add((HashMap<String, String>) map);
        //RIICH_TY
        map = new HashMap<>();
        map.put("softPackageId", "RIICH_TY");
        map.put("name", "RIICH_TY");
        map.put("name_zh", String.valueOf(R.string.RIICHTY_zh));
        map.put("icon", "icon_riichzy");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.RIICHTY));
        map.put("sname_zh", "RUIQIZHUANYONG");
        lists.add((HashMap<String, String>) map);
		// Fourth of the mirrored entries. Its resources also drop both the underscore and the
		// suffix of its softPackageId, reading the plain field, while icon and sname_zh match its
		// counterpart four blocks up.
		map = new HashMap<>();
        map.put("softPackageId", "QIRUIXNY_TY");
        map.put("name", "QIRUIXNY_TY");
        map.put("name_zh",String.valueOf(R.string.QIRUIXNY_zh));
        map.put("icon", "icon_qiruixnyzy");
        map.put("areaId", "CHINA");
        map.put("sname", mContext.getString(R.string.QIRUIXNY));
        map.put("sname_zh", "QIRUIXINNENGYUANZHUANYONG");
        lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "QRWHZY");
		map.put("name", "QRWHZY");
		map.put("name_zh",String.valueOf(R.string.QRWHZY_zh));
		map.put("icon", "icon_qrwhzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.QRWHZY));
		map.put("sname_zh", "QIRUIWEIHUZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		// From here on, many entries use a lowercase name literal spelled exactly like the
		// R.string field that supplies name_zh and sname. The id itself is uppercase, so name and
		// softPackageId differ only in case or by punctuation.
		map.put("softPackageId", "TRUMPCHI");
		map.put("name", "trumpchi");
		map.put("name_zh",String.valueOf(R.string.trumpchi_zh));
		map.put("icon", "icon_trumpchi");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.trumpchi));
		map.put("sname_zh", "TRUMPCHI");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "COWINZY");
		map.put("name", "cowinzy");
		map.put("name_zh",String.valueOf(R.string.cowinzy_zh));
		map.put("icon", "icon_cowinzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.cowinzy));
		// sname_zh repeats softPackageId exactly in this entry, as in the previous one. The
		// localized label sits only in sname.
		map.put("sname_zh", "COWINZY");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "ZHONGTAI");
		map.put("name", "ZHONGTAI");
		map.put("name_zh",String.valueOf(R.string.ZHONGTAI_zh));
		map.put("icon", "icon_zhongtai");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ZHONGTAI));
		map.put("sname_zh", "ZHONGTAIQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "ZHONGTAIZY");
		map.put("name", "ZHONGTAIZY");
		map.put("name_zh",String.valueOf(R.string.ZHONGTAIZY_zh));
		// Shares its icon with the previous entry. The two differ in id, name, resources and
		// sname_zh, where this one extends the previous value with a literal suffix.
		map.put("icon", "icon_zhongtai");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ZHONGTAIZY));
		map.put("sname_zh", "ZHONGTAIQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JIAO");
		map.put("name", "JIAO");
		map.put("name_zh",String.valueOf(R.string.JIAO_zh));
		map.put("icon", "icon_jiao");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JIAO));
		map.put("sname_zh", "JIAOQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JIAOZY");
		map.put("name", "JIAOZY");
		map.put("name_zh",String.valueOf(R.string.JIAOZY_zh));
		map.put("icon", "icon_jiaozy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JIAOZY));
		map.put("sname_zh", "JIAOZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "BEIQIZY");
		map.put("name", "BEIQIZY");
		map.put("name_zh",String.valueOf(R.string.BEIQIZY_zh));
		map.put("icon", "icon_beiqizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BEIQIZY));
		map.put("sname_zh", "BEIQIYOUXIANZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "BEIQI_TY");
		map.put("name", "BEIQI_TY");
		// The resources here drop the _TY suffix of softPackageId and read the plain field, while
		// the icon is the one used by the entry above. The id cannot be turned into a resource
		// name by string rules.
		map.put("name_zh",String.valueOf(R.string.BEIQI_zh));
		map.put("icon", "icon_beiqizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BEIQI));
		map.put("sname_zh", "BEIQIYOUXIAN");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "XINKAI");
		map.put("name", "XINKAI");
		map.put("name_zh",String.valueOf(R.string.XINKAI_zh));
		map.put("icon", "icon_xinkai");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.XINKAI));
		map.put("sname_zh", "XINKAIQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "YANGCHENG");
		map.put("name", "YANGCHENG");
		map.put("name_zh",String.valueOf(R.string.YANGCHENG_zh));
		// sname_zh here starts with a prefix absent from softPackageId and name, so a prefix
		// search on sname_zh using the id would not find this entry.
		map.put("icon", "icon_yangcheng");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YANGCHENG));
		map.put("sname_zh", "GUANGZHOUYANGCHENGQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "YIZHONG");
		map.put("name", "YIZHONG");
		map.put("name_zh",String.valueOf(R.string.YIZHONG_zh));
		map.put("icon", "icon_yizhong");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YIZHONG));
		map.put("sname_zh", "QINGDAOYIZHONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "HIGER");
		map.put("name", "HIGER");
		map.put("name_zh",String.valueOf(R.string.HIGER_zh));
		map.put("icon", "icon_higerzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HIGER));
		map.put("sname_zh", "SUZHOUJINLONGZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "HIGER_TY");
		map.put("name", "HIGER_TY");
		map.put("name_zh",String.valueOf(R.string.HIGERTY_zh));
		// Same icon as the previous entry. The pair differs in id and resources, and this sname_zh
		// is the previous one with its trailing literal suffix removed.
		map.put("icon", "icon_higerzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HIGERTY));
		map.put("sname_zh", "SUZHOUJINLONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "KINGLONG");
		map.put("name", "KINGLONG");
		map.put("name_zh",String.valueOf(R.string.KINGLONG_zh));
		map.put("icon", "icon_kinglongzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.KINGLONG));
		map.put("sname_zh", "SHAMENDAJINLONGZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "KINGLONGTY");
		map.put("name", "KINGLONGTY");
		map.put("name_zh",String.valueOf(R.string.KINGLONGTY_zh));
		// Shares its icon with the previous entry, mirroring the pair just above: one id adds TY,
		// and its sname_zh drops the suffix that the other carries.
		map.put("icon", "icon_kinglongzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.KINGLONGTY));
		map.put("sname_zh", "SHAMENDAJINLONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JINLONG");
		map.put("name", "JINLONG");
		map.put("name_zh",String.valueOf(R.string.JINLONG_zh));
		map.put("icon", "icon_jinlong");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JINLONG));
		map.put("sname_zh", "SHAMENJINLONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JINLONGZY");
		map.put("name", "JINLONGZY");
		map.put("name_zh",String.valueOf(R.string.JINLONGZY_zh));
		map.put("icon", "icon_jinlongzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JINLONGZY));
		map.put("sname_zh", "SHAMENJINLONGZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "UFO");
		map.put("name", "UFO");
		map.put("name_zh",String.valueOf(R.string.UFO_zh));
		map.put("icon", "icon_ufo");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.UFO));
		// sname_zh here does not derive from softPackageId, although the next entry's sname_zh is
		// a prefix of it. Sorting on sname_zh therefore places these two entries next to each
		// other even though their ids differ.
		map.put("sname_zh", "YONGYUANQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "YONGYUAN");
		map.put("name", "YONGYUAN");
		map.put("name_zh",String.valueOf(R.string.YONGYUAN_zh));
		map.put("icon", "icon_yongyuan");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YONGYUAN));
		map.put("sname_zh", "YONGYUANQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "SUDAZY");
		map.put("name", "sudazy");
		map.put("name_zh",String.valueOf(R.string.sudazy_zh));
		map.put("icon", "icon_sudazy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.sudazy));
		// For this entry and the next two, sname_zh equals softPackageId, and name is the
		// lowercase R.string field name. All three put their localized text only under sname.
		map.put("sname_zh", "SUDAZY");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		// softPackageId carries a prefix that name, icon and the resource fields lack, so matching
		// an id to its resources needs the prefix removed first.
		map.put("softPackageId", "HD_YAXINGZY");
		map.put("name", "yaxingzy");
		map.put("name_zh",String.valueOf(R.string.yaxingzy_zh));
		map.put("icon", "icon_yaxingzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.yaxingzy));
		map.put("sname_zh", "HD_YAXINGZY");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "CHANGCHAIZY");
		map.put("name", "changchaizy");
		map.put("name_zh",String.valueOf(R.string.changchaizy_zh));
		map.put("icon", "icon_changchaizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.changchaizy));
		map.put("sname_zh", "CHANGCHAIZY");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JIANGLINGZY");
		map.put("name", "JIANGLINGZY");
		map.put("name_zh",String.valueOf(R.string.JIANGLINGZY_zh));
		map.put("icon", "icon_jianglingzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JIANGLINGZY));
		map.put("sname_zh", "BAXIJCHEXINGZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "BEILV");
		map.put("name", "BEILV");
		map.put("name_zh",String.valueOf(R.string.BEILV_zh));
		map.put("icon", "icon_beilv");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BEILV));
		map.put("sname_zh", "BEILVYUHU");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "HBQC");
		map.put("name", "HBQC");
		map.put("name_zh",String.valueOf(R.string.HBQC_zh));
		map.put("icon", "icon_hbqc");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HBQC));
		map.put("sname_zh", "HUABEIQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "BAIC");
		map.put("name", "BAIC");
		map.put("name_zh",String.valueOf(R.string.BAIC_zh));
		map.put("icon", "icon_baic");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BAIC));
		map.put("sname_zh", "BEIJINGQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "BQZZ");
		map.put("name", "BQZZ");
		map.put("name_zh",String.valueOf(R.string.BQZZ_zh));
		map.put("icon", "icon_bqzz");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BQZZ));
		// Ids, names and sname_zh values in this stretch are all different stems, so adjacent
		// entries here share nothing but areaId. No field groups them.
		map.put("sname_zh", "BEIQIZHIZAO");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "CALM");
		map.put("name", "CALM");
		map.put("name_zh",String.valueOf(R.string.CALM_zh));
		map.put("icon", "icon_calm");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CALM));
		map.put("sname_zh", "ZHANGANLINGMU");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "CALMZY");
		map.put("name", "CALMZY");
		map.put("name_zh",String.valueOf(R.string.CALMZY_zh));
		// Same icon as the previous entry. Its sname_zh is the previous value plus a trailing
		// literal, so a sort on sname_zh keeps the two adjacent.
		map.put("icon", "icon_calm");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CALMZY));
		map.put("sname_zh", "ZHANGANLINGMUZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "CHANGAN");
		map.put("name", "CHANGAN");
		map.put("name_zh",String.valueOf(R.string.CHANGAN_zh));
		map.put("icon", "icon_changan");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHANGAN));
		map.put("sname_zh", "ZHANGANQICHE");
		lists.add((HashMap<String, String>) map);
		// NJCA
		map = new HashMap<>();
		map.put("softPackageId", "NJCAZY");
		map.put("name", "NJCAZY");
		map.put("name_zh",String.valueOf(R.string.NJCAZY_zh));
		map.put("icon", "icon_njcazy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.NJCAZY));
		map.put("sname_zh", "NANJINGZHANGANZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "BJCAZY");
		// Here the id and name are equal, the icon is the id lowercased with an icon_ prefix, and
		// sname reads the field named after the id. Those three parts line up exactly in this
		// entry.
		map.put("name", "BJCAZY");
		map.put("name_zh",String.valueOf(R.string.BJCAZY_zh));
		map.put("icon", "icon_bjcazy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BJCAZY));
		map.put("sname_zh", "BEIJINGZHANGANZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// LIFANZY
		map = new HashMap<>();
		map.put("softPackageId", "LIFANZY");
		// This name literal mixes case and contains a space, unlike most name values nearby. Code
		// that treats name as a single uppercase token would not match it.
		map.put("name", "LIFAN special");
		map.put("name_zh", String.valueOf(R.string.LIFANZY_zh));
		map.put("icon", "icon_lifan");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.LIFANZY));
		map.put("sname_zh", "LIFANQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// LIFAN
		map = new HashMap<>();
		map.put("softPackageId", "LIFAN");
		map.put("name", "LIFAN");
		map.put("name_zh",String.valueOf(R.string.LIFAN_zh));
		map.put("icon", "icon_lifan");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.LIFAN));
		map.put("sname_zh", "LIFANQICHE");
		lists.add((HashMap<String, String>) map);
		// BQFTZY
		map = new HashMap<>();
		map.put("softPackageId", "BQFTZY");
		map.put("name", "BQFTZY");
		map.put("name_zh",String.valueOf(R.string.BQFTZY_zh));
		// Uses the same icon name as the next entry, although neither id contains that icon's
		// stem. Icon names are chosen per block, not derived from ids.
		map.put("icon", "icon_futian");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BQFTZY));
		map.put("sname_zh", "BEIQIFUTIANZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// FUTIAN
		map = new HashMap<>();
		map.put("softPackageId", "FUTIAN");
		map.put("name", "FUTIAN");
		map.put("name_zh",String.valueOf(R.string.FUTIAN_zh));
		map.put("icon", "icon_futian");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.FUTIAN));
		map.put("sname_zh", "BEIQIFUTIAN");
		lists.add((HashMap<String, String>) map);
		// DONGNAN
		map = new HashMap<>();
		map.put("softPackageId", "DONGNAN");
		map.put("name", "DONGNAN");
		map.put("name_zh",String.valueOf(R.string.DONGNAN_zh));
		map.put("icon", "icon_dongnan");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DONGNAN));
		map.put("sname_zh", "DONGNANQICHE");
		lists.add((HashMap<String, String>) map);
		// JIQING
		map = new HashMap<>();
		map.put("softPackageId", "JIQING");
		map.put("name", "JIQING");
		map.put("name_zh",String.valueOf(R.string.JIQING_zh));
		// Puts an icon name that a later entry in this list also uses, although their ids, names
		// and sname_zh share no stem. Changing that drawable changes how both entries look.
		map.put("icon", "icon_xiali");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.JIQING));
		map.put("sname_zh", "YIQIJIQING");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "YQJC");
		map.put("name", "YQJC");
		map.put("name_zh",String.valueOf(R.string.YQJC_zh));
		map.put("icon", "icon_yqjc");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YQJC));
		map.put("sname_zh", "YIQIJIAOCHE");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "JIQINGZY");
		map.put("name", "JIQINGZY");
		map.put("name_zh",String.valueOf(R.string.JIQINGZY_zh));
		map.put("icon", "icon_jiqingzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JIQINGZY));
		map.put("sname_zh", "YIQIJIABAOZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "JOYLONGZY");
		map.put("name", "JOYLONGZY");
		map.put("name_zh",String.valueOf(R.string.JOYLONGZY_zh));
		map.put("icon", "icon_joylongzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JOYLONGZY));
		map.put("sname_zh", "JIULONGQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "JOYLONG");
		map.put("name", "JOYLONG");
		map.put("name_zh",String.valueOf(R.string.JOYLONG_zh));
		// Same icon as the previous entry. This sname_zh is the previous one without its trailing
		// suffix, matching the id losing its ZY ending.
		map.put("icon", "icon_joylongzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JOYLONG));
		map.put("sname_zh", "JIULONGQICHE");
		lists.add((HashMap<String, String>) map);
		// ALTO
		map = new HashMap<>();
		map.put("softPackageId", "ALTO");
		map.put("name", "ALTO");
		map.put("name_zh",String.valueOf(R.string.ALTO_zh));
		map.put("icon", "icon_alto");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ALTO));
		map.put("sname_zh", "JIANGNANAOTUO");
		lists.add((HashMap<String, String>) map);
		// YUNBAO
		map = new HashMap<>();
		map.put("softPackageId", "JINANYUNBAO");
		map.put("name", "JINANYUNBAO");
		map.put("name_zh",String.valueOf(R.string.JINANYUNBAO_zh));
		map.put("icon", "icon_jinanyunbao");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JINANYUNBAO));
		map.put("sname_zh", "GUANGZHOUJINGANYUNBAO");
		lists.add((HashMap<String, String>) map);
		// JINCHENG
		map = new HashMap<>();
		map.put("softPackageId", "JINCHENG");
		map.put("name", "JINCHENG");
		map.put("name_zh",String.valueOf(R.string.JINCHENG_zh));
		map.put("icon", "icon_jincheng");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JINCHENG));
		map.put("sname_zh", "QINHUANGDAOJINCHENG");
		lists.add((HashMap<String, String>) map);
		// DADI
		map = new HashMap<>();
		map.put("softPackageId", "DADI");
		map.put("name", "DADI");
		map.put("name_zh",String.valueOf(R.string.DADI_zh));
		// The icon name and softPackageId have different stems in this entry, so an icon cannot be
		// located by lowercasing the id and adding a prefix.
		map.put("icon", "icon_cadi");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DADI));
		map.put("sname_zh", "DADIQICHE");
		lists.add((HashMap<String, String>) map);
		// DETC
		map = new HashMap<>();
		map.put("softPackageId", "DETC");
		map.put("name", "DETC");
		map.put("name_zh",String.valueOf(R.string.DETC_zh));
		map.put("icon", "icon_detc");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DETC));
		map.put("sname_zh", "DONGFENGKEJI");
		lists.add((HashMap<String, String>) map);
		// TONGBAO
		map = new HashMap<>();
		map.put("softPackageId", "TONGBAO");
		map.put("name", "TONGBAO");
		map.put("name_zh",String.valueOf(R.string.TONGBAO_zh));
		map.put("icon", "icon_tongbao");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.TONGBAO));
		map.put("sname_zh", "TONGBAOQICHE");
		lists.add((HashMap<String, String>) map);
		// XINDADI
		map = new HashMap<>();
		map.put("softPackageId", "XINDADI");
		map.put("name", "XINDADI");
		map.put("name_zh",String.valueOf(R.string.XINDADI_zh));
		map.put("icon", "icon_xindadi");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.XINDADI));
		map.put("sname_zh", "CHENGDOUXINDADI");
		lists.add((HashMap<String, String>) map);
		// XINTIANDI
		map = new HashMap<>();
		map.put("softPackageId", "XINTIANDI");
		map.put("name", "XINTIANDI");
		map.put("name_zh",String.valueOf(R.string.XINTIANDI_zh));
		map.put("icon", "icon_xintiandi");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.XINTIANDI));
		map.put("sname_zh", "BEIJINGXINTIANDI");
		lists.add((HashMap<String, String>) map);
		// CHDAIHATSU
		map = new HashMap<>();
		map.put("softPackageId", "CHDAIHATSU");
		// name is a literal with a hyphen, and the next entry's name contains a space; both differ
		// from their ids. Both entries share one icon name.
		map.put("name", "FAW-DAIHATSU");
		map.put("name_zh",String.valueOf(R.string.CHDAIHATSU_zh));
		map.put("icon", "icon_chdaihatsu");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHDAIHATSU));
		map.put("sname_zh", "YIQISENYAZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// CHDAIHATSUTY
		map = new HashMap<>();
		map.put("softPackageId", "CHDAIHATSUTY");
		map.put("name", "FAW SANYA");
		map.put("name_zh", String.valueOf(R.string.CHDAIHATSUTY_zh));
		map.put("icon", "icon_chdaihatsu");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHDAIHATSUTY));
		map.put("sname_zh", "YIQIDAFATONGYONG");
		lists.add((HashMap<String, String>) map);
		// CHANGHE
		map = new HashMap<>();
		map.put("softPackageId", "CHANGHE");
		map.put("name", "CHANGHE");
		map.put("name_zh",String.valueOf(R.string.CHANGHE_zh));
		map.put("icon", "icon_changhe");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHANGHE));
		map.put("sname_zh", "CHANGHEQICHE");
		lists.add((HashMap<String, String>) map);
		// CHLMZY
		map = new HashMap<>();
		map.put("softPackageId", "CHLMZY");
		map.put("name", "CHLMZY");
		map.put("name_zh",String.valueOf(R.string.CHLMZY_zh));
		// This icon name is also used by the next entry, and neither id contains the icon's stem.
		// The next entry's sname_zh is this one's without its trailing suffix.
		map.put("icon", "icon_chsuzuki");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHLMZY));
		map.put("sname_zh", "CHANGHELINGMUZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// CHSUZUKI
		map = new HashMap<>();
		map.put("softPackageId", "CHSUZUKI");
		map.put("name", "CHSUZUKI");
		map.put("name_zh",String.valueOf(R.string.CHSUZUKI_zh));
		map.put("icon", "icon_chsuzuki");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHSUZUKI));
		map.put("sname_zh", "CHANGHELINGMU");
		lists.add((HashMap<String, String>) map);
		// CHZY
		map = new HashMap<>();
		map.put("softPackageId", "CHZY");
		map.put("name", "CHZY");
		map.put("name_zh",String.valueOf(R.string.CHZY_zh));
		// Reuses the icon of an entry three blocks up rather than having one of its own. This
		// sname_zh extends that entry's value with a trailing literal.
		map.put("icon", "icon_changhe");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.CHZY));
		map.put("sname_zh", "CHANGHEQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// DFBF
		map = new HashMap<>();
		map.put("softPackageId", "DFBF");
		map.put("name", "DFBF");
		map.put("name_zh",String.valueOf(R.string.DFBF_zh));
		map.put("icon", "icon_dfbf");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DFBF));
		map.put("sname_zh", "DONGFENGFENGSHENZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// DONGFENGFS
		map = new HashMap<>();
		map.put("softPackageId", "DONGFENGFS");
		map.put("name", "DONGFENGFS");
		map.put("name_zh",String.valueOf(R.string.DONGFENGFS_zh));
		map.put("icon", "icon_qnlhzy");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.DONGFENGFS));
		map.put("sname_zh", "DONGFENGFENGSHENTONGYONG");
		lists.add((HashMap<String, String>) map);
		// TJYQZHY
		map = new HashMap<>();
		map.put("softPackageId", "TJYQZHY");
		// The same name literal is put here and in the next entry, so name does not separate the
		// two. Their ids, icons, resources and sname_zh all differ.
		map.put("name", "TIANJIN FAW");
		map.put("name_zh",String.valueOf(R.string.TJYQZHY_zh));
		map.put("icon", "icon_tjyqzhy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.TJYQZHY));
		map.put("sname_zh", "TIANJINYIQIZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// XIALI
		map = new HashMap<>();
		map.put("softPackageId", "XIALI");
		map.put("name", "TIANJIN FAW");
		map.put("name_zh",String.valueOf(R.string.XIALI_zh));
		map.put("icon", "icon_xiali");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.XIALI));
		map.put("sname_zh", "TIANJINYIQI");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "MEIYA");
		map.put("name", "MEIYA");
		map.put("name_zh",String.valueOf(R.string.MEIYA_zh));
		map.put("icon", "icon_meiya");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.MEIYA));
		map.put("sname_zh", "MEIYAQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "HAFEI");
		map.put("name", "HAFEI");
		map.put("name_zh",String.valueOf(R.string.HAFEI_zh));
		map.put("icon", "icon_hafei");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HAFEI));
		// sname_zh equals softPackageId. The next two entries extend this id with further letters
		// and give their sname_zh values longer suffixes.
		map.put("sname_zh", "HAFEI");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "HAFEIMINIZY");
		map.put("name", "HAFEIMINIZY");
		map.put("name_zh",String.valueOf(R.string.HAFEIMINIZY_zh));
		map.put("icon", "icon_hafeiminizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HAFEIMINIZY));
		map.put("sname_zh", "HAFEIWEIXINGCHEZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "HAFEIZY");
		map.put("name", "HAFEIZY");
		map.put("name_zh",String.valueOf(R.string.HAFEIZY_zh));
		map.put("icon", "icon_hafei");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HAFEIZY));
		map.put("sname_zh", "HAFEIZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "YINXIANG");
		map.put("name", "YINXIANG");
		map.put("name_zh",String.valueOf(R.string.YINXIANG_zh));
		map.put("icon", "icon_yinxiang");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YINXIANG));
		map.put("sname_zh", "BEIQIYINXIANG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "DFFX");
		map.put("name", "DFFX");
		map.put("name_zh",String.valueOf(R.string.DFFX_zh));
		// The icon name here shares no stem with softPackageId, unlike the next entry, whose icon
		// name is its id lowercased with a prefix.
		map.put("icon", "icon_dongfengfs");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DFFX));
		map.put("sname_zh", "DONGFENGFENGXING");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "DFFXZY");
		map.put("name", "DFFXZY");
		map.put("name_zh",String.valueOf(R.string.DFFXZY_zh));
		map.put("icon", "icon_dffxzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DFFXZY));
		map.put("sname_zh", "DONGFENGFENGXINGZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// LIUWEI
		map = new HashMap<>();
		map.put("softPackageId", "LIUWEI");
		map.put("name", "LIUWEI");
		map.put("name_zh",String.valueOf(R.string.LIUWEI_zh));
		map.put("icon", "icon_liuwei");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.LIUWEI));
		map.put("sname_zh", "LIUZHOUWULINGZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// LIUWEI_TY
		map = new HashMap<>();
		map.put("softPackageId", "LIUWEI_TY");
		map.put("name", "LIUWEI_TY");
		// The resource fields keep the underscore of softPackageId here. The icon name also keeps
		// it, in lowercase, and a later entry in this list reuses the same icon.
		map.put("name_zh",String.valueOf(R.string.LIUWEI_TY_zh));
		map.put("icon", "icon_liuwei_ty");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.LIUWEI_TY));
		map.put("sname_zh", "LIUZHOUWULING");
		lists.add((HashMap<String, String>) map);
		// SPARK
		map = new HashMap<>();
		map.put("softPackageId", "SPARK");
		map.put("name", "SPARK");
		map.put("name_zh",String.valueOf(R.string.SPARK_zh));
		map.put("icon", "icon_spark");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.SPARK));
		map.put("sname_zh", "XUEFOLAISPARKZHUANYONG");
		lists.add((HashMap<String, String>) map);

		// SPARK_TY
		map = new HashMap<>();
		map.put("softPackageId", "SPARK_TY");
		map.put("name", "SPARK_TY");
		map.put("name_zh",String.valueOf(R.string.SPARK_TY_zh));
		map.put("icon", "icon_spark");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.SPARK_TY));
		map.put("sname_zh", "XUEFOLAISPARKTONGYONG");
		lists.add((HashMap<String, String>) map);

		// WLGY
		map = new HashMap<>();
		map.put("softPackageId", "WLGY");
		map.put("name", "WLGY");
		map.put("name_zh",String.valueOf(R.string.WLGY_zh));
		map.put("icon", "icon_wlgy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.WLGY));
		map.put("sname_zh", "LIUZHOUWULINGGONGYEZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// ZZNISSANZY
		map = new HashMap<>();
		map.put("softPackageId", "ZZNISSANZY");
		map.put("name", "ZZNISSANZY");
		map.put("name_zh",String.valueOf(R.string.ZZNISSANZY_zh));
		// This icon name is put again in the next entry. The two ids differ only in a trailing
		// suffix, and their sname_zh values differ only in their last literal part.
		map.put("icon", "icon_zznissan");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.ZZNISSANZY));
		map.put("sname_zh", "ZHENGZHOURICHANZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// ZZNISSAN
		map = new HashMap<>();
		map.put("softPackageId", "ZZNISSAN");
		map.put("name", "ZZNISSAN");
		map.put("name_zh",String.valueOf(R.string.ZZNISSAN_zh));
		map.put("icon", "icon_zznissan");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ZZNISSAN));
		map.put("sname_zh", "ZHENGZHOURICHANTONGYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "ZZMAZDAZY");
		map.put("name", "ZZMAZDAZY");
		map.put("name_zh",String.valueOf(R.string.ZZMAZDAZY_zh));
		map.put("icon", "icon_zzmazdazy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ZZMAZDAZY));
		map.put("sname_zh", "ZHENGZHOUHAIMAZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "ZZMAZDA");
		map.put("name", "ZZMAZDA");
		map.put("name_zh",String.valueOf(R.string.ZZMAZDA_zh));
		map.put("icon", "icon_zzmazdazy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ZZMAZDA));
		map.put("sname_zh", "ZHENGZHOUHAIMATONGYONG");
		lists.add((HashMap<String, String>) map);
		// HMAZDA_ZY
		map = new HashMap<>();
		map.put("softPackageId", "HMAZDA_ZY");
		map.put("name", "HMAZDA_ZY");
		// Resource fields keep the underscore of this id. The next entry, whose id drops the
		// suffix, uses a different icon name, one that a later entry also uses.
		map.put("name_zh",String.valueOf(R.string.HMAZDA_ZY_zh));
		map.put("icon", "icon_hmazdazy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HMAZDA_ZY));
		map.put("sname_zh", "HAIMAZHUANYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "HMAZDA");
		map.put("name", "HMAZDA");
		map.put("name_zh",String.valueOf(R.string.HMAZDA_zh));
		map.put("icon", "icon_haima");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HMAZDA));
		map.put("sname_zh", "HAIMATONGYONG");
		lists.add((HashMap<String, String>) map);
		// SHUGUANGZY
		map = new HashMap<>();
		map.put("softPackageId", "SHUGUANGZY");
		map.put("name", "SHUGUANGZY");
		map.put("name_zh",String.valueOf(R.string.SHUGUANGZY_zh));
		map.put("icon", "icon_shuguangzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.SHUGUANGZY));
		map.put("sname_zh", "DANDONGSHUGUANGZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// SHUGUANG
		map = new HashMap<>();
		map.put("softPackageId", "SHUGUANG");
		map.put("name", "SHUGUANG");
		map.put("name_zh",String.valueOf(R.string.SHUGUANG_zh));
		// Same icon as the previous entry, whose id is this one plus a suffix. The sname_zh values
		// differ in the same way.
		map.put("icon", "icon_shuguangzy");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.SHUGUANG));
		map.put("sname_zh", "DANDONGSHUGUANG");
		lists.add((HashMap<String, String>) map);
		// CHANGFENG
		map = new HashMap<>();
		map.put("softPackageId", "CHANGFENG");
		map.put("name", "CHANGFENG");
		map.put("name_zh",String.valueOf(R.string.CHANGFENG_zh));
		map.put("icon", "icon_changfeng");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.CHANGFENG));
		map.put("sname_zh", "ZHANGFENGLIEBAO");
		lists.add((HashMap<String, String>) map);

		// LIEBAO
		map = new HashMap<>();
		map.put("softPackageId", "LIEBAOZY");
		map.put("name", "LIEBAOZY");
		map.put("name_zh",String.valueOf(R.string.LIEBAOZY_zh));
		map.put("icon", "icon_liebaozy");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.LIEBAOZY));
		map.put("sname_zh", "LIEBAOZHUANYONG");
		lists.add((HashMap<String, String>) map);

		// YQHT
		map = new HashMap<>();
		map.put("softPackageId", "YQHT");
		map.put("name", "YQHT");
		map.put("name_zh",String.valueOf(R.string.YQHT_zh));
		map.put("icon", "icon_yqht");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.YQHT));
		map.put("sname_zh", "YIQIHONGTAZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// YQHTTY
		map = new HashMap<>();
		map.put("softPackageId", "YQHTTY");
		map.put("name", "YQHTTY");
		map.put("name_zh",String.valueOf(R.string.YQHTTY_zh));
		// Unlike several suffix pairs above, this entry has its own icon name, derived from its
		// id, instead of reusing the previous entry's icon.
		map.put("icon", "icon_yqhtty");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YQHTTY));
		map.put("sname_zh", "YIQIHONGTATONGYONG");
		lists.add((HashMap<String, String>) map);
		// ZHONGSHUN
		map = new HashMap<>();
		map.put("softPackageId", "ZHONGSHUN");
		map.put("name", "ZHONGSHUN");
		map.put("name_zh",String.valueOf(R.string.ZHONGSHUN_zh));
		map.put("icon", "icon_zhongshun");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ZHONGSHUN));
		map.put("sname_zh", "ZHONGSHUNQICHE");
		lists.add((HashMap<String, String>) map);
		// ZHONGSHUNZY
		map = new HashMap<>();
		map.put("softPackageId", "ZHONGSHUNZY");
		map.put("name", "ZHONGSHUNZY");
		map.put("name_zh",String.valueOf(R.string.ZHONGSHUNZY_zh));
		map.put("icon", "icon_zhongshun");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.ZHONGSHUNZY));
		map.put("sname_zh", "ZHONGSHUNQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// HANGTIANMIT
		map = new HashMap<>();
		map.put("softPackageId", "HANGTIANMIT");
		map.put("name", "HANGTIANMIT");
		map.put("name_zh",String.valueOf(R.string.HANGTIANMIT_zh));
		map.put("icon", "icon_hangtianmit");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.HANGTIANMIT));
		map.put("sname_zh", "HANGTIANSANLINGZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// HANGTIANMITTY
		map = new HashMap<>();
		map.put("softPackageId", "HANGTIANMITTY");
		map.put("name", "HANGTIANMITTY");
		map.put("name_zh",String.valueOf(R.string.HANGTIANMITTY_zh));
		// Has its own icon name built from its id. A later entry has an almost identical id,
		// differing by one underscore, and the same sname_zh.
		map.put("icon", "icon_hangtianmitty");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HANGTIANMITTY));
		map.put("sname_zh", "HANGTIANSANLING");
		lists.add((HashMap<String, String>) map);
		// SOUND
		map = new HashMap<>();
		map.put("softPackageId", "SOUND");
		map.put("name", "SOUND");
		map.put("name_zh",String.valueOf(R.string.SOUND_zh));
		map.put("icon", "icon_sound");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.SOUND));
		map.put("sname_zh", "YINXIANGJIEMA");
		lists.add((HashMap<String, String>) map);
		// WANFENG

		map = new HashMap<>();
		map.put("softPackageId", "WANFENG");
		map.put("name", "WANFENG");
		map.put("name_zh",String.valueOf(R.string.WANFENG_zh));
		map.put("icon", "icon_wanfeng");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.WANFENG));
		map.put("sname_zh", "WANFENGAOTE");
		lists.add((HashMap<String, String>) map);

		// WANFENGZY
		map = new HashMap<>();
		map.put("softPackageId", "WANFENGZY");
		map.put("name", "WANFENGZY");
		map.put("name_zh",String.valueOf(R.string.WANFENGZY_zh));
		map.put("icon", "icon_wanfengzy");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.WANFENGZY));
		map.put("sname_zh", "ZHEJIANGWANFENGZHUANYONG");
		lists.add((HashMap<String, String>) map);
		// WANTONG
		map = new HashMap<>();
		map.put("softPackageId", "WANTONG");
		map.put("name", "WANTONG");
		map.put("name_zh",String.valueOf(R.string.WANTONG_zh));
		map.put("icon", "icon_wantong");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.WANTONG));
		map.put("sname_zh", "WUHANWANTONG");
		lists.add((HashMap<String, String>) map);
		// DFCNG
		map = new HashMap<>();
		map.put("softPackageId", "DFCNG");
		map.put("name", "DFCNG");
		map.put("name_zh",String.valueOf(R.string.DFCNG_zh));
		map.put("icon", "icon_dfcng");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DFCNG));
		map.put("sname_zh", "DONGFENGCNGZHUANYONG");
		lists.add((HashMap<String, String>) map);

		// DFCNG_TY
		map = new HashMap<>();
		map.put("softPackageId", "DFCNG_TY");
		map.put("name", "DFCNG_TY");
		map.put("name_zh",String.valueOf(R.string.DFCNG_TY_zh));
		// The id, icon and resource names all keep the underscore here. This sname_zh is the
		// previous entry's without its trailing literal suffix.
		map.put("icon", "icon_dfcng_ty");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DFCNG_TY));
		map.put("sname_zh", "DONGFENGCNG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "JIACHUANZY");
		map.put("name", "JIACHUANZY");
		map.put("name_zh",String.valueOf(R.string.JIACHUANZY_zh));
		map.put("icon", "icon_jiachuanzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.JIACHUANZY));
		map.put("sname_zh", "ZHONGQINGJIACHUANZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "FZQICHE");
		map.put("name", "FZQICHE");
		map.put("name_zh",String.valueOf(R.string.FZQICHE_zh));
		map.put("icon", "icon_fzqiche");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.FZQICHE));
		map.put("sname_zh", "FUZHOUQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "HANJIANG");
		map.put("name", "HANJIANG");
		map.put("name_zh",String.valueOf(R.string.HANJIANG_zh));
		map.put("icon", "icon_hanjiang");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HANJIANG));
		map.put("sname_zh", "HANJIANGQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "HEIBAO");
		map.put("name", "HEIBAO");
		map.put("name_zh",String.valueOf(R.string.HEIBAO_zh));
		map.put("icon", "icon_heibao");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HEIBAO));
		map.put("sname_zh", "SHANDONGHEIBAO");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "HUAYANG");
		map.put("name", "HUAYANG");
		map.put("name_zh",String.valueOf(R.string.HUAYANG_zh));
		map.put("icon", "icon_huayang");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.HUAYANG));
		map.put("sname_zh", "HUAYANGQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "YQEF");
		map.put("name", "YQEF");
		map.put("name_zh",String.valueOf(R.string.YQEF_zh));
		map.put("icon", "icon_yqef");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YQEF));
		map.put("sname_zh", "YIQIERFA");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "YQZY");
		map.put("name", "YQZY");
		map.put("name_zh",String.valueOf(R.string.YQZY_zh));
		map.put("icon", "icon_yqzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YQZY));
		map.put("sname_zh", "YIQIERFAZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "YANGZI");
		map.put("name", "YANGZI");
		map.put("name_zh",String.valueOf(R.string.YANGZI_zh));
		map.put("icon", "icon_yangzi");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.YANGZI));
		map.put("sname_zh", "YANGZIJITUAN");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "AOKESI");
		map.put("name", "AOKESI");
		map.put("name_zh",String.valueOf(R.string.AOKESI_zh));
		map.put("icon", "icon_aokesi");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.AOKESI));
		// sname_zh equals softPackageId in this entry, so both fields give the same string to any
		// code that reads either one.
		map.put("sname_zh", "AOKESI");
		lists.add((HashMap<String, String>) map);

		// BJJEEP
		map = new HashMap<>();
		map.put("softPackageId", "BJJEEP");
		map.put("name", "BJJEEP");
		map.put("name_zh",String.valueOf(R.string.BJJEEP_zh));
		map.put("icon", "icon_bjjeep");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BJJEEP));
		map.put("sname_zh", "BEIJINGJIPU");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "BJJPZY");
		map.put("name", "BJJPZY");
		map.put("name_zh",String.valueOf(R.string.BJJPZY_zh));
		map.put("icon", "icon_bjjpzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.BJJPZY));
		map.put("sname_zh", "BEIJINGJIPUZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "DFXKZY");
		map.put("name", "DFXKZY");
		map.put("name_zh",String.valueOf(R.string.DFXKZY_zh));
		map.put("icon", "icon_dfxkzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DFXKZY));
		map.put("sname_zh", "DONGFENGXIAOKANG");
		lists.add((HashMap<String, String>) map);
		// DFXK
		map = new HashMap<>();
		// This sname_zh is exactly the one given to the previous entry, although the ids differ. A
		// map keyed by sname_zh would keep only one of the two, whichever was put last.
		map.put("softPackageId", "DFXK");
		map.put("name", "DFXK");
		map.put("name_zh",String.valueOf(R.string.DFXK_zh));
		map.put("icon", "icon_dfxk");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.DFXK));
		map.put("sname_zh", "DONGFENGXIAOKANG");
		lists.add((HashMap<String, String>) map);

		// LUFENG
		map = new HashMap<>();
		map.put("softPackageId", "LUFENG");
		map.put("name", "LUFENG");
		map.put("name_zh",String.valueOf(R.string.LUFENG_zh));
		map.put("icon", "icon_lufeng");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.LUFENG));
		map.put("sname_zh", "JIANGLINGLUFENG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "TIANYE");
		map.put("name", "TIANYE");
		map.put("name_zh",String.valueOf(R.string.TIANYE_zh));
		map.put("icon", "icon_tianye");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.TIANYE));
		map.put("sname_zh", "TIANYEQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "FUQI");
		map.put("name", "FUQI");
		map.put("name_zh",String.valueOf(R.string.FUQI_zh));
		map.put("icon", "icon_fuqi");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.FUQI));
		map.put("sname_zh", "FUQIQICHE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "FUQIZY");
		map.put("name", "FUQIZY");
		map.put("name_zh",String.valueOf(R.string.FUQIZY_zh));
		map.put("icon", "icon_fuqizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.FUQIZY));
		map.put("sname_zh", "FUQIQICHEZHUANYONG");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "FUDI");
		map.put("name", "FUDI");
		map.put("name_zh",String.valueOf(R.string.FUDI_zh));
		// Uses the icon name of the next entry, whose id is this one plus a suffix, instead of an
		// icon named after its own id.
		map.put("icon", "icon_fudizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.FUDI));
		map.put("sname_zh", "NANHAIFUDI");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "FUDIZY");
		map.put("name", "FUDIZY");
		map.put("name_zh",String.valueOf(R.string.FUDIZY_zh));
		map.put("icon", "icon_fudizy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.FUDIZY));
		map.put("sname_zh", "FUDIZHUANYONG");
		lists.add((HashMap<String, String>) map);

		// NJFIAT
		map = new HashMap<>();
		map.put("softPackageId", "NJFIAT");
		// name is the R.string field name, with an underscore, rather than the id. softPackageId,
		// name and the resource field are three different spellings for one entry.
		map.put("name", "nanjing_fiat");
		map.put("name_zh",String.valueOf(R.string.nanjing_fiat_zh));
		map.put("icon", "icon_fiat");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.nanjing_fiat));
		map.put("sname_zh", "NANJINGFEIYATE");
		lists.add((HashMap<String, String>) map);

		map = new HashMap<>();
		map.put("softPackageId", "FUKANG");
		map.put("name", "df_citroen");
		map.put("name_zh",String.valueOf(R.string.df_citroen_zh));
		map.put("icon", "icon_fukang");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.df_citroen));
		map.put("sname_zh", "DONGFENGXUETIELONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "ZHENGZHOUHMAZDA");
		map.put("name", "haimacustomized");
		map.put("name_zh",String.valueOf(R.string.haimacustomized_zh));
		// This icon name was already used by an earlier entry. The id here is that entry's id with
		// a further prefix, and the two sname_zh literals differ.
		map.put("icon", "icon_haima");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.haimacustomized));
		map.put("sname_zh", "HAIMA");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "BJXD");
		map.put("name", "bjxd");
		map.put("name_zh",String.valueOf(R.string.bjxd_zh));
		map.put("icon", "icon_bjxd");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.bjxd));
		map.put("sname_zh", "BEIJINGXIANDAI");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "CHANGANFORD");
		map.put("name", "chinaford");
		map.put("name_zh",String.valueOf(R.string.chinaford_zh));
		map.put("icon", "icon_changanford");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.chinaford));
		map.put("sname_zh", "ZHONGGUOFUTE");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "CQISUZU");
		map.put("name", "cqisuzu");
		map.put("name_zh",String.valueOf(R.string.cqisuzu_zh));
		map.put("icon", "icon_cqisuzu");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.cqisuzu));
		map.put("sname_zh", "QINGLING");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "DFHONDA");
		map.put("name", "dfhonda");
		map.put("name_zh",String.valueOf(R.string.dfhonda_zh));
		map.put("icon", "icon_dfhonda");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.dfhonda));
		map.put("sname_zh", "DONGFENGBENTIAN");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "DFNISSAN");
		map.put("name", "dfnissan");
		map.put("name_zh",String.valueOf(R.string.dfnissan_zh));
		map.put("icon", "icon_dfnissan");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.dfnissan));
		map.put("sname_zh", "DONGFENGRICHAN");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "DFPEUGEOT");
		map.put("name", "dfpeugeot");
		map.put("name_zh",String.valueOf(R.string.dfpeugeot_zh));
		map.put("icon", "icon_dfpeugeot");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.dfpeugeot));
		map.put("sname_zh", "DONGFENGBIAOZHI");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "FZMAZDA");
		map.put("name", "fz_mazid");
		map.put("name_zh",String.valueOf(R.string.fz_mazid_zh));
		map.put("icon", "icon_fzmazda");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.fz_mazid));
		map.put("sname_zh", "FUZHOUMAZIDA");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "GZHONDA");
		map.put("name", "gz_honda");
		map.put("name_zh",String.valueOf(R.string.gz_honda_zh));
		map.put("icon", "icon_gzhonda");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.gz_honda));
		map.put("sname_zh", "GUANGZHOUBENTIAN");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		// This id differs from an earlier entry's only by one underscore, and both carry the same
		// sname_zh. Code that strips underscores or keys on sname_zh would merge the two entries.
		map.put("softPackageId", "HANGTIANMIT_TY");
		map.put("name", "hangtian_mit");
		map.put("name_zh",String.valueOf(R.string.hangtian_mit_zh));
		map.put("icon", "icon_hangtianmit_ty");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.hangtian_mit));
		map.put("sname_zh", "HANGTIANSANLING");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "HCBMW");
		map.put("name", "hc_bmw");
		map.put("name_zh",String.valueOf(R.string.hc_bmw_zh));
		map.put("icon", "icon_hcbmw");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.hc_bmw));
		map.put("sname_zh", "HUACHENBAOMA");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "HTJT");
		map.put("name", "htjt");
		map.put("name_zh",String.valueOf(R.string.htjt_zh));
		map.put("icon", "icon_htjt");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.htjt));
		map.put("sname_zh", "HUATAIQICHE");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "SAICMG");
		map.put("name", "saic_mg");
		map.put("name_zh",String.valueOf(R.string.saic_mg_zh));
		map.put("icon", "icon_saicmg");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.saic_mg));
		// Here sname_zh shares no stem with softPackageId, name or the resource field. It is the
		// only field of this entry not traceable to the id.
		map.put("sname_zh", "MINGJUE");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "SAICROEWE");
		map.put("name", "roewe");
		map.put("name_zh",String.valueOf(R.string.roewe_zh));
		map.put("icon", "icon_saicroewe");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.roewe));
		map.put("sname_zh", "SHANGHAILONGWEI");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "SGM");
		map.put("name", "sh_gm");
		map.put("name_zh",String.valueOf(R.string.sh_gm_zh));
		map.put("icon", "icon_sgm");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.sh_gm));
		map.put("sname_zh", "ZHONGGUOTONGYONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "SHVW");
		map.put("name", "sh_vw");
		map.put("name_zh",String.valueOf(R.string.sh_vw_zh));
		map.put("icon", "icon_shvw");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.sh_vw));
		map.put("sname_zh", "SHANGHAIDAZHONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "TJTOYOTA");
		map.put("name", "china_toyota");
		map.put("name_zh",String.valueOf(R.string.china_toyota_zh));
		map.put("icon", "icon_tjtoyota");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.china_toyota));
		map.put("sname_zh", "ZHONGGUOFENGTIAN");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "YQMAZDA");
		map.put("name", "faw_mazda");
		map.put("name_zh",String.valueOf(R.string.faw_mazda_zh));
		map.put("icon", "icon_yqmazda");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.faw_mazda));
		map.put("sname_zh", "ZHONGGUOMAZIDA");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "YQVW");
		map.put("name", "faw_vw");
		map.put("name_zh",String.valueOf(R.string.faw_vw_zh));
		map.put("icon", "icon_yqvw");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.faw_vw));
		map.put("sname_zh", "YIQIDAZHONG");
		lists.add((HashMap<String, String>) map);
		map = new HashMap<>();
		map.put("softPackageId", "YUEDA");
		map.put("name", "df_yueda");
		map.put("name_zh",String.valueOf(R.string.df_yueda_zh));
		map.put("icon", "icon_yueda");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.df_yueda));
		map.put("sname_zh", "DONGFENGYUEDAQIYA");
		lists.add((HashMap<String, String>) map);
		// Xinkai
		map = new HashMap<>();
		// softPackageId differs from an earlier entry's only in letter case, and both use the same
		// icon and sname_zh. String.equals tells the two apart, but equalsIgnoreCase or
		// uppercasing the id would merge them.
		map.put("softPackageId", "Xinkai");
		map.put("name", "xinkai");
		map.put("name_zh",String.valueOf(R.string.xinkai_zh));
		map.put("icon", "icon_xinkai");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.xinkai));
		map.put("sname_zh", "XINKAIQICHE");
		lists.add((HashMap<String, String>) map);
		// ISUZU
		map = new HashMap<>();
		map.put("softPackageId", "ISUZU");
		map.put("name", "isuzu");
		map.put("name_zh",String.valueOf(R.string.isuzu_zh));
		map.put("icon", "icon_isuzu");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.isuzu));
		// This sname_zh has a stem unrelated to softPackageId, and another entry's sname_zh starts
		// with the same stem. A sort on sname_zh places this entry beside that one rather than by
		// id.
		map.put("sname_zh", "JIANGLINGQICHE");
		lists.add((HashMap<String, String>) map);

		// TJYQZY
		map = new HashMap<>();
		map.put("softPackageId", "TJYQZY");
		map.put("name", "tjyqzy");
		map.put("name_zh",String.valueOf(R.string.tjyqzy_zh));
		map.put("icon", "icon_tjyqzy");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.tjyqzy));
		// From here to the end, each entry's sname_zh equals its softPackageId, and name is the
		// lowercase R.string field name.
		map.put("sname_zh", "TJYQZY");
		lists.add((HashMap<String, String>) map);

		// LIUJIZY
		map = new HashMap<>();
		map.put("softPackageId", "LIUJIZY");
		map.put("name", "liujizy");
		map.put("name_zh",String.valueOf(R.string.liujizy_zh));
		// Reuses an icon name given earlier to another entry, whose id shares no stem with this
		// one. Removing that drawable would affect both.
		map.put("icon", "icon_liuwei_ty");
		map.put("areaId", "CHINA");
		map.put("sname", mContext.getString(R.string.liujizy));
		map.put("sname_zh", "LIUJIZY");
		lists.add((HashMap<String, String>) map);

		// HCXY
		map = new HashMap<>();
		map.put("softPackageId", "HCXY");
		map.put("name", "hcxy");
		map.put("name_zh",String.valueOf(R.string.hcxy_zh));
		map.put("icon", "icon_hcxy");
		map.put("areaId", "CHINA");
		map.put("sname",mContext.getString(R.string.hcxy));
		// Last entry. Its sname_zh equals softPackageId, like the two blocks above.
		map.put("sname_zh", "HCXY");
		lists.add((HashMap<String, String>) map);

		// The method has no early exit and takes no filter, so every call returns the full table
		// in block order. The number of entries is fixed by the blocks above, not by any input.
		return lists;
	}
}
