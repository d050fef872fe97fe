package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;

/** Base of the pages shown inside a BaseActivity: title and bottom menu events, background requests. */
public class BaseFragment extends Fragment implements OnDataListener {

	public Context mContext;
	public Bundle bundle;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateFragmentView(inflater, container, savedInstanceState);
	}

	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).primaryCallback = new FragmentBottomActionListener(this);
		}
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return bundle != null ? bundle : getArguments();
	}

	public void setTitle(int resId) {
		if (getActivity() != null) {
			getActivity().setTitle(resId);
		}
	}

	public void setTitle(String title) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setTitleString(title);
		}
	}

	public void resetTitleRightMenu(int... rightBtnIds) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setTitleRightMenuItems(rightBtnIds);
		}
	}

	public void replaceFragment(String className, Bundle bundle) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).replaceFragment(className, bundle, true);
		} else if (getActivity() != null) {
			getActivity().getFragmentManager().beginTransaction()
					.replace(com.renvenix.x431.diag.R.id.layout_fragment_contanier, Fragment.instantiate(getActivity(), className, bundle), className)
					.addToBackStack(className).commitAllowingStateLoss();
		}
	}

	public void replaceFragment(String className, int type) {
		replaceFragment(className, null, type);
	}

	public void replaceFragment(String className, Bundle bundle, int type) {
		replaceFragment(className, bundle);
	}

	public void addFragment(String className, Bundle bundle) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).addFragment(className, bundle);
		}
	}

	public void request(int requestCode) {
		request(requestCode, true);
	}

	public void request(int requestCode, boolean checkNetwork) {
		if (mContext != null) {
			AsyncTaskManager.getInstance(mContext).request(requestCode, checkNetwork, this);
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		return null;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
	}

	public boolean isSuccess(int code) {
		return code == 0;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void rightTitleClickEvent(int position, View view) {
	}

	public void rightBottomClickEvent(int position, View view) {
	}
}
