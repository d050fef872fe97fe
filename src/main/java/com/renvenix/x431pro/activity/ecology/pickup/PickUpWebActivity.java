/*
 * Hosts a web page for the vehicle pick-up flow. start copies the caller's user, store, software
 * and vehicle values into Intent extras and launches this activity through AppUtils. initData
 * reads the same extras back into fields, sets up the views, and places an EcologyWebFragment
 * loaded with the address from getUrl.
 */
package com.renvenix.x431pro.activity.ecology.pickup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.EcologyUrlBuilder;
import com.renvenix.x431pro.activity.ecology.workOrder.fragment.EcologyWebFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

public class PickUpWebActivity extends BaseDiagnoseActivity {

    private String userId;
    private String storeId;
    private String softId;
    private String carBrand;
    private String carModel;
    private String year;
    private String plateNum;
    private String vin;

    public static void start(Activity activity, String userId, String storeId, String softId, String carBrand, String carModel, String year, String plateNum, String vin) {
        new StringBuilder("PickUpWebActivity---start---activity=").append(activity).append(", userId=").append(userId)
                .append(", storeId=").append(storeId).append(", softId=").append(softId).append(", carBrand=").append(carBrand)
                .append(", carModel=").append(carModel).append("").append(year).append(", plateNum=").append(plateNum)
                .append("").append(vin);
        // With no activity to launch from, the call does nothing.
        if (activity == null) return;
        Intent intent = createIntent(activity);
        intent.putExtra("userId", userId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("softId", softId);
        intent.putExtra("carBrand", carBrand);
        intent.putExtra("carModel", carModel);
        intent.putExtra("", year);
        intent.putExtra("plateNum", plateNum);
        intent.putExtra("", vin);

        AppUtils.startActivity(activity, PickUpWebActivity.class, intent);
    }

    @Override
    public final void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, every field stays null.
        if (extras != null) {
            // Each key matches the one used in start, and each value was stored as a String, so
            // the casts hold.
            userId = (String) extras.get("userId");
            storeId = (String) extras.get("storeId");
            softId = (String) extras.get("softId");
            carBrand = (String) extras.get("carBrand");
            carModel = (String) extras.get("carModel");
            year = (String) extras.get("");
            plateNum = (String) extras.get("plateNum");
            vin = (String) extras.get("");
        }
        initViews();
        replaceFragment(EcologyWebFragment.class.getName(), EcologyWebFragment.createArgs(getUrl()));
    }

    @Override
    public final String getUrl() {
        // Builds the address from the config store's URL via EcologyUrlBuilder, the same builder
        // FederationTokenProvider uses, but through a different ConfigStore.getUrl overload.
        return EcologyUrlBuilder.build(NetworkUtils.ConfigStore.getUrl(new String[]{}));
    }

    @Override
    public final String getTitleText() {
        // Null title: this activity supplies no title text of its own.
        return null;
    }
}
