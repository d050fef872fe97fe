/*
 * Builds a fixed, hard-coded catalogue of 116 entries that all carry the area tag "HD". Each entry
 * is a string map with the same seven keys: softPackageId, name, name_zh, icon, areaId, sname and
 * sname_zh. One static method creates a new list on each call and fills it in source order. Most
 * fields are literals. sname is read from the app's string resources through the Context passed
 * in. name_zh holds only the number of a string resource, so the caller must look up its text. The
 * class keeps no fields, so calls share no state and may be made in any order.
 */
package com.renvenix.x431pro.utils.icon;

import android.content.Context;

import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields and no constructor logic, so it acts only as a namespace for the builder below.
 * Every caller gets its own independent list.
 */
public class HDIcon {

	/**
	 * Needs a non-null Context, because each entry calls getString on it. A null context throws
	 * NullPointerException at the first sname lookup, before the list is returned. The method
	 * keeps nothing between calls, so each call repeats all 116 map builds and 116 resource
	 * lookups. Callers that need the list often may want to keep the result. The sname values
	 * follow the Context's configuration at call time. A call made after a locale change can
	 * therefore return different sname text from an earlier call, while every other field stays
	 * the same.
	 */
	public static List<HashMap<String, String>> getLists(Context context) {
		// An ArrayList keeps insertion order, so list positions follow the order of the blocks
		// below. The first entry is at index 0 and the last at index 115. Index = (position of the
		// block among the 116 blocks) − 1, so the eleventh block lands at index 10.
		List<HashMap<String, String>> lists = new ArrayList<HashMap<String, String>>();
		@SuppressWarnings("unused")
		HashMap<String, String> hashMap = new HashMap<String, String>();

		// Each entry gets a fresh map before its puts. The list holds references, not copies. If
		// one map were reused and only cleared, every list element would point to that same map
		// and show the last entry's values 116 times.
		hashMap = new HashMap<String, String>();
		// softPackageId is the only field that tells entries apart where name or sname_zh repeat.
		// Checked across all 116 blocks, no two entries share a softPackageId. Any lookup that
		// must find exactly one entry should key on this field.
		hashMap.put("softPackageId", "ANKAI");
		// name is a literal English string and is not localised, unlike sname. Every entry but one
		// begins its name with "HD ". Code that strips or tests that prefix must allow for the one
		// name without it.
		hashMap.put("name","HD ANKAI");
		// String.valueOf on an int gives the decimal digits of the resource ID, not the text it
		// names. To show the text, a caller must run Integer.parseInt on this value and then pass
		// the result to Context.getString. Android assigns resource IDs at build time, so these
		// digits are only meaningful inside the same build of the app that produced them.
		hashMap.put("name_zh", String.valueOf(R.string.ANKAI_zh));
		// icon is "icon_" followed by the softPackageId in lowercase. The single entry whose id
		// contains a space is the one exception: the space is dropped there. This is only a name
		// string; the map holds no drawable reference, so resolving it is left to whoever reads
		// the map.
		hashMap.put("icon", "icon_ankai");
		// areaId is the same constant in all 116 entries. A filter on areaId == "HD" therefore
		// keeps every entry, and this field never tells entries apart within this list.
		hashMap.put("areaId", "HD");
		// Context.getString resolves the text now, in the configuration's current locale. If a
		// resource were missing, getString would throw Resources.NotFoundException and the whole
		// method would fail, with no partial list returned. Both resource names follow one
		// pattern: the softPackageId gives R.string.<id> for sname and R.string.<id>_zh for
		// name_zh.
		hashMap.put("sname", context.getString(R.string.ANKAI));
		// sname_zh is a fixed literal and is not looked up from resources, so it does not change
		// with locale. All but two entries start this value with the same leading text,
		// ZHONGXINGCHE. The rest of the string varies per entry.
		hashMap.put("sname_zh", "ZHONGXINGCHEANKAI");
		// The map is added only after all seven puts, so every element already has all keys when
		// the list is returned. The maps stay mutable, and the caller receives the same map
		// objects, not copies.
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "BEIBEN");
		hashMap.put("name","HD BEIBEN");
		hashMap.put("name_zh", String.valueOf(R.string.BEIBEN_zh));
		hashMap.put("icon", "icon_beiben");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.BEIBEN));
		hashMap.put("sname_zh", "ZHONGXINGCHEBEIBEN");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "CAMC");
		hashMap.put("name","HD CAMC");
		hashMap.put("name_zh", String.valueOf(R.string.CAMC_zh));
		hashMap.put("icon", "icon_camc");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.CAMC));
		hashMap.put("sname_zh", "ZHONGXINGCHEHUALINGZHONGQI");
		lists.add(hashMap);

		// This is the first entry whose name ends in "Customized" and whose softPackageId ends in
		// "ZY". Its sname_zh ends with the same trailing text that the other customized entries
		// share. A matching entry without the customization appears further down under an
		// HD_-prefixed id. The two are separate entries, each with its own resources and icon
		// name.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "CHANGCHAIZY");
		hashMap.put("name","HD CHANG CHAI Customized");
		hashMap.put("name_zh", String.valueOf(R.string.CHANGCHAIZY_zh));
		hashMap.put("icon", "icon_changchaizy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.CHANGCHAIZY));
		hashMap.put("sname_zh", "ZHONGXINGCHECHANGCHAIZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "CHAOCHAIZY");
		hashMap.put("name","HD CHAO-YANG DIESEL Customized");
		hashMap.put("name_zh", String.valueOf(R.string.CHAOCHAIZY_zh));
		hashMap.put("icon", "icon_chaochaizy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.CHAOCHAIZY));
		hashMap.put("sname_zh", "ZHONGXINGCHECHAOCHAIZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "CTRUCKZY");
		hashMap.put("name","HD CTRUCK Customized");
		hashMap.put("name_zh", String.valueOf(R.string.CTRUCKZY_zh));
		hashMap.put("icon", "icon_ctruckzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.CTRUCKZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEJIRUILIANHEKACHEZHUANYONG");
		lists.add(hashMap);

		// This name carries a parenthetical qualifier, so code that splits names on spaces gets a
		// token that starts with "(". The softPackageId has an underscore inside. The icon still
		// keeps it after lowercasing, because the icon rule only lowercases and adds the "icon_"
		// prefix.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "CY_DIESEL");
		hashMap.put("name","HD CHAOCHAI (Non-China)");
		hashMap.put("name_zh", String.valueOf(R.string.CY_DIESEL_zh));
		hashMap.put("icon", "icon_cy_diesel");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.CY_DIESEL));
		hashMap.put("sname_zh", "ZHONGXINGCHECHAOCHAIHAIWAIDINGZHI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DAYUNZY");
		hashMap.put("name","HD DAYUN Customized");
		hashMap.put("name_zh", String.valueOf(R.string.DAYUNZY_zh));
		hashMap.put("icon", "icon_dayunzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DAYUNZY));
		hashMap.put("sname_zh", "ZHONGXINGCHESHANXIDAYUNZHUANYONG");
		lists.add(hashMap);

		// This entry and a later one with the HD_ prefix on the same base id have identical name
		// and identical sname_zh. Only softPackageId, icon and the two resource IDs differ. A list
		// shown by name or by sname_zh alone will therefore show two rows that look the same.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DELPHI");
		hashMap.put("name","HD DELPHI");
		hashMap.put("name_zh", String.valueOf(R.string.DELPHI_zh));
		hashMap.put("icon", "icon_delphi");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DELPHI));
		hashMap.put("sname_zh", "ZHONGXINGCHEDEERFU");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DENSO_DIESEL");
		hashMap.put("name","HD DENSO DIESEL");
		hashMap.put("name_zh", String.valueOf(R.string.DENSO_DIESEL_zh));
		hashMap.put("icon", "icon_denso_diesel");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DENSO_DIESEL));
		hashMap.put("sname_zh", "ZHONGXINGCHEDIANZHUANGCHAIYOU");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DFACZY");
		hashMap.put("name","HD DONGFENG LIGHT TRUCK Customized");
		hashMap.put("name_zh", String.valueOf(R.string.DFACZY_zh));
		hashMap.put("icon", "icon_dfaczy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DFACZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGQINGKAZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DFG");
		hashMap.put("name","HD DONGFENG COMMERCIAL ENGINE Customized");
		hashMap.put("name_zh", String.valueOf(R.string.DFG_zh));
		hashMap.put("icon", "icon_dfg");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DFG));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGSHANGYONGFADONGJIZHUANYONG");
		lists.add(hashMap);

		// This name is also used, word for word, by the entry with the "ZY"-suffixed id a few
		// blocks later. The two entries differ in softPackageId, both resources, icon and
		// sname_zh. Keying on name would merge them.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DFL");
		hashMap.put("name","HD DONGFENG COMMERCIAL Customized");
		hashMap.put("name_zh", String.valueOf(R.string.DFL_zh));
		hashMap.put("icon", "icon_dfl");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DFL));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGSHANGYONGCHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DFLEZY");
		hashMap.put("name","HD DONGFENG LIGHT ENGINE Customized");
		hashMap.put("name_zh", String.valueOf(R.string.DFLEZY_zh));
		hashMap.put("icon", "icon_dflezy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DFLEZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGQINGFAZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DFLIUZHOU");
		hashMap.put("name","HD DONGFENG LIUZHOU MOTOR Customized");
		hashMap.put("name_zh", String.valueOf(R.string.DFLIUZHOU_zh));
		hashMap.put("icon", "icon_dfliuzhou");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DFLIUZHOU));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGLIUQIZHUANYONG");
		lists.add(hashMap);

		// This is the second entry whose name repeats the one above. Its sname_zh is the earlier
		// value plus the trailing text that customized entries share, which is the only literal
		// that tells the pair apart.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DFLZY");
		hashMap.put("name","HD DONGFENG COMMERCIAL Customized");
		hashMap.put("name_zh", String.valueOf(R.string.DFLZY_zh));
		hashMap.put("icon", "icon_dflzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DFLZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGSHANGYONGCHEZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DFYYC");
		hashMap.put("name","HD DONGFENG SUV");
		hashMap.put("name_zh", String.valueOf(R.string.DFYYC_zh));
		hashMap.put("icon", "icon_dfyyc");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DFYYC));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGYUEYECHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DFYYCZY");
		hashMap.put("name","HD DONGFENG SUV Customized");
		hashMap.put("name_zh", String.valueOf(R.string.DFYYCZY_zh));
		hashMap.put("icon", "icon_dfyyczy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DFYYCZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGYUEYECHEZHUANYONG");
		lists.add(hashMap);

		// Here is a worked case of the naming pattern. The id "DIESEL" gives icon "icon_diesel",
		// sname from R.string.DIESEL and name_zh from R.string.DIESEL_zh. No prefix or suffix is
		// added beyond the "icon_" prefix and the "_zh" suffix.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "DIESEL");
		hashMap.put("name","HD DIESEL CHINA");
		hashMap.put("name_zh", String.valueOf(R.string.DIESEL_zh));
		hashMap.put("icon", "icon_diesel");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.DIESEL));
		hashMap.put("sname_zh", "ZHONGXINGCHECHAIYOUZHONGGUO");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "FAWJIEFANG");
		hashMap.put("name","HD FAW JIEFANG");
		hashMap.put("name_zh", String.valueOf(R.string.FAWJIEFANG_zh));
		hashMap.put("icon", "icon_fawjiefang");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.FAWJIEFANG));
		hashMap.put("sname_zh", "ZHONGXINGCHEYIQIJIEFANG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "FOTONAUMAN");
		hashMap.put("name","HD FOTON");
		hashMap.put("name_zh", String.valueOf(R.string.FOTONAUMAN_zh));
		hashMap.put("icon", "icon_fotonauman");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.FOTONAUMAN));
		hashMap.put("sname_zh", "ZHONGXINGCHEFUTIANSHANGYONGCHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "GUANGQIHINO");
		hashMap.put("name","HD HINO GUANGQI");
		hashMap.put("name_zh", String.valueOf(R.string.GUANGQIHINO_zh));
		hashMap.put("icon", "icon_guangqihino");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.GUANGQIHINO));
		hashMap.put("sname_zh", "ZHONGXINGCHEGUANGQIRIYE");
		lists.add(hashMap);

		// From here the softPackageIds start with "HD_". The icon rule lowercases the whole id,
		// prefix included, so the icon keeps the prefix as "icon_hd_". Resource names keep it in
		// upper case, as in R.string.HD_….
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_BJGJ");
		hashMap.put("name","HD BEIJING BUS Customized");
		hashMap.put("name_zh", String.valueOf(R.string.HD_BJGJ_zh));
		hashMap.put("icon", "icon_hd_bjgj");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_BJGJ));
		hashMap.put("sname_zh", "ZHONGXINGCHEBEIJINGGONGJIAOZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_BONLUCK");
		hashMap.put("name","HD BONLUCK");
		hashMap.put("name_zh", String.valueOf(R.string.HD_BONLUCK_zh));
		hashMap.put("icon", "icon_hd_bonluck");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_BONLUCK));
		hashMap.put("sname_zh", "ZHONGXINGCHEBAILUJIAKECHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_BOSCH");
		hashMap.put("name","HD BOSCH");
		hashMap.put("name_zh", String.valueOf(R.string.HD_BOSCH_zh));
		hashMap.put("icon", "icon_hd_bosch");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_BOSCH));
		hashMap.put("sname_zh", "ZHONGXINGCHEBOSHICHAIYOU");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_CHANGAN");
		hashMap.put("name","HD CHANGAN");
		hashMap.put("name_zh", String.valueOf(R.string.HD_CHANGAN_zh));
		hashMap.put("icon", "icon_hd_changan");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_CHANGAN));
		hashMap.put("sname_zh", "ZHONGXINGCHEZHANGANZHONGQI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_CHANGCHAI");
		hashMap.put("name","HD CHANG CHAI");
		hashMap.put("name_zh", String.valueOf(R.string.HD_CHANGCHAI_zh));
		hashMap.put("icon", "icon_hd_changchai");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_CHANGCHAI));
		hashMap.put("sname_zh", "ZHONGXINGCHECHANGCHAI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_CHAOCHAI");
		hashMap.put("name","HD CHAO-YANG DIESEL");
		hashMap.put("name_zh", String.valueOf(R.string.HD_CHAOCHAI_zh));
		hashMap.put("icon", "icon_hd_chaochai");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_CHAOCHAI));
		hashMap.put("sname_zh", "ZHONGXINGCHECHAOCHAI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_DAYUN");
		hashMap.put("name","HD DAYUN");
		hashMap.put("name_zh", String.valueOf(R.string.HD_DAYUN_zh));
		hashMap.put("icon", "icon_hd_dayun");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_DAYUN));
		hashMap.put("sname_zh", "ZHONGXINGCHEDAYUN");
		lists.add(hashMap);

		// This has the same name and the same sname_zh as the entry with the unprefixed id earlier
		// in the list. Its own R.string.HD_…_zh resource is separate, so its Chinese display text
		// can differ even though every literal matches.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_DELPHI");
		hashMap.put("name","HD DELPHI");
		hashMap.put("name_zh", String.valueOf(R.string.HD_DELPHI_zh));
		hashMap.put("icon", "icon_hd_delphi");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_DELPHI));
		hashMap.put("sname_zh", "ZHONGXINGCHEDEERFU");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_DFAC");
		hashMap.put("name","HD DONGFENG LIGHT TRUCK");
		hashMap.put("name_zh", String.valueOf(R.string.HD_DFAC_zh));
		hashMap.put("icon", "icon_hd_dfac");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_DFAC));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGQINGKA");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_DFLZ");
		hashMap.put("name","HD DONGFENG LIUZHOU MOTOR");
		hashMap.put("name_zh", String.valueOf(R.string.HD_DFLZ_zh));
		hashMap.put("icon", "icon_hd_dflz");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_DFLZ));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGLIUQI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_GUOSAN");
		hashMap.put("name","HD GB-III");
		hashMap.put("name_zh", String.valueOf(R.string.HD_GUOSAN_zh));
		hashMap.put("icon", "icon_hd_guosan");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_GUOSAN));
		hashMap.put("sname_zh", "ZHONGXINGCHEGUOSANDIANKONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_JINBEIQK");
		hashMap.put("name","HD JINBEI TRUCK");
		hashMap.put("name_zh", String.valueOf(R.string.HD_JINBEIQK_zh));
		hashMap.put("icon", "icon_hd_jinbeiqk");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_JINBEIQK));
		hashMap.put("sname_zh", "ZHONGXINGCHEJINBEIKACHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_KARRYZY");
		hashMap.put("name","HD KARRY Customized");
		hashMap.put("name_zh", String.valueOf(R.string.HD_KARRYZY_zh));
		hashMap.put("icon", "icon_hd_karryzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_KARRYZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEKAIRUILVKAZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_LAIDONG");
		hashMap.put("name","HD LAI DONG");
		hashMap.put("name_zh", String.valueOf(R.string.HD_LAIDONG_zh));
		hashMap.put("icon", "icon_hd_laidong");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_LAIDONG));
		hashMap.put("sname_zh", "ZHONGXINGCHELAIDONG");
		lists.add(hashMap);

		// Here is a worked case with the prefix. The id "HD_MACHINERY" gives icon
		// "icon_hd_machinery", sname from R.string.HD_MACHINERY and name_zh as the digits of
		// R.string.HD_MACHINERY_zh. This is the same derivation as for unprefixed ids.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_MACHINERY");
		hashMap.put("name","HD CONSTRUC MACHINE");
		hashMap.put("name_zh", String.valueOf(R.string.HD_MACHINERY_zh));
		hashMap.put("icon", "icon_hd_machinery");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_MACHINERY));
		hashMap.put("sname_zh", "ZHONGXINGCHEGONGCHENGJIXIE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_QUANCHAITY");
		hashMap.put("name","HD QUAN CHAI");
		hashMap.put("name_zh", String.valueOf(R.string.HD_QUANCHAITY_zh));
		hashMap.put("icon", "icon_hd_quanchaity");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_QUANCHAITY));
		hashMap.put("sname_zh", "ZHONGXINGCHEQUANCHAI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_SUNLONG");
		hashMap.put("name","HD SUNLONG");
		hashMap.put("name_zh", String.valueOf(R.string.HD_SUNLONG_zh));
		hashMap.put("icon", "icon_hd_sunlong");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_SUNLONG));
		hashMap.put("sname_zh", "ZHONGXINGCHESHENLONGKECHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_SUNWIN");
		hashMap.put("name","HD SUNWIN");
		hashMap.put("name_zh", String.valueOf(R.string.HD_SUNWIN_zh));
		hashMap.put("icon", "icon_hd_sunwin");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_SUNWIN));
		hashMap.put("sname_zh", "ZHONGXINGCHESHENWOKECHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_XICHAI");
		hashMap.put("name","HD WU-XI DIESEL");
		hashMap.put("name_zh", String.valueOf(R.string.HD_XICHAI_zh));
		hashMap.put("icon", "icon_hd_xichai");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_XICHAI));
		hashMap.put("sname_zh", "ZHONGXINGCHEXICHAI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_YUFENG");
		hashMap.put("name","HD DONGFENG YUFENG");
		hashMap.put("name_zh", String.valueOf(R.string.HD_YUFENG_zh));
		hashMap.put("icon", "icon_hd_yufeng");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_YUFENG));
		hashMap.put("sname_zh", "ZHONGXINGCHEDONGFENGYUFENG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_ZHONGTONG");
		hashMap.put("name","HD ZHONGTONG");
		hashMap.put("name_zh", String.valueOf(R.string.HD_ZHONGTONG_zh));
		hashMap.put("icon", "icon_hd_zhongtong");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_ZHONGTONG));
		hashMap.put("sname_zh", "ZHONGXINGCHEZHONGTONGKECHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HONGYAN");
		hashMap.put("name","HD HONGYAN");
		hashMap.put("name_zh", String.valueOf(R.string.HONGYAN_zh));
		hashMap.put("icon", "icon_hongyan");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HONGYAN));
		hashMap.put("sname_zh", "ZHONGXINGCHEHONGYANZHONGKA");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HUANGHAI");
		hashMap.put("name","HD HUANGHAI");
		hashMap.put("name_zh", String.valueOf(R.string.HUANGHAI_zh));
		hashMap.put("icon", "icon_huanghai");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HUANGHAI));
		hashMap.put("sname_zh", "ZHONGXINGCHEHUANGHAIKECHE");
		lists.add(hashMap);

		// This is the only entry whose name does not start with "HD ". It is also one of the two
		// whose sname_zh does not start with the shared leading text. Its softPackageId has no HD_
		// prefix, while a separate entry near the end has the HD_-prefixed form of this id. The
		// two are distinct entries.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "ISUZU");
		hashMap.put("name","JMC");
		hashMap.put("name_zh", String.valueOf(R.string.ISUZU_zh));
		hashMap.put("icon", "icon_isuzu");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.ISUZU));
		hashMap.put("sname_zh", "JIANGLINGQICHE");
		lists.add(hashMap);

		// Here the HD marker is a suffix, "_HD", not a prefix. Lowercasing carries it into the
		// icon name, which ends in "_hd". Code that detects these entries only by an "HD_" prefix
		// will miss this one.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "JAC_HD");
		hashMap.put("name","HD JAC COMMERICAL");
		hashMap.put("name_zh", String.valueOf(R.string.JAC_HD_zh));
		hashMap.put("icon", "icon_jac_hd");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.JAC_HD));
		hashMap.put("sname_zh", "ZHONGXINGCHEJIANGHUAISHANGYONGCHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "JAC_SL");
		hashMap.put("name","HD JAC SHUAILING");
		hashMap.put("name_zh", String.valueOf(R.string.JAC_SL_zh));
		hashMap.put("icon", "icon_jac_sl");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.JAC_SL));
		hashMap.put("sname_zh", "ZHONGXINGCHEJIANGHUAISHUAILING");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "JINBEIQKZY");
		hashMap.put("name","HD JINBEI TRUCK Customized");
		hashMap.put("name_zh", String.valueOf(R.string.JINBEIQKZY_zh));
		hashMap.put("icon", "icon_jinbeiqkzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.JINBEIQKZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEJINBEIKACHEZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "KAMA");
		hashMap.put("name","HD KAMA");
		hashMap.put("name_zh", String.valueOf(R.string.KAMA_zh));
		hashMap.put("icon", "icon_kama");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.KAMA));
		hashMap.put("sname_zh", "ZHONGXINGCHEKAIMA");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "KOBELCO");
		hashMap.put("name","HD KOBELCO");
		hashMap.put("name_zh", String.valueOf(R.string.KOBELCO_zh));
		hashMap.put("icon", "icon_kobelco");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.KOBELCO));
		hashMap.put("sname_zh", "ZHONGXINGCHESHENGANG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "LAIYANG");
		hashMap.put("name","HD LAI-YANG POWER Customized");
		hashMap.put("name_zh", String.valueOf(R.string.LAIYANG_zh));
		hashMap.put("icon", "icon_laiyang");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.LAIYANG));
		hashMap.put("sname_zh", "ZHONGXINGCHELAIYANGDONGLIZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "QUANCHAI");
		hashMap.put("name","HD QUANCHAI Customized");
		hashMap.put("name_zh", String.valueOf(R.string.QUANCHAI_zh));
		hashMap.put("icon", "icon_quanchai");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.QUANCHAI));
		hashMap.put("sname_zh", "ZHONGXINGCHEQUANCHAIZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "SHACMAN");
		hashMap.put("name","HD SHACMAN");
		hashMap.put("name_zh", String.valueOf(R.string.SHACMAN_zh));
		hashMap.put("icon", "icon_shacman");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.SHACMAN));
		hashMap.put("sname_zh", "ZHONGXINGCHESHANXIZHONGQI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "SHANGCHAI");
		hashMap.put("name","HD SHANG CHAI");
		hashMap.put("name_zh", String.valueOf(R.string.SHANGCHAI_zh));
		hashMap.put("icon", "icon_shangchai");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.SHANGCHAI));
		hashMap.put("sname_zh", "ZHONGXINGCHESHANGCHAI");
		lists.add(hashMap);

		// This softPackageId contains a space, but its resource IDs and icon name drop the space.
		// This is the one entry where R.string.<id> and "icon_" + lowercase(id) cannot be rebuilt
		// from the id by rule. Code that matches on the id must use the spaced form.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "SHANGHAI HINO");
		hashMap.put("name","HD HINO SHANGHAI");
		hashMap.put("name_zh", String.valueOf(R.string.SHANGHAIHINO_zh));
		hashMap.put("icon", "icon_shanghaihino");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.SHANGHAIHINO));
		hashMap.put("sname_zh", "ZHONGXINGCHESHANGHAIRIYE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "SHAOLINAUTO");
		hashMap.put("name","HD SHAOLIN");
		hashMap.put("name_zh", String.valueOf(R.string.SHAOLINAUTO_zh));
		hashMap.put("icon", "icon_shaolinauto");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.SHAOLINAUTO));
		hashMap.put("sname_zh", "ZHONGXINGCHESHAOLINQICHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "SIEMENS_DIESEL");
		hashMap.put("name","HD SIEMENS DIESEL");
		hashMap.put("name_zh", String.valueOf(R.string.SIEMENS_DIESEL_zh));
		hashMap.put("icon", "icon_siemens_diesel");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.SIEMENS_DIESEL));
		hashMap.put("sname_zh", "ZHONGXINGCHEXIMENZICHAIYOU");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "SINOTRUK");
		hashMap.put("name","HD SINOTRUK");
		hashMap.put("name_zh", String.valueOf(R.string.SINOTRUK_zh));
		hashMap.put("icon", "icon_sinotruk");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.SINOTRUK));
		hashMap.put("sname_zh", "ZHONGXINGCHEZHONGGUOZHONGQI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "WEICHAIZY");
		hashMap.put("name","HD WEICHAI Customized");
		hashMap.put("name_zh", String.valueOf(R.string.WEICHAIZY_zh));
		hashMap.put("icon", "icon_weichaizy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.WEICHAIZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEWEICHAIDONGLIZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "WP_DIESEL");
		hashMap.put("name","HD WEICHAI");
		hashMap.put("name_zh", String.valueOf(R.string.WP_DIESEL_zh));
		hashMap.put("icon", "icon_wp_diesel");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.WP_DIESEL));
		hashMap.put("sname_zh", "ZHONGXINGCHEWEICHAI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "WXDIESEL");
		hashMap.put("name","HD WU-XI DIESEL Customized");
		hashMap.put("name_zh", String.valueOf(R.string.WXDIESEL_zh));
		hashMap.put("icon", "icon_wxdiesel");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.WXDIESEL));
		hashMap.put("sname_zh", "ZHONGXINGCHEXICHAIZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "YAOXINGZY");
		hashMap.put("name","HD YAOXING Customized");
		hashMap.put("name_zh", String.valueOf(R.string.YAOXINGZY_zh));
		hashMap.put("icon", "icon_yaoxingzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.YAOXINGZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEHUBEIYAOXINGZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "YAXING");
		hashMap.put("name","HD YAXING");
		hashMap.put("name_zh", String.valueOf(R.string.YAXING_zh));
		hashMap.put("icon", "icon_yaxing");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.YAXING));
		hashMap.put("sname_zh", "ZHONGXINGCHEYAXINGKECHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "YUCHAI");
		hashMap.put("name","HD YUCHAI");
		hashMap.put("name_zh", String.valueOf(R.string.YUCHAI_zh));
		hashMap.put("icon", "icon_yuchai");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.YUCHAI));
		hashMap.put("sname_zh", "ZHONGXINGCHEYUCHAI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "YUNNEI");
		hashMap.put("name","HD YUN NEI");
		hashMap.put("name_zh", String.valueOf(R.string.YUNNEI_zh));
		hashMap.put("icon", "icon_yunnei");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.YUNNEI));
		hashMap.put("sname_zh", "ZHONGXINGCHEYUNNEIDONGLI");
		lists.add(hashMap);

		// From the first entry up to and including this block, the 67 entries (indexes 0–66) are
		// in ascending order of softPackageId, comparing character codes. A binary search by id
		// would only work over this range, not over the whole list.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "YUTONG");
		hashMap.put("name","HD YUTONG");
		hashMap.put("name_zh", String.valueOf(R.string.YUTONG_zh));
		hashMap.put("icon", "icon_yutong");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.YUTONG));
		hashMap.put("sname_zh", "ZHONGXINGCHEYUTONGKECHE");
		lists.add(hashMap);

		// From index 67 onward, entries follow no ascending order by id. A caller that needs the
		// list sorted must sort it, because the list order here is simply the order of the blocks.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_DACHAI");
		hashMap.put("name","HD DEUTZ DALIAN");
		hashMap.put("name_zh", String.valueOf(R.string.HD_DACHAI_zh));
		hashMap.put("icon", "icon_hd_dachai");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_DACHAI));
		hashMap.put("sname_zh", "ZHONGXINGCHEDAOYICIDACHAI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_GOLDENDRAGON");
		hashMap.put("name","HD GOLDENDRAGON");
		hashMap.put("name_zh", String.valueOf(R.string.HD_GOLDENDRAGON_zh));
		hashMap.put("icon", "icon_hd_goldendragon");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_GOLDENDRAGON));
		hashMap.put("sname_zh", "ZHONGXINGCHEJINLV");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_JAC_HEAVYZY");
		hashMap.put("name","HD JAC HEAVY Customized");
		hashMap.put("name_zh", String.valueOf(R.string.HD_JAC_HEAVYZY_zh));
		hashMap.put("icon", "icon_hd_jac_heavyzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_JAC_HEAVYZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEJIANGHUAIZHONGKAGUOJIZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_JAC_LIGHTZY");
		hashMap.put("name","HD JAC LIGHT Customized");
		hashMap.put("name_zh", String.valueOf(R.string.HD_JAC_LIGHTZY_zh));
		hashMap.put("icon", "icon_hd_jac_lightzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_JAC_LIGHTZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEJIANGHUAIQINGKAGUOJIZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_JAC_MEDIUMZY");
		hashMap.put("name","HD JAC MEDIUM Customized");
		hashMap.put("name_zh", String.valueOf(R.string.HD_JAC_MEDIUMZY_zh));
		hashMap.put("icon", "icon_hd_jac_mediumzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_JAC_MEDIUMZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEJIANGHUAIZHONGKAZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_KINGLONG");
		hashMap.put("name","HD KINGLONG");
		hashMap.put("name_zh", String.valueOf(R.string.HD_KINGLONG_zh));
		hashMap.put("icon", "icon_hd_kinglong");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_KINGLONG));
		hashMap.put("sname_zh", "ZHONGXINGCHESHAMENDAJINLONGKECHE");
		lists.add(hashMap);

		// This shows the unsorted tail. This id would sort before the one in the block just above,
		// yet it comes one index after it, at 73 against 72.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_HIGER");
		hashMap.put("name","HD HIGER");
		hashMap.put("name_zh", String.valueOf(R.string.HD_HIGER_zh));
		hashMap.put("icon", "icon_hd_higer");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_HIGER));
		hashMap.put("sname_zh", "ZHONGXINGCHEHAIGEKECHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_SUNRAYZY");
		hashMap.put("name","HD JAC SUNRAY Customized");
		hashMap.put("name_zh", String.valueOf(R.string.HD_SUNRAYZY_zh));
		hashMap.put("icon", "icon_hd_sunrayzy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_SUNRAYZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEJIANGHUAIXINGRUIZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_JMCH");
		hashMap.put("name","HD JMCH");
		hashMap.put("name_zh", String.valueOf(R.string.HD_JMCH_zh));
		hashMap.put("icon", "icon_hd_jmch");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_JMCH));
		hashMap.put("sname_zh", "ZHONGXINGCHEJIANGLINGZHONGQI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_LIUGONG");
		hashMap.put("name","HD LIUGONG");
		hashMap.put("name_zh", String.valueOf(R.string.HD_LIUGONG_zh));
		hashMap.put("icon", "icon_hd_liugong");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_LIUGONG));
		hashMap.put("sname_zh", "ZHONGXINGCHELIUGONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_MAXXFORCEZY");
		hashMap.put("name","HD MAXXFORCE Customized");
		hashMap.put("name_zh", String.valueOf(R.string.HD_MAXXFORCEZY_zh));
		hashMap.put("icon", "icon_hd_maxxforcezy");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_MAXXFORCEZY));
		hashMap.put("sname_zh", "ZHONGXINGCHEMAISIFUZHUANYONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_SILVERBUS");
		hashMap.put("name","HD SILVERBUS");
		hashMap.put("name_zh", String.valueOf(R.string.HD_SILVERBUS_zh));
		hashMap.put("icon", "icon_hd_silverbus");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_SILVERBUS));
		hashMap.put("sname_zh", "ZHONGXINGCHEXIWOKECHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_WUZHOULONG");
		hashMap.put("name","HD WUZHOULONG");
		hashMap.put("name_zh", String.valueOf(R.string.HD_WUZHOULONG_zh));
		hashMap.put("icon", "icon_hd_wuzhoulong");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_WUZHOULONG));
		hashMap.put("sname_zh", "ZHONGXINGCHEWUZHOULONG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_XCMG");
		hashMap.put("name","HD XCMG");
		hashMap.put("name_zh", String.valueOf(R.string.HD_XCMG_zh));
		hashMap.put("icon", "icon_hd_xcmg");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_XCMG));
		hashMap.put("sname_zh", "ZHONGXINGCHEXUGONGJIXIE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_ZOOMLION");
		hashMap.put("name","HD ZOOMLION");
		hashMap.put("name_zh", String.valueOf(R.string.HD_ZOOMLION_zh));
		hashMap.put("icon", "icon_hd_zoomlion");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_ZOOMLION));
		hashMap.put("sname_zh", "ZHONGXINGCHEZHONGLIANZHONGKE");
		lists.add(hashMap);

		// This starts a run of entries whose ids all keep the HD_ prefix. Their names match the id
		// with the underscore replaced by a space. For example, an id "HD_A_B" would give the name
		// "HD A B". The mixed-case entries further on break this rule.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_MACK");
		hashMap.put("name","HD MACK");
		hashMap.put("name_zh", String.valueOf(R.string.HD_MACK_zh));
		hashMap.put("icon", "icon_hd_mack");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_MACK));
		hashMap.put("sname_zh", "ZHONGXINGCHEMAIKE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_BENDIX");
		hashMap.put("name","HD BENDIX");
		hashMap.put("name_zh", String.valueOf(R.string.HD_BENDIX_zh));
		hashMap.put("icon", "icon_hd_bendix");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_BENDIX));
		hashMap.put("sname_zh", "ZHONGXINGCHEBENDESHI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_DETROIT");
		hashMap.put("name","HD DETROIT");
		hashMap.put("name_zh", String.valueOf(R.string.HD_DETROIT_zh));
		hashMap.put("icon", "icon_hd_detroit");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_DETROIT));
		hashMap.put("sname_zh", "ZHONGXINGCHEDITELV");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_FREIGHTLINER");
		hashMap.put("name","HD FREIGHTLINER");
		hashMap.put("name_zh", String.valueOf(R.string.HD_FREIGHTLINER_zh));
		hashMap.put("icon", "icon_hd_freightliner");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_FREIGHTLINER));
		hashMap.put("sname_zh", "ZHONGXINGCHEFULAINA");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_INTERNATIONAL");
		hashMap.put("name","HD INTERNATIONAL");
		hashMap.put("name_zh", String.valueOf(R.string.HD_INTERNATIONAL_zh));
		hashMap.put("icon", "icon_hd_international");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_INTERNATIONAL));
		hashMap.put("sname_zh", "ZHONGXINGCHEWANGUO");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_KENWORTH");
		hashMap.put("name","HD KENWORTH");
		hashMap.put("name_zh", String.valueOf(R.string.HD_KENWORTH_zh));
		hashMap.put("icon", "icon_hd_kenworth");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_KENWORTH));
		hashMap.put("sname_zh", "ZHONGXINGCHEKENWOSI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_PETERBILT");
		hashMap.put("name","HD PETERBILT");
		hashMap.put("name_zh", String.valueOf(R.string.HD_PETERBILT_zh));
		hashMap.put("icon", "icon_hd_peterbilt");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_PETERBILT));
		hashMap.put("sname_zh", "ZHONGXINGCHEBIDEBIERTE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_STERLING");
		hashMap.put("name","HD STERLING");
		hashMap.put("name_zh", String.valueOf(R.string.HD_STERLING_zh));
		hashMap.put("icon", "icon_hd_sterling");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_STERLING));
		hashMap.put("sname_zh", "ZHONGXINGCHESITELIN");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_WABCO");
		hashMap.put("name","HD WABCO");
		hashMap.put("name_zh", String.valueOf(R.string.HD_WABCO_zh));
		hashMap.put("icon", "icon_hd_wabco");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_WABCO));
		hashMap.put("sname_zh", "ZHONGXINGCHEWEIBOKE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_WESTERN_STAR");
		hashMap.put("name","HD WESTERN STAR");
		hashMap.put("name_zh", String.valueOf(R.string.HD_WESTERN_STAR_zh));
		hashMap.put("icon", "icon_hd_western_star");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_WESTERN_STAR));
		hashMap.put("sname_zh", "ZHONGXINGCHEXIXING");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_ASTRA");
		hashMap.put("name","HD ASTRA");
		hashMap.put("name_zh", String.valueOf(R.string.HD_ASTRA_zh));
		hashMap.put("icon", "icon_hd_astra");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_ASTRA));
		hashMap.put("sname_zh", "ZHONGXINGCHEASITELA");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_BENZ");
		hashMap.put("name","HD MERCEDES-BENZ");
		hashMap.put("name_zh", String.valueOf(R.string.HD_BENZ_zh));
		hashMap.put("icon", "icon_hd_benz");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_BENZ));
		hashMap.put("sname_zh", "ZHONGXINGCHEBENCHI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_BREMACH");
		hashMap.put("name","HD BREMACH");
		hashMap.put("name_zh", String.valueOf(R.string.HD_BREMACH_zh));
		hashMap.put("icon", "icon_hd_bremach");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_BREMACH));
		hashMap.put("sname_zh", "ZHONGXINGCHEBATIANHU");
		lists.add(hashMap);

		// This is the second of the two entries whose sname_zh lacks the shared leading text. Its
		// value is the softPackageId with the underscore removed. Code that strips a fixed leading
		// part from sname_zh must check for that part before removing it.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_CREDO");
		hashMap.put("name","HD CREDO");
		hashMap.put("name_zh", String.valueOf(R.string.HD_CREDO_zh));
		hashMap.put("icon", "icon_hd_credo");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_CREDO));
		hashMap.put("sname_zh", "HDCREDO");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_ERF");
		hashMap.put("name","HD ERF");
		hashMap.put("name_zh", String.valueOf(R.string.HD_ERF_zh));
		hashMap.put("icon", "icon_hd_erf");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_ERF));
		hashMap.put("sname_zh", "ZHONGXINGCHEEFU");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_IRISBUS");
		hashMap.put("name","HD IRISBUS");
		hashMap.put("name_zh", String.valueOf(R.string.HD_IRISBUS_zh));
		hashMap.put("icon", "icon_hd_irisbus");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_IRISBUS));
		hashMap.put("sname_zh", "ZHONGXINGCHEYISAKECHE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_IRIZAR");
		hashMap.put("name","HD IRIZAR");
		hashMap.put("name_zh", String.valueOf(R.string.HD_IRIZAR_zh));
		hashMap.put("icon", "icon_hd_irizar");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_IRIZAR));
		hashMap.put("sname_zh", "ZHONGXINGCHEYILISAER");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_IVECO");
		hashMap.put("name","HD IVECO");
		hashMap.put("name_zh", String.valueOf(R.string.HD_IVECO_zh));
		hashMap.put("icon", "icon_hd_iveco");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_IVECO));
		hashMap.put("sname_zh", "ZHONGXINGCHEYIWEIKE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_MAN");
		hashMap.put("name","HD MAN");
		hashMap.put("name_zh", String.valueOf(R.string.HD_MAN_zh));
		hashMap.put("icon", "icon_hd_man");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_MAN));
		hashMap.put("sname_zh", "ZHONGXINGCHEMAN");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_NEOPLAN");
		hashMap.put("name","HD NEOPLAN");
		hashMap.put("name_zh", String.valueOf(R.string.HD_NEOPLAN_zh));
		hashMap.put("icon", "icon_hd_neoplan");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_NEOPLAN));
		hashMap.put("sname_zh", "ZHONGXINGCHENIAOPULAN");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_RENAULT");
		hashMap.put("name","HD RENAULT");
		hashMap.put("name_zh", String.valueOf(R.string.HD_RENAULT_zh));
		hashMap.put("icon", "icon_hd_renault");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_RENAULT));
		hashMap.put("sname_zh", "ZHONGXINGCHELEINUO");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_SETRA");
		hashMap.put("name","HD SETRA");
		hashMap.put("name_zh", String.valueOf(R.string.HD_SETRA_zh));
		hashMap.put("icon", "icon_hd_setra");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_SETRA));
		hashMap.put("sname_zh", "ZHONGXINGCHESAITELA");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_SITCAR");
		hashMap.put("name","HD SITCAR");
		hashMap.put("name_zh", String.valueOf(R.string.HD_SITCAR_zh));
		hashMap.put("icon", "icon_hd_sitcar");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_SITCAR));
		hashMap.put("sname_zh", "ZHONGXINGCHESAITEER");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_VOLVO");
		hashMap.put("name","HD VOLVO");
		hashMap.put("name_zh", String.valueOf(R.string.HD_VOLVO_zh));
		hashMap.put("icon", "icon_hd_volvo");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_VOLVO));
		hashMap.put("sname_zh", "ZHONGXINGCHEWOERWO");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_VW");
		hashMap.put("name","HD VW");
		hashMap.put("name_zh", String.valueOf(R.string.HD_VW_zh));
		hashMap.put("icon", "icon_hd_vw");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_VW));
		hashMap.put("sname_zh", "ZHONGXINGCHEDAZHONG");
		lists.add(hashMap);

		// In this later run, this id has no HD_ prefix while its neighbours do. Its icon is
		// therefore "icon_" plus the bare lowercase id, with no "hd_" in between.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "SCANIA");
		hashMap.put("name","HD SCANIA");
		hashMap.put("name_zh", String.valueOf(R.string.SCANIA_zh));
		hashMap.put("icon", "icon_scania");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.SCANIA));
		hashMap.put("sname_zh", "ZHONGXINGCHESIKANNIYA");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_COBUS");
		hashMap.put("name","HD COBUS");
		hashMap.put("name_zh", String.valueOf(R.string.HD_COBUS_zh));
		hashMap.put("icon", "icon_hd_cobus");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_COBUS));
		hashMap.put("sname_zh", "ZHONGXINGCHEKOUBASHI");
		lists.add(hashMap);

		// This is another unprefixed id placed among HD_-prefixed ones. Prefix tests on
		// softPackageId cannot be used to pick out the entries of this run.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "FUSO");
		hashMap.put("name","HD FUSO");
		hashMap.put("name_zh", String.valueOf(R.string.FUSO_zh));
		hashMap.put("icon", "icon_fuso");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.FUSO));
		hashMap.put("sname_zh", "ZHONGXINGCHEFUSANG");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_HINO");
		hashMap.put("name","HD HINO");
		hashMap.put("name_zh", String.valueOf(R.string.HD_HINO_zh));
		hashMap.put("icon", "icon_hd_hino");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_HINO));
		hashMap.put("sname_zh", "ZHONGXINGCHERIYE");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_HYUNDAI");
		hashMap.put("name","HD HYUNDAI");
		hashMap.put("name_zh", String.valueOf(R.string.HD_HYUNDAI_zh));
		hashMap.put("icon", "icon_hd_hyundai");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_HYUNDAI));
		hashMap.put("sname_zh", "ZHONGXINGCHEXIANDAI");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_ISUZU");
		hashMap.put("name","HD ISUZU");
		hashMap.put("name_zh", String.valueOf(R.string.HD_ISUZU_zh));
		hashMap.put("icon", "icon_hd_isuzu");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_ISUZU));
		hashMap.put("sname_zh", "ZHONGXINGCHEWUSHILING");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_NISSAN");
		hashMap.put("name","HD NISSAN");
		hashMap.put("name_zh", String.valueOf(R.string.HD_NISSAN_zh));
		hashMap.put("icon", "icon_hd_nissan");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_NISSAN));
		hashMap.put("sname_zh", "ZHONGXINGCHERICHAN");
		lists.add(hashMap);

		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "HD_TOYOTA");
		hashMap.put("name","HD TOYOTA");
		hashMap.put("name_zh", String.valueOf(R.string.HD_TOYOTA_zh));
		hashMap.put("icon", "icon_hd_toyota");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.HD_TOYOTA));
		hashMap.put("sname_zh", "ZHONGXINGCHEFENGTIAN");
		lists.add(hashMap);

		// This is the last entry, at index 115, and it has a two-letter id. Following the rule,
		// its icon is "icon_ud" and its resources are R.string.UD and R.string.UD_zh.
		hashMap = new HashMap<String, String>();
		hashMap.put("softPackageId", "UD");
		hashMap.put("name","HD UD");
		hashMap.put("name_zh", String.valueOf(R.string.UD_zh));
		hashMap.put("icon", "icon_ud");
		hashMap.put("areaId", "HD");
		hashMap.put("sname", context.getString(R.string.UD));
		hashMap.put("sname_zh", "ZHONGXINGCHEUDKACHE");
		lists.add(hashMap);

		// The list returned is a new, modifiable ArrayList holding 116 maps. Because each call
		// builds its own list and maps, adding, removing or editing entries in the result does not
		// change what later calls return.
		return lists;
	}
}
