/*
 * Shows the Austria EOBD software description: three info texts and the "more" area are shown, and
 * the other six texts and the detail area are hidden. The bottom bar has a back button, plus a buy
 * button only when the launching intent carries a "need_buy" extra. While a loading dialog shows,
 * a query built from the stored serial number runs on an RxJava IO thread, and its results go to
 * SoftStateObserver on the main thread. setBottomMenu lets code in this package rebuild the
 * buttons afterwards.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public class AustriaEobdSoftwareDescriptionActivity extends BaseActivity {

    private boolean needBuy;
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;
    private TextView infoText4;
    private TextView infoText5;
    private TextView infoText6;
    private TextView infoText7;
    private TextView infoText8;
    private TextView infoText9;
    private LinearLayout detailArea;
    private LinearLayout moreArea;

    private TextView detailAreaText;

    private ImageView detailAreaIcon;

    MycarApiClient orderService;
    Context context;

    @Override
    public final void rightBottomClickEvent(int buttonId, View v) {
        super.rightBottomClickEvent(buttonId, v);
        switch (buttonId) {
            case 0:
                finish();
                break;
            case 1:
                com.renvenix.golo3.event.SingletonFactory.getInstance(com.renvenix.golo3.event.EventNotifier.class).fireEvent(629143);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.string.software_description, R.layout.software_description_activity, new int[0]);
        context = this;
        orderService = new MycarApiClient(this);
        // Only whether the extra is present counts, not its value: any non-null string adds the
        // buy button.
        if (getIntent().getStringExtra("need_buy") != null) {
            needBuy = true;
            initBottomView(new String[0], R.string.back_big, R.string.buy);
        } else {
            initBottomView(new String[0], R.string.back_big);
        }

        infoText1 = (TextView) findViewById(R.id.text1);
        infoText2 = (TextView) findViewById(com.artifex.mupdflib.R.id.text2);
        infoText3 = (TextView) findViewById(R.id.text3);
        infoText4 = (TextView) findViewById(R.id.text4);
        infoText5 = (TextView) findViewById(R.id.text5);
        infoText6 = (TextView) findViewById(R.id.text6);
        infoText7 = (TextView) findViewById(R.id.text7);
        infoText8 = (TextView) findViewById(R.id.text8);
        infoText9 = (TextView) findViewById(R.id.text9);
        infoText1.setText(R.string.austria_info1);
        infoText2.setText(R.string.austria_info2);
        infoText3.setText(R.string.austria_info3);

        infoText4.setVisibility(View.GONE);
        infoText5.setVisibility(View.GONE);
        infoText6.setVisibility(View.GONE);
        infoText7.setVisibility(View.GONE);
        infoText8.setVisibility(View.GONE);
        infoText9.setVisibility(View.GONE);
        detailArea = (LinearLayout) findViewById(R.id.detail_area);
        detailArea.setVisibility(View.GONE);
        moreArea = (LinearLayout) findViewById(R.id.more_area);
        moreArea.setVisibility(View.VISIBLE);
        detailAreaText = (TextView) findViewById(R.id.detail_area_text);
        detailAreaIcon = (ImageView) findViewById(R.id.detail_area_icon);
        String serialNo = PreferencesManager.getInstance(this).get("serialNo");
        // The dialog is shown before subscribing, and nothing in this class hides it.
        LoadingDialog.showLoading(this);
        // Observable.create runs SoftwareQuerySource on subscription. subscribeOn moves that work
        // to the IO pool, and observeOn hands each result to the observer on the UI thread, where
        // it can touch views.
        io.reactivex.Observable.create(new SoftwareQuerySource(this, serialNo))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SoftStateObserver(this));
    }

    /**
     * Replaces the bottom buttons with the given string resources in order, matching onCreate's
     * order: first back (id 0), then buy (id 1) in rightBottomClickEvent.
     */
    final void setBottomMenu(int... menuItemsResId) {
        initBottomView(new String[0], menuItemsResId);
    }
}
