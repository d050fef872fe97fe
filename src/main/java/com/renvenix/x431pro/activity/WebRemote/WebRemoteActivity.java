package com.renvenix.x431pro.activity.WebRemote;

import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;

/** The web remote diagnosis page, at the "web_remote" address of the server's URL table. */
public class WebRemoteActivity extends BaseDiagnoseActivity {

    @Override
    protected String getPageUrl() {
        return InterfaceDao.getInstance().queryValue("web_remote");
    }
}
