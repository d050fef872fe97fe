/*
 * Routes taps on the menu list of RepairInfoActivityEuroFragment by the tapped entry's type field,
 * not by its position. Each type opens another fragment, a web page, InfoActivity, a video page
 * or, after a login check, the SOS screen.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.NormalWebActivity;

/**
 * 维修资料界面列表各项的监听器。
 */
final class RepairInfoEuroItemClickListener implements AdapterView.OnItemClickListener {
	final RepairInfoActivityEuroFragment fragment;

	RepairInfoEuroItemClickListener(RepairInfoActivityEuroFragment repairInfoFragment) {
		fragment = repairInfoFragment;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The position indexes the fragment's menuItems list directly. Types outside 0 to 4 fall
		// to the default branch and do nothing.
		switch (fragment.menuItems.get(position).type) {
			case 0 :
			    fragment.replaceFragment(InfoEuroFragment.class.getName(), 1);
			    break;
			case 1 :
			   //官方网站
				NormalWebActivity.start(fragment.getActivity(), "http://www.partnertech.example/techinfo", fragment.getString(R.string.producto_oficial));
				break;
			case 2 :
				InfoActivity.start(fragment.getActivity());
				break;
			case 3 :
			    //技术视频
				NormalWebActivity.start(fragment.getActivity(), "https://www.youtube.com/user/partnertech/playlists",fragment.getString(R.string.technical_video));
				break;
			case 4 :
				// Type 4 needs a login; when checkLogin returns false, nothing else happens on
				// this tap.
				if(PermissionChecker.checkLogin(fragment.mContext,1)){	
					RepairInfoActivityEuroFragment.openSos(fragment);
					
				}
				break;
			default :
				break;
		}
	}
}
