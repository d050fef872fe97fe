/*
 * Shows this device's app messages in a list and fetches them again each time the fragment
 * resumes. onResume issues the message-list request. doInBackground handles that request by
 * reading the stored serial number and the device number and asking MessageAction for the list.
 * onSuccess and onFailure then decide the display. Entries without a title are dropped. The rest
 * go to the adapter created in onActivityCreated. Two layouts act as alternatives: the list layout
 * when at least one message remains, and the failure layout otherwise.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.config.device.DeviceConfig;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.LogUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.MessageListAdapter;
import com.renvenix.x431pro.module.message.action.MessageAction;
import com.renvenix.x431pro.module.user.dto.SysAppMessageDto;
import com.renvenix.x431pro.module.message.model.SysAppMessageResponse;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageListFragment extends BaseFragment {

	/**
	 * Holds the raw list from the last successful response, including skipped entries; the adapter
	 * receives a filtered copy instead.
	 */
	List<SysAppMessageDto> messageList;

	private ListViewForScrollView listView;
	private MessageListAdapter messageAdapter;

	private static final String TAG = "MyMessageListFragment";
	private LinearLayout messageListLayout, failedInfoLayout;

	/**
	 * Request code matched in doInBackground, onSuccess and onFailure; any other code falls
	 * through to BaseFragment.
	 */
	private final int REQUEST_MESSAGE_LIST = 2203;

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		String serialNo;
		switch (requestCode) {
		case REQUEST_MESSAGE_LIST:
			PreferencesManager mLoginManager = PreferencesManager.getInstance(mContext);
			// The serial number comes from stored preferences under the key "serialNo" and is sent
			// along with the device number.
			serialNo = mLoginManager.get("serialNo");
			break;
		default:
			return super.doInBackground(requestCode);
		}
		String deviceNo = DeviceUtils.getDeviceNo();
		MessageAction impl = new MessageAction(mContext);
		return impl.getMessageList(serialNo, deviceNo);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!DeviceConfig.hasCustomTitle(mContext)) {
			setTitle(R.string.mine_news_title);
		}
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		messageAdapter = new MessageListAdapter(mContext);
		// listView is assigned in onCreateFragmentView, so that must have run before this
		// setAdapter call.
		listView.setAdapter(messageAdapter);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_mymessage, container, false);
		listView = ((ListViewForScrollView) view
				.findViewById(R.id.listview_allmessage));
		listView.setOnItemClickListener(new MyMessageItemClickListener(this));
		messageListLayout = (LinearLayout) view
				.findViewById(R.id.my_message_list);
		// Exactly one of these two layouts is made visible after each handled response, so their
		// visibility always changes as a pair.
		failedInfoLayout = (LinearLayout) view
				.findViewById(R.id.lin_failed_info);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFailure(int requestCode, int responseCode, Object message) {
		super.onFailure(requestCode, responseCode, message);
		switch (requestCode) {
		case REQUEST_MESSAGE_LIST:
			failedInfoLayout.setVisibility(View.VISIBLE);
			messageListLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		LogUtil.d(TAG, "onResume enter.");
		super.onResume();
		// Marks entry 7 as the selected one in the shared holder whenever this screen comes to the
		// front.
		MineInstanceHolder.getInstance().setSelectedIndex(7);
		// Runs on every resume, so returning to the screen refetches the list rather than reusing
		// the earlier one.
		request(REQUEST_MESSAGE_LIST);

	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		switch (requestCode) {
		case REQUEST_MESSAGE_LIST:
			// A null result leaves both layouts as they were.
			if (result != null) {
				SysAppMessageResponse response = (SysAppMessageResponse) result;
				LogUtil.d("yhx", "onsuccess.response=" + response);
				if (response != null){
					if(response.isSuccess()){
						messageList = response.getSysAppMessageDtoList();
						if (messageList!=null&&!messageList.isEmpty()) {
							List<SysAppMessageDto> messageAllList = new ArrayList<SysAppMessageDto>();
							for (SysAppMessageDto list : messageList) {
								// Skips null entries and entries with an empty title; for example,
								// three entries of which one is null and one has an empty title
								// leave one to show.
								if(list == null || TextUtils.isEmpty(list.getMessageTitle())){
									continue;
								}
								messageAllList.add(list);
							}
							if (!messageAllList.isEmpty()) {
								// Replaces the adapter's data outright rather than appending, so
								// each refresh shows only the latest fetch.
								messageAdapter.dataList = messageAllList;
								messageAdapter.notifyDataSetChanged();
								failedInfoLayout.setVisibility(View.GONE);
								messageListLayout.setVisibility(View.VISIBLE);
							}else{
								// Reached when every entry was skipped, which shows the same
								// failure layout as an empty or unsuccessful response.
								failedInfoLayout.setVisibility(View.VISIBLE);
								messageListLayout.setVisibility(View.GONE);
							}
						}else{
							failedInfoLayout.setVisibility(View.VISIBLE);
							messageListLayout.setVisibility(View.GONE);
						}
					}else{
						failedInfoLayout.setVisibility(View.VISIBLE);
						messageListLayout.setVisibility(View.GONE);
					}
				}else{
					failedInfoLayout.setVisibility(View.VISIBLE);
					messageListLayout.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
}
