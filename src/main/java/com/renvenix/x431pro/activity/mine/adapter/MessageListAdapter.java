/*
 * Adapter over the public dataList, which callers fill or replace before the list redraws. Each
 * row is simple_list_item_2: the message title on the first line, then the sender and creation
 * time separated by two spaces.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.module.user.dto.SysAppMessageDto;

import java.util.ArrayList;
import java.util.List;

/** The message centre's list: each message's title, sender and time. */
public class MessageListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * This field is public and can be set to null by callers, so getCount guards against null.
	 */
	public List<SysAppMessageDto> dataList = new ArrayList<SysAppMessageDto>();

	public MessageListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are never asked for a position.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public SysAppMessageDto getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. A new one is inflated with no parent, and the list view
		// attaches it.
		View view = convertView != null ? convertView
				: View.inflate(context, android.R.layout.simple_list_item_2, null);
		SysAppMessageDto message = dataList.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(message.getMessageTitle());
		((TextView) view.findViewById(android.R.id.text2)).setText(message.getMsgCreator() + "  " + message.getCreateTime());
		return view;
	}
}
