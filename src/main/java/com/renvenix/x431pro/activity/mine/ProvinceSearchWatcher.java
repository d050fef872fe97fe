/*
 * Text watcher that filters the province list again after each edit, passing the query in lower
 * case to ProvinceFragment.filterProvinces.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 省份搜索输入监听
 */
final class ProvinceSearchWatcher implements TextWatcher {
	final ProvinceFragment provinceFragment;

	ProvinceSearchWatcher(ProvinceFragment fragment) {
		this.provinceFragment = fragment;
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// A null sequence becomes an empty query; toLowerCase uses the default locale.
		ProvinceFragment.filterProvinces(provinceFragment, charSequence == null ? "" : charSequence.toString()
				.toLowerCase());
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}
}
