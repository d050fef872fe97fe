/*
 * Reads and writes shop details and report tester names as strings in ShopInfoStore, encoding
 * lists and ShopInfo objects as JSON with Gson. Shop details are saved per serial number under
 * "shop_info_" plus the serial. saveShopInfo also copies the company fields into flat keys,
 * writing null fields as empty strings.
 */
package com.renvenix.x431pro.activity.setting.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.shop.model.ShopInfo;
import com.renvenix.x431pro.utils.ShopInfoStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shop details of each serial number and the report testers, kept in ShopInfoStore. */
public class ShopInfoManager {
	private static final String TESTER_LIST = "tester_list";
	private static final String TESTER_NAME = "tester_name";

	public ShopInfoManager(Context context) {
	}

	public ArrayList<String> getTesterList() {
		String value = ShopInfoStore.getInstance().getValue(TESTER_LIST);
		ArrayList<String> testers = new ArrayList<String>();
		// An empty stored value gives an empty list. Otherwise the JSON array is decoded and
		// copied into an ArrayList that the caller can grow.
		if (value.length() > 0) {
			testers.addAll(Arrays.asList(new Gson().fromJson(value, String[].class)));
		}
		return testers;
	}

	public static void saveTesterList(List<String> testers) {
		// A list is written as a JSON array, which getTesterList reads back as String[]; a list of
		// "A" and "B" comes back as the same two names.
		ShopInfoStore.getInstance().setValue(TESTER_LIST, new Gson().toJson(testers));
	}

	public String getTesterName() {
		return ShopInfoStore.getInstance().getValue(TESTER_NAME);
	}

	public static void saveTesterName(String name) {
		ShopInfoStore.getInstance().setValue(TESTER_NAME, name == null ? "" : name);
	}

	/** Answers "shopInfo" in the bundle, or a failure when none is saved. */
	public void loadShopInfo(String serialNo, ActionCallback callback) {
		// For serial "123" the key is "shop_info_123", the same key that saveShopInfo writes.
		String value = ShopInfoStore.getInstance().getValue("shop_info_" + serialNo);
		if (value.length() == 0) {
			callback.onFailure(-1);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("shopInfo", new Gson().fromJson(value, ShopInfo.class));
		callback.onSuccess(bundle);
	}

	public void saveShopInfo(String serialNo, ShopInfo shopInfo) {
		ShopInfoStore store = ShopInfoStore.getInstance();
		store.setValue("shop_info_" + serialNo, new Gson().toJson(shopInfo));
		store.setValue("companyName", valueOf(shopInfo.getCompany_fullname()));
		store.setValue("companyAddress", valueOf(shopInfo.getCompany_address()));
		store.setValue("company_zipcode", valueOf(shopInfo.getZipcode()));
		store.setValue("companyPhoneNumber", valueOf(shopInfo.getTelephone()));
		store.setValue("companyEmail", valueOf(shopInfo.getEmail()));
		store.setValue("companyFax", valueOf(shopInfo.getFax()));
	}

	private static String valueOf(String value) {
		return value == null ? "" : value;
	}
}
