/*
 * Maps a numeric car-icon category id to the string resource used as that category's title. Most
 * ids map to a fixed string; ids 256 and 2 choose among strings by checking the running app
 * edition at call time, and any id without a case falls back to the all-vehicles title.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

public final class CarIconTitles {

    /**
     * 获取车型图标对应的title对应字符串的资源ID
     */
    public static final int getTitleResId(final int id){
        // Default result: an id with no matching case, such as 3 or -1, returns this resource
        // unchanged.
        int resID = R.string.diagnose_all_title;
        // Each case is an exact match on 0 or a single power of two, so a combined value like 48
        // (32 plus 16) hits no case and returns the default.
        switch (id) {
            case 32:
                resID = R.string.diagnose_asia_title;
                break;
            case 16:
                resID = R.string.diagnose_europe_title;

                break;
            case 8:
                resID = R.string.diagnose_america_title;

                break;
            case 8192:
                resID = R.string.diagnose_Japan_title;

                break;

            case 16384:
                resID = R.string.diagnose_korea_title;

                break;
            case 64:
                resID = R.string.diagnose_china_title;

                break;

            case 2097152:
                resID = R.string.store;
                break;

            case 1:
                resID = R.string.vinscan;
                break;

            case 4:
                resID = R.string.diagnose_recently_title;

                break;
            case 4096:
                resID = R.string.History_title_txt;
                break;
            case 0:
                resID = R.string.scan_qrcodes;
                break;
            case 256:
                resID = GDApplication.isHeavyDutyEdition() ? R.string.heavy_duty : R.string.diagnose_heavyduty_title;
                break;
            case 1048576:
                resID = R.string.diagnose_favorites_title;

                break;
            case 512:

                resID = R.string.diagnose_reset_title;
                break;
            case 1024:
                resID = R.string.m_station;
                break;
            case 2048:
                resID = R.string.austria_obd;
                break;
            // Edition checks run in order and the first true one wins, so a build reported as both
            // custom and partner gets the custom title; the last branch still depends on the
            // heavy-duty edition.
            case 2:
                if (GDApplication.isCustomEdition()) {
                    resID = R.string.diagnose_jaccarzy_title;
                } else if (AppUtils.isPartnerEdition(GDApplication.getAppContext())) {
                    resID = R.string.diagnose_hanteng_title;
                } else if(GDApplication.isSocketEdition()|| GDApplication.isSocketLiteEdition()){
                    // Socket editions take the app_name string from the separate socket R class.
                    resID = com.renvenix.socket.R.string.app_name;
                 }else{
                    resID = GDApplication.isHeavyDutyEdition() ? R.string.new_session : R.string.diagnose_all_title;
                }

                break;

            case 128:
                resID = R.string.diagnose_new_energy_text;
                break;

        }

        return resID;
    }

}
