/*
 * Lists the provinces of the country passed as "country_id". The list request starts as soon as
 * the view is built, and the full reply is kept in provinces. ProvinceSearchWatcher narrows it
 * into shown, which stays in step, index for index, with the adapter's names. Tapping a row saves
 * the country and that province through request 30023. On a code-0 reply it pops two back-stack
 * entries; otherwise it shows the server's message or a network error.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.CountryListResponse;
import com.renvenix.x431pro.module.user.model.ProvinceListResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/** The profile's area, second step: the province of the chosen country (country_id argument) is saved. */
public class ProvinceFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	static final int REQ_PROVINCE_LIST = 30022;
	static final int REQ_SET_AREA = 30023;

	/**
	 * All provinces from the last successful reply.
	 */
	private final List<CountryListResponse.Region> provinces = new ArrayList<CountryListResponse.Region>();
	/**
	 * The filtered subset, kept in the same order as the adapter's names so a click position maps
	 * back to a region.
	 */
	private final List<CountryListResponse.Region> shown = new ArrayList<CountryListResponse.Region>();
	private ArrayAdapter<String> adapter;
	private String countryId;
	private String provinceId;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_region_list, container, false);
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		countryId = args == null ? null : args.getString("country_id");
		((EditText) view.findViewById(R.id.region_filter)).addTextChangedListener(new ProvinceSearchWatcher(this));
		ListView list = (ListView) view.findViewById(R.id.region_list);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		LoadingDialog.showLoading(getActivity());
		request(REQ_PROVINCE_LIST);
		return view;
	}

	/**
	 * Only the province name is lowercased, so the filter matches only if it is lowercase too. An
	 * empty filter keeps every province that has a name, and unnamed ones are never shown.
	 */
	static void filterProvinces(ProvinceFragment fragment, String filter) {
		fragment.shown.clear();
		fragment.adapter.clear();
		for (CountryListResponse.Region province : fragment.provinces) {
			if (province.getName() != null && province.getName().toLowerCase().contains(filter)) {
				fragment.shown.add(province);
				fragment.adapter.add(province.getName());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes shown, not provinces, so it stays right while a filter is active.
		provinceId = shown.get(position).getId();
		LoadingDialog.showLoading(mContext);
		request(REQ_SET_AREA);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
		case REQ_PROVINCE_LIST:
			return new UserAction(mContext).getProvinceList(LangManager.getLanguage(), countryId);
		case REQ_SET_AREA:
			return new UserAction(mContext).setArea(countryId, provinceId);
		default:
			return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Dismissed for every request code before the reply is examined.
		LoadingDialog.dismissLoading(mContext);
		if (requestCode == REQ_PROVINCE_LIST) {
			ProvinceListResponse response = (ProvinceListResponse) result;
			// Only code 0 with data replaces the list; otherwise the previous list stays on
			// screen.
			if (response != null && response.getCode() == 0 && response.getData() != null) {
				provinces.clear();
				provinces.addAll(response.getData());
				// An empty filter shows every named province.
				filterProvinces(this, "");
			}
		} else if (requestCode == REQ_SET_AREA) {
			CommonResponse response = (CommonResponse) result;
			if (response != null && response.getCode() == 0) {
				// Two pops close this page and the entry beneath it, which is the first step of
				// the area choice.
				getFragmentManager().popBackStack();
				getFragmentManager().popBackStack();
			} else {
				// A null reply shows the generic network error; any other non-zero code shows the
				// server's message.
				ToastUtils.show(mContext, response == null ? getString(R.string.common_network_error) : response.getMessage());
			}
		} else {
			super.onSuccess(requestCode, result);
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		LoadingDialog.dismissLoading(mContext);
		super.onFailure(requestCode, state, result);
	}
}
