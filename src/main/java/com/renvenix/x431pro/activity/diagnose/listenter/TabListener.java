/*
 * Tab listener for a BottomActionBar that builds a new fragment of the given class each time its
 * tab is selected and puts it in the data stream container. Before building, it runs an optional
 * action. Afterwards it gives the fragment the shared selection recorder and, if a key-down
 * handler was set, links that handler and the fragment to each other. Unselecting detaches the
 * last fragment, and reselecting detaches it and then builds a new one.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.datastream.BottomActionBar;
import com.renvenix.x431pro.activity.diagnose.datastream.ICallKeyDownFragment;
import com.renvenix.x431pro.activity.diagnose.datastream.IDataStreamSelectionRecorder;
import com.renvenix.x431pro.activity.diagnose.datastream.IDataStreamSelector;
import com.mibevik.expedition.pro.R;

public class TabListener<T extends Fragment> implements BottomActionBar.TabListener {
	private Fragment mFragment;
	private final Activity mActivity;
	private final Class<T> mClass;
	private Runnable mPostAction;
	private final Bundle mArgs;
	
private IDataStreamSelectionRecorder mRecorder = null;
/**
 * Stays null until setCallKeyDownFragment is called, and while it is null the key-down linking in
 * onTabSelected is skipped, so set it before the tab is selected.
 */
private ICallKeyDownFragment mCallKeyDownFragment = null;
 public void  setCallKeyDownFragment(ICallKeyDownFragment callKeyDownFragment){
	 mCallKeyDownFragment = callKeyDownFragment;
 }
	public TabListener(Activity activity, Class<T> clz,
			Bundle args, Runnable postAction, IDataStreamSelectionRecorder recorder) {
		mActivity = activity;
		mClass = clz;
		mArgs = args;
		mPostAction = postAction;
		mRecorder = recorder;
	}
	
	/**
	 * Passes null arguments, so fragments built by this listener get no Bundle.
	 */
	public TabListener(Activity activity, Class<T> clz, Runnable postAction, IDataStreamSelectionRecorder recorder) {
		this(activity, clz, null, postAction,recorder);
	}

	@Override
	public void onTabSelected(BottomActionBar.Tab tab, FragmentTransaction ft) {
		if (mPostAction != null)
			mPostAction.run();
		
		// A new instance is made on every selection, so nothing held by the earlier fragment
		// carries over.
		mFragment = Fragment.instantiate(mActivity, mClass.getName(), mArgs);
		// replace removes whatever fragment is in the container, including ones added by other
		// tabs.
		ft.replace(R.id.datastream_container, mFragment);
		
		if(mFragment instanceof IDataStreamSelector) {
			IDataStreamSelector selector = (IDataStreamSelector) mFragment;
	    	selector.setRecorder(mRecorder);
		}
		
		// link the back-key handler and the new fragment to each other
		if(mFragment instanceof ICallKeyDownFragment && mCallKeyDownFragment != null) {
			mCallKeyDownFragment.setFragment((ICallKeyDownFragment)mFragment);
			ICallKeyDownFragment callKeyDownFragment = (ICallKeyDownFragment) mFragment;
			callKeyDownFragment.setFragment(mCallKeyDownFragment);
			
		}
		
	}

	/**
	 * Detaches only the fragment from the latest selection; if the tab was never selected, nothing
	 * happens.
	 */
	@Override
	public void onTabUnselected(BottomActionBar.Tab tab, FragmentTransaction ft) {
		if (mFragment != null) {
			ft.detach(mFragment);

		}
	}

	@Override
	public void onTabReselected(BottomActionBar.Tab tab, FragmentTransaction ft) {
		// Detach runs before select, so a reselect leaves a newly built fragment in place of the
		// old one.
		onTabUnselected(tab, ft);
		onTabSelected(tab, ft);
	}
}
