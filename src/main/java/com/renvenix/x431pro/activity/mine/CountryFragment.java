/*
 * Lists countries in the current language so the user can choose the profile's area, filters them
 * by typed text and opens ProvinceFragment with the chosen country's id. countries holds the full
 * download, and shown mirrors the adapter row for row, which onItemClick depends on; filterText
 * rebuilds both together. The list is fetched on resume only when it is empty and the user is
 * logged in; otherwise a login prompt is shown instead.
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

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.CountryListResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/** The profile's area, first step: choose the country, then its province. */
public class CountryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	static final int REQ_COUNTRY_LIST = 30021;

	/**
	 * The full list from the server, replaced as a whole on each successful fetch.
	 */
	private final List<CountryListResponse.Region> countries = new ArrayList<CountryListResponse.Region>();
	/**
	 * Same order and length as the adapter's rows, so a row position indexes straight into this
	 * list.
	 */
	private final List<CountryListResponse.Region> shown = new ArrayList<CountryListResponse.Region>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_region_list, container, false);
		((EditText) view.findViewById(R.id.region_filter)).addTextChangedListener(new CountryFilterWatcher(this));
		ListView list = (ListView) view.findViewById(R.id.region_list);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a login no fetch happens and CountryLoginCallback is shown instead.
		if (!LoginFunction.isLogin(mContext)) {
			new CountryLoginCallback(this, mContext).show();
			return;
		}
		// Only an empty list triggers a fetch, so coming back to the page does not reload it. A
		// failed fetch leaves the list empty, and the next resume tries again.
		if (countries.isEmpty()) {
			LoadingDialog.showLoading(mContext);
			request(REQ_COUNTRY_LIST);
		}
	}

	void filterText(String filter) {
		shown.clear();
		adapter.clear();
		for (CountryListResponse.Region country : countries) {
			// Matching is substring containment. An empty filter, as onSuccess passes, keeps every
			// country that has a name; a country with a null name is never shown.
			if (country.getName() != null && country.getName().toLowerCase().contains(filter)) {
				shown.add(country);
				adapter.add(country.getName());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position comes from the adapter, and shown has matching rows, so it picks the tapped
		// country's id.
		bundle.putString("country_id", shown.get(position).getId());
		replaceFragment(ProvinceFragment.class.getName(), bundle);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_COUNTRY_LIST) {
			return new UserAction(mContext).getCountryList(LangManager.getLanguage());
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode != REQ_COUNTRY_LIST) {
			super.onSuccess(requestCode, result);
			return;
		}
		LoadingDialog.dismissLoading(mContext);
		CountryListResponse response = (CountryListResponse) result;
		// A nonzero code or missing data leaves whatever list was already on screen.
		if (response != null && response.getCode() == 0 && response.getData() != null) {
			countries.clear();
			countries.addAll(response.getData());
			filterText("");
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (requestCode == REQ_COUNTRY_LIST) {
			LoadingDialog.dismissLoading(mContext);
		}
		super.onFailure(requestCode, state, result);
	}
}
