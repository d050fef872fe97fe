/*
 * Builds a fixed catalogue of diagnostic software packages for the Europe area, as a list of
 * string maps that a caller can display or search. The single static method creates a new
 * ArrayList on each call, fills a new HashMap per package with the same seven keys, and appends
 * the maps in the order they are written here. The Context is used only to resolve localized
 * labels through getString, so those labels follow the configuration in effect at the moment of
 * the call. No fields exist, so nothing is shared or cached between calls, and each call rebuilds
 * every map and resolves every string again.
 */
package com.renvenix.x431pro.utils.icon;

import android.content.Context;

import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields and no instance behaviour, so callers use only the static getLists method and
 * never need an instance.
 */
public class EuroIcon {
    /**
     * Every map carries softPackageId, name, name_zh, icon, areaId, sname and sname_zh, so a
     * caller can read any of these keys from any entry without a null check. The entries form
     * three runs with different key roles: ten function entries with two-digit codes, a run with a
     * DS_ prefix, and a run of plain identifiers. A null ctx throws NullPointerException at the
     * first getString call, before anything is returned.
     */
    public static List<HashMap<String, String>> getLists (Context ctx){
        // A new list is made on every call, so a caller may sort, filter or remove entries without
        // affecting what later calls return.
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item = new HashMap<String, String>();

        // "name_zh" holds the string resource id as text, not the resolved string
        item = new HashMap<String, String>();
        // In this first run, "name" is the localized label and both "sname" and "sname_zh" hold
        // the same two-digit code. In the later runs the roles change: "name" becomes a fixed
        // literal and "sname" becomes the localized text.
        item.put("softPackageId", "DEMO");
        // getString resolves the text in the locale of ctx at call time. A later locale change is
        // not reflected until getLists runs again, and an id with no matching resource throws
        // Resources.NotFoundException.
        item.put("name", ctx.getString(R.string.DEMO));
        // The concatenation with "" turns the int resource id into its decimal text. Because the
        // build tools assign these ids, the same entry can carry a different number after the
        // resources change, so this text only has meaning inside the build that produced it.
        item.put("name_zh", R.string.DEMO_zh + "");
        // icon is a resource name stored as text, not an id. Nothing here checks that a drawable
        // with this name exists, so a misspelling only shows up wherever the name is looked up.
        item.put("icon", "icon_demo");
        // areaId is the same constant on every entry in this list, so filtering this list by
        // areaId keeps all of it or none of it.
        item.put("areaId", "EUROPE");
        // The codes are zero-padded to two digits, so comparing them as strings gives the same
        // order as comparing them as numbers. For example, "09" sorts before "10", whereas an
        // unpadded "9" would sort after "10" in a string comparison.
        item.put("sname", "09");
        item.put("sname_zh", "09");
        list.add(item);

        item = new HashMap<String, String>();
        // This entry is second in the list but carries code "10", and the first entry carries
        // "09". List position and code order therefore differ, and a caller that wants the 01 to
        // 10 sequence has to sort by sname itself.
        item.put("softPackageId", "EOBD2");
        item.put("name", ctx.getString(R.string.EOBD2));
        item.put("name_zh", R.string.EOBD2_zh + "");
        item.put("icon", "icon_eobd2");
        item.put("areaId", "EUROPE");
        item.put("sname", "10");
        item.put("sname_zh", "10");
        list.add(item);

        item = new HashMap<String, String>();
        // The reset entries take codes "01" to "08" in the same order they are added, so among
        // these eight entries list position and code agree. The two entries above sit outside that
        // sequence.
        item.put("softPackageId", "RESETBRAKE");
        item.put("name", ctx.getString(R.string.resetbrake));
        item.put("name_zh", R.string.resetbrake_zh + "");
        item.put("icon", "icon_resetbrake");
        item.put("areaId", "EUROPE");
        item.put("sname", "01");
        item.put("sname_zh", "01");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "RESETOIL");
        item.put("name", ctx.getString(R.string.resetoil));
        item.put("name_zh", R.string.resetoil_zh + "");
        item.put("icon", "icon_resetoil");
        item.put("areaId", "EUROPE");
        item.put("sname", "02");
        item.put("sname_zh", "02");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "RESETSAS");
        item.put("name", ctx.getString(R.string.resetsas));
        item.put("name_zh", R.string.resetsas_zh + "");
        item.put("icon", "icon_resetsas");
        item.put("areaId", "EUROPE");
        item.put("sname", "03");
        item.put("sname_zh", "03");
        list.add(item);

        item = new HashMap<String, String>();
        // The package id here does not share its stem with the string resource and icon names
        // below. Renaming the id does not rename those resources, and renaming the resources does
        // not change the id.
        item.put("softPackageId", "RESETBMS");
        item.put("name", ctx.getString(R.string.resetbattery));
        item.put("name_zh", R.string.resetbattery_zh + "");
        item.put("icon", "icon_resetbattery");
        item.put("areaId", "EUROPE");
        item.put("sname", "04");
        item.put("sname_zh", "04");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "RESETBLEED");
        item.put("name", ctx.getString(R.string.resetbleed));
        item.put("name_zh", R.string.resetbleed_zh + "");
        item.put("icon", "icon_resetbleed");
        item.put("areaId", "EUROPE");
        item.put("sname", "05");
        item.put("sname_zh", "05");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "RESETETS");
        item.put("name", ctx.getString(R.string.resetets));
        item.put("name_zh", R.string.resetets_zh + "");
        item.put("icon", "icon_resetets");
        item.put("areaId", "EUROPE");
        item.put("sname", "06");
        item.put("sname_zh", "06");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "RESETTPMS");
        item.put("name", ctx.getString(R.string.resettpms));
        item.put("name_zh", R.string.resettpms_zh + "");
        item.put("icon", "icon_resettpms");
        item.put("areaId", "EUROPE");
        item.put("sname", "07");
        item.put("sname_zh", "07");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "RESETDPF");
        item.put("name", ctx.getString(R.string.resetdpf));
        item.put("name_zh", R.string.resetdpf_zh + "");
        item.put("icon", "icon_resetdpf");
        item.put("areaId", "EUROPE");
        item.put("sname", "08");
        item.put("sname_zh", "08");
        list.add(item);


        // The DS_ run starts here. Each entry pairs a literal "name" with a localized "sname" and
        // an uppercase ASCII literal "sname_zh". A caller that treats "sname" as a short code, as
        // in the first run, gets display text from this point on.
        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_DACIA");
        // This literal is not a resource, so the same text appears in every locale. Only "sname"
        // below changes when the device language changes.
        item.put("name", "DACIA");
        item.put("name_zh", R.string.DS_DACIA_zh + "");
        item.put("icon", "icon_ds_dacia");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_DACIA));
        // sname_zh is a hard-coded ASCII literal, unlike name_zh, which is a resource id. Editing
        // string resources never changes it, so it has to be updated by hand here.
        item.put("sname_zh", "DAXIYACHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_AUDI");
        item.put("name", "AUDI");
        item.put("name_zh", R.string.DS_AUDI_zh + "");
        item.put("icon", "icon_ds_audi");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_AUDI));
        item.put("sname_zh", "AODICHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_BENZ");
        // This literal contains non-ASCII characters. The source file must be compiled with a
        // matching encoding, or the label stored in the map is garbled.
        item.put("name", "MERCEDES(原Mercedes)");
        item.put("name_zh", R.string.DS_BENZ_zh + "");
        item.put("icon", "icon_ds_benz");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_BENZ));
        item.put("sname_zh", "BENCHICHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_BMW");
        item.put("name", "BMW");
        item.put("name_zh", R.string.DS_BMW_zh + "");
        item.put("icon", "icon_ds_bmw");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_BMW));
        item.put("sname_zh", "BAOMACHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_CITROEN");
        item.put("name", "CITROEN");
        item.put("name_zh", R.string.DS_CITROEN_zh + "");
        item.put("icon", "icon_ds_citroen");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_CITROEN));
        item.put("sname_zh", "XUETIELONGCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_EUROFORD");
        // This label and the one on the later EUROFORD entry are separate literals with different
        // text. Changing one leaves the other as it is.
        item.put("name", "FORD (Europe)");
        item.put("name_zh", R.string.DS_EUROFORD_zh + "");
        item.put("icon", "icon_ds_euroford");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_EUROFORD));
        item.put("sname_zh", "OUZHOUFUTECHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_FIAT");
        item.put("name", "FIAT");
        item.put("name_zh", R.string.DS_FIAT_zh + "");
        item.put("icon", "icon_ds_fiat");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_FIAT));
        item.put("sname_zh", "FEIYATECHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        // This entry and the later JAGUAR entry share the same "name" literal. Only softPackageId
        // and icon tell them apart, so lookups that need a single entry should match on
        // softPackageId rather than name.
        item.put("softPackageId", "DS_JAGUAR");
        item.put("name", "JAGUAR");
        item.put("name_zh", R.string.DS_JAGUAR_zh + "");
        item.put("icon", "icon_ds_jaguar");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_JAGUAR));
        item.put("sname_zh", "JIEBAOCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_LANCIA");
        item.put("name", "LANCIA");
        item.put("name_zh", R.string.DS_LANCIA_zh + "");
        item.put("icon", "icon_ds_lancia");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_LANCIA));
        item.put("sname_zh", "LANQIYACHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_LANDROVER");
        item.put("name", "LANDROVER");
        item.put("name_zh", R.string.DS_LANDROVER_zh + "");
        item.put("icon", "icon_ds_landrover");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_LANDROVER));
        item.put("sname_zh", "LUHUCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_MINI");
        item.put("name", "MINI");
        item.put("name_zh", R.string.DS_MINI_zh + "");
        item.put("icon", "icon_ds_mini");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_MINI));
        item.put("sname_zh", "MINICHAIYOUCHE");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_OPEL");
        item.put("name", "OPEL");
        item.put("name_zh", R.string.DS_OPEL_zh + "");
        item.put("icon", "icon_ds_opel");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_OPEL));
        item.put("sname_zh", "OUBAOCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_PEUGEOT");
        item.put("name", "PEUGEOT");
        item.put("name_zh", R.string.DS_PEUGEOT_zh + "");
        item.put("icon", "icon_ds_peugeot");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_PEUGEOT));
        item.put("sname_zh", "BIAOZHICHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_RENAULT");
        item.put("name", "RENAULT");
        item.put("name_zh", R.string.DS_RENAULT_zh + "");
        item.put("icon", "icon_ds_renault");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_RENAULT));
        item.put("sname_zh", "LEINUOCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_ROMEO");
        item.put("name", "ROMEO");
        item.put("name_zh", R.string.DS_ROMEO_zh + "");
        item.put("icon", "icon_ds_romeo");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_ROMEO));
        item.put("sname_zh", "LUOMIOUCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_SAAB");
        item.put("name", "SAAB");
        item.put("name_zh", R.string.DS_SAAB_zh + "");
        item.put("icon", "icon_ds_saab");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_SAAB));
        item.put("sname_zh", "SABOCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_SEAT");
        item.put("name", "SEAT");
        item.put("name_zh", R.string.DS_SEAT_zh + "");
        item.put("icon", "icon_ds_seat");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_SEAT));
        item.put("sname_zh", "XITECHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_SKODA");
        item.put("name", "SKODA");
        item.put("name_zh", R.string.DS_SKODA_zh + "");
        item.put("icon", "icon_ds_skoda");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_SKODA));
        item.put("sname_zh", "SIKEDACHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_SMART");
        item.put("name", "SMART");
        item.put("name_zh", R.string.DS_SMART_zh + "");
        item.put("icon", "icon_ds_smart");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_SMART));
        item.put("sname_zh", "SMARTCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        // This is the only DS_ entry whose id, with the prefix removed, has no matching plain
        // entry further down. Code that pairs each DS_ package with its plain counterpart finds
        // nothing for this one.
        item.put("softPackageId", "DS_LUXGEN");
        item.put("name", "LUXGEN");
        item.put("name_zh", R.string.DS_LUXGEN_zh + "");
        item.put("icon", "icon_ds_luxgen");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_LUXGEN));
        item.put("sname_zh", "NAZHIJIECHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        // As with the other DS_ entries, the icon name is the softPackageId in lower case with an
        // icon_ prefix. Nothing enforces this pattern, so a new entry must follow it by hand if
        // callers build icon names the same way.
        item.put("softPackageId", "DS_SPRINTER");
        item.put("name", "SPRINTER");
        item.put("name_zh", R.string.DS_SPRINTER_zh + "");
        item.put("icon", "icon_ds_sprinter");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_SPRINTER));
        item.put("sname_zh", "BENCHISHANGWUCHECHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_VAUXHALL");
        item.put("name", "VAUXHALL");
        item.put("name_zh", R.string.DS_VAUXHALL_zh + "");
        item.put("icon", "icon_ds_vauxhall");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_VAUXHALL));
        item.put("sname_zh", "WOKESIHAOERCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_VOLVO");
        item.put("name", "VOLVO");
        item.put("name_zh", R.string.DS_VOLVO_zh + "");
        item.put("icon", "icon_ds_volvo");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_VOLVO));
        item.put("sname_zh", "WOERWOCHAIYOUBAN");
        list.add(item);


        item = new HashMap<String, String>();
        item.put("softPackageId", "DS_VW");
        item.put("name", "VW");
        item.put("name_zh", R.string.DS_VW_zh + "");
        item.put("icon", "icon_ds_vw");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DS_VW));
        item.put("sname_zh", "DAZHONGCHAIYOUBAN");
        list.add(item);

        item = new HashMap<String, String>();
        // The plain run starts here and follows the same key layout as the DS_ run. Entries such
        // as this one reuse the label text of a DS_ entry but have their own id, their own string
        // resources and their own icon.
        item.put("softPackageId", "JAGUAR");
        item.put("name", "JAGUAR");
        item.put("name_zh", R.string.JAGUAR_zh + "");
        item.put("icon", "icon_jaguar");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.JAGUAR));
        item.put("sname_zh", "JIEBAO");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "LANCIA");
        item.put("name", "LANCIA");
        item.put("name_zh", R.string.LANCIA_zh + "");
        item.put("icon", "icon_lancia");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.LANCIA));
        item.put("sname_zh", "LANQIYA");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "LANDROVER");
        item.put("name", "LANDROVER");
        item.put("name_zh", R.string.LANDROVER_zh + "");
        item.put("icon", "icon_landrover");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.LANDROVER));
        item.put("sname_zh", "LUHU");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "MINI");
        item.put("name", "MINI");
        item.put("name_zh", R.string.MINI_zh + "");
        item.put("icon", "icon_mini");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.MINI));
        item.put("sname_zh", "MINI");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "OPEL");
        item.put("name", "OPEL");
        item.put("name_zh", R.string.OPEL_zh + "");
        item.put("icon", "icon_opel");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.OPEL));
        item.put("sname_zh", "OUBAOCHEXI");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "PEUGEOT");
        item.put("name", "PEUGEOT");
        item.put("name_zh", R.string.PEUGEOT_zh + "");
        item.put("icon", "icon_peugeot");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.PEUGEOT));
        item.put("sname_zh", "BIAOZHI");
        list.add(item);

        item = new HashMap<String, String>();
        // This plain entry has no DS_ counterpart. Not every plain id appears in both runs, so
        // code must not assume the two runs pair up one to one.
        item.put("softPackageId", "PORSCHE");
        item.put("name", "PORSCHE");
        item.put("name_zh", R.string.PORSCHE_zh + "");
        item.put("icon", "icon_porsche");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.PORSCHE));
        item.put("sname_zh", "BAOSHIJIE");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "RENAULT");
        item.put("name", "RENAULT");
        item.put("name_zh", R.string.RENAULT_zh + "");
        item.put("icon", "icon_renault");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.RENAULT));
        item.put("sname_zh", "LEINUO");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "ROMEO");
        item.put("name", "ROMEO");
        item.put("name_zh", R.string.ROMEO_zh + "");
        item.put("icon", "icon_romeo");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.ROMEO));
        item.put("sname_zh", "LUOMIOU");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "ROVER");
        item.put("name", "ROVER");
        item.put("name_zh", R.string.ROVER_zh + "");
        item.put("icon", "icon_rover");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.ROVER));
        item.put("sname_zh", "LUOFU");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "SAAB");
        item.put("name", "SAAB");
        item.put("name_zh", R.string.SAAB_zh + "");
        item.put("icon", "icon_saab");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.SAAB));
        item.put("sname_zh", "SABO");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "SEAT");
        item.put("name", "SEAT");
        item.put("name_zh", R.string.SEAT_zh + "");
        item.put("icon", "icon_seat");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.SEAT));
        item.put("sname_zh", "XITE");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "SKODA");
        item.put("name", "SKODA");
        item.put("name_zh", R.string.SKODA_zh + "");
        item.put("icon", "icon_skoda");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.SKODA));
        item.put("sname_zh", "SIKEDA");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "SMART");
        item.put("name", "SMART");
        item.put("name_zh", R.string.SMART_zh + "");
        item.put("icon", "icon_smart");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.SMART));
        item.put("sname_zh", "JINGLINGSMART");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "SPRINTER");
        item.put("name", "SPRINTER");
        item.put("name_zh", R.string.SPRINTER_zh + "");
        item.put("icon", "icon_sprinter");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.SPRINTER));
        item.put("sname_zh", "BENCHISHANGWUCHE");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "VAUXHALL");
        item.put("name", "VAUXHALL");
        item.put("name_zh", R.string.VAUXHALL_zh + "");
        item.put("icon", "icon_vauxhall");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.VAUXHALL));
        item.put("sname_zh", "WOKESIHAOER");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "VAZ");
        item.put("name", "VAZ");
        item.put("name_zh", R.string.VAZ_zh + "");
        item.put("icon", "icon_vaz");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.VAZ));
        item.put("sname_zh", "VAZ");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "VOLVO");
        item.put("name", "VOLVO");
        item.put("name_zh", R.string.VOLVO_zh + "");
        item.put("icon", "icon_volvo");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.VOLVO));
        item.put("sname_zh", "WOERWOCHEXI");
        list.add(item);


        // Two blank lines separate this entry, but it belongs to the plain run and has the same
        // seven keys as its neighbours.
        item = new HashMap<String, String>();
        item.put("softPackageId", "VW");
        item.put("name", "VW");
        item.put("name_zh", R.string.VW_zh + "");
        item.put("icon", "icon_vw");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.VW));
        item.put("sname_zh", "DAZHONG");
        list.add(item);

        // After the entry above, the plain run starts again from the beginning of the alphabet, so
        // the list as a whole is not sorted by any key. A caller that needs alphabetical order
        // must sort it.
        item = new HashMap<String, String>();
        item.put("softPackageId", "AUDI");
        item.put("name", "AUDI");
        item.put("name_zh", R.string.AUDI_zh + "");
        item.put("icon", "icon_audi");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.AUDI));
        item.put("sname_zh", "AODI");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "BENZ");
        item.put("name", "MERCEDES");
        item.put("name_zh", R.string.BENZ_zh + "");
        item.put("icon", "icon_benz");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.BENZ));
        item.put("sname_zh", "BENCHICHEXI");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "BMW");
        item.put("name", "BMW");
        item.put("name_zh", R.string.BMW_zh + "");
        item.put("icon", "icon_bmw");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.BMW));
        item.put("sname_zh", "BAOMACHEXI");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "CITROEN");
        item.put("name", "CITROEN");
        item.put("name_zh", R.string.CITROEN_zh + "");
        item.put("icon", "icon_citroen");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.CITROEN));
        item.put("sname_zh", "XUETIELONG");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DACIA");
        item.put("name", "DACIA");
        item.put("name_zh", R.string.DACIA_zh + "");
        item.put("icon", "icon_dacia");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DACIA));
        item.put("sname_zh", "DAXIYA");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "DAF");
        item.put("name", "");
        item.put("name_zh", R.string.DAF_zh + "");
        item.put("icon", "icon_daf");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.DAF));
        item.put("sname_zh", "DAFU");
        list.add(item);

        item = new HashMap<String, String>();
        // The label literal differs from the one on DS_EUROFORD even though the two ids share a
        // stem. Any code that groups entries by "name" keeps them apart.
        item.put("softPackageId", "EUROFORD");
        item.put("name", "FORD (EUR)");
        item.put("name_zh", R.string.EUROFORD_zh + "");
        item.put("icon", "icon_euroford");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.EUROFORD));
        item.put("sname_zh", "OUZHOUFUTE");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "FIAT");
        item.put("name", "FIAT");
        item.put("name_zh", R.string.FIAT_zh + "");
        item.put("icon", "icon_fiat");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.FIAT));
        item.put("sname_zh", "FEIYATECHEXI");
        list.add(item);

        item = new HashMap<String, String>();
        item.put("softPackageId", "GAZ");
        item.put("name", "GAZ");
        item.put("name_zh", R.string.GAZ_zh + "");
        item.put("icon", "icon_gaz");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.GAZ));
        item.put("sname_zh", "GEZIGAZ");
        list.add(item);

        item = new HashMap<String, String>();
        // The package id, the string resource names and the icon name all use this same stem,
        // while the "name" literal has different text. Matching must use the id, not the label.
        item.put("softPackageId", "GMSA");
        item.put("name", "OPEL (S.A.)");
        item.put("name_zh", R.string.GMSA_zh + "");
        item.put("icon", "icon_gmsa");
        item.put("areaId", "EUROPE");
        item.put("sname", ctx.getString(R.string.GMSA));
        item.put("sname_zh", "NANFEIOUBAO");
        list.add(item);

        item = new HashMap<String, String>();
        // This softPackageId differs from the earlier VAUXHALL id only in letter case. String
        // equality and HashMap keys are case-sensitive, so both entries stay distinct under any
        // lookup by id. Both point at the same icon name, so they display the same image.
        item.put("softPackageId", "Vauxhall");
        item.put("name", "vauxhall");
        item.put("name_zh", R.string.vauxhall_zh + "");
        item.put("icon", "icon_vauxhall");
        item.put("areaId", "EUROPE");
        // R.string.vauxhall and R.string.VAUXHALL are distinct fields because Java identifiers are
        // case-sensitive. Each entry therefore resolves its own string resource even though the
        // ids look alike.
        item.put("sname", ctx.getString(R.string.vauxhall));
        item.put("sname_zh", "WOKESIHAOER");
        list.add(item);

        // The list keeps the insertion order above. Each map is a HashMap, however, so iterating
        // its keys gives no guaranteed order, and callers should read values by key name.
        return list;
    }
}
