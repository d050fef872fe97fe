package com.renvenix.im.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.fragment.MessageFragment;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;

/** The remote-diagnosis page of the diagnose screen: the IM chat with the remote-diagnosis service room. */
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
			Bundle args = new Bundle();
			args.putParcelable(ChatRoom.EXTR_CHATROOM,
					new ChatRoom(ChatRoom.ID_CHEYUNDIAGNOSE, getString(R.string.remote_diag), ChatType.single));
			args.putBoolean("isRemote", true);
			MessageFragment chat = new MessageFragment();
			chat.setArguments(args);
			getChildFragmentManager().beginTransaction().replace(R.id.msg_fragment, chat).commit();
		}
	}
}
