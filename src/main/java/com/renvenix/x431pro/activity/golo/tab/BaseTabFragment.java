/*
 * Shared base for the golo tab fragments. It gives empty defaults for the three
 * OnGoloCallBackListenter callbacks and keeps the host activity as its onGoloDataListenter from
 * onAttach onward. It also shows and hides the shared LoadDialog on mContext.
 */
package com.renvenix.x431pro.activity.golo.tab;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.listenter.OnGoloCallBackListenter;
import com.renvenix.x431pro.activity.golo.listenter.onGoloDataListenter;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

public abstract class BaseTabFragment extends BaseFragment implements OnGoloCallBackListenter {
	
	//回调
	private onGoloDataListenter dataCallback = null;
	
	@Override
	public void searchText(String text) {}
	@Override	
	public void refreshView(int requestCode, Bundle bundle) {}
	@Override
	public void requestResult(boolean state, int requestCode, Object data) {}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that is not an onGoloDataListenter fails attach with a
		// ClassCastException naming it, so after onAttach getCallBack returns the host rather than
		// null.
		try {
			dataCallback = (onGoloDataListenter) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + " must implement onGoloDataListenter");
		}
	}

	public onGoloDataListenter getCallBack(){
		return dataCallback;
	}
	
	public void dismissProgressDialog() {
		LoadDialog.dismiss(mContext);
	}
	
	public void showProgressDialog(){
		LoadDialog.show(mContext);
	}
}
