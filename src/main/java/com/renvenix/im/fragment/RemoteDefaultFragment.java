package com.renvenix.im.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.RemoteDiagReceiver;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/**
 * The remote-diagnosis page of the diagnose screen: takes up the session of the accepted request, tells the other
 * user where the connector is and starts the session on it.
 */
public class RemoteDefaultFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setText(R.string.remote_diagnosing);
		return text;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState == null) {
			DiagnoseActivity host = (DiagnoseActivity) getActivity();
			host.remoteSession = RemoteDiagReceiver.session;
			LaunchIMManager.getIntance(host).startGoloWithMiniDiag(WLANManager.WIFI_CONNECT_ADDRESS,
					WLANManager.WIFI_CONNECT_PORT, RemoteDiagReceiver.snKey);
			DiagnoseManager.getInstance().enterDiagnoseByName("RemoteDiag");
		}
	}
}
