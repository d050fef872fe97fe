package com.renvenix.x431pro;

import org.robolectric.annotation.Config;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: a new user registers, signs in and opens the home page's
 * screens. It fails on a control that the walk taps or types in that is 0 px, off the screen or not reached by a touch.
 */
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
public class PhoneWalkTest extends StartApp {
    @Override
    protected String steps() {
        String user = "phone" + System.currentTimeMillis();
        return "tap:Start;tap:Sign In;tap:Register;type:#edit_username=" + user + ";type:#edit_password=secret1;type:#edit_confirm_password=secret1;"
                + "type:#edit_serialno=988890001234;tap:#btn_regist;wait:2;tap:#button_later;type:#edit_username=" + user + ";type:#edit_password=secret1;"
                + "tap:#btn_login;wait:2;tap:Software Update;wait:2;tap:#tv_upgrade_serialno;back;back;tap:Later;tap:Other;back;tap:Later;"
                + "tap:My Account;back;tap:Later;tap:Maintenance;back;tap:Diagnostic History;back;tap:One-Tap Feedback;tap:OK;"
                + "tap:Offline Feedback";
    }

    @Override
    protected boolean byTouch() {
        return true;
    }
}
