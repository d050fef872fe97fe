package com.renvenix.im.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.fragment.MessageFragment;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.RemoteDiagReceiver;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/**
 * The remote-diagnosis page of the diagnose screen: takes up the session of the accepted request, tells the other
 * user where the connector is, starts the session on it and shows the chat with that user meanwhile.
 */
public class RemoteDefaultFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setId(R.id.msg_fragment);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState == null) {
			DiagnoseActivity host = (DiagnoseActivity) getActivity();
			host.remoteSession = RemoteDiagReceiver.session;
			String peer = host.remoteSession != null && host.remoteSession.getOtherUseID() != null
					? host.remoteSession.getOtherUseID() : ChatRoom.ID_CHEYUNDIAGNOSE;
			Bundle args = new Bundle();
			args.putParcelable(ChatRoom.EXTR_CHATROOM, new ChatRoom(peer, getString(R.string.remote_diag), ChatType.single));
			args.putBoolean("isRemote", true);
			MessageFragment chat = new MessageFragment();
			chat.setArguments(args);
			getChildFragmentManager().beginTransaction().replace(R.id.msg_fragment, chat).commit();
			LaunchIMManager.getIntance(host).startGoloWithMiniDiag(WLANManager.WIFI_CONNECT_ADDRESS,
					WLANManager.WIFI_CONNECT_PORT, RemoteDiagReceiver.snKey);
			DiagnoseManager.getInstance().enterDiagnoseByName("RemoteDiag");
		}
	}
}
