/*
 * Shows GoloRepairInfo entries in client_item rows: nick name or user id, contact phone, avatar
 * and creation time, with the unread badge always hidden. As in OrderListAdapter, the constructor
 * sets up the shared ImageLoader singleton and the avatar options. getView builds a bare TextView
 * with an arrow for GoloRemoteRepairTitle objects and inflates the layout for other objects,
 * keeping the holder in the view's tag. It then calls displayRepairInfo. refresh replaces the list
 * and redraws.
 */
package com.renvenix.x431pro.activity.golo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;
import com.renvenix.x431pro.module.golo.model.GoloRemoteRepairTitle;
import com.renvenix.x431pro.module.golo.model.GoloRepairInfo;
import com.renvenix.x431pro.utils.Tools;
import com.zenmeno.core.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class RepairUserAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoloRepairInfo> mDatas;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public RepairUserAdapter(Context context, List<GoloRepairInfo> datas) {
		mContext = context;
		mDatas = datas;
		imageLoader = ImageLoader.getInstance();
		setImageConfig();
		initOptions();
	}

	/**
	 * Uses the same two threads, priority 4 and 2 MB LRU cache as OrderListAdapter, applied
	 * through init on the same ImageLoader singleton.
	 */
	private void setImageConfig() {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext);
		builder.threadPoolSize(2);
		builder.threadPriority(4);
		builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
		imageLoader.init(builder.build());
	}

	private void initOptions() {
		// Loading, empty URI and failure all show the launcher icon from com.zenmeno.core.R.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher) // 设置图片加载中显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher) // 设置数据源为空时显示的图片
				.showImageOnFail(R.drawable.ic_launcher) // 设置图片加载失败时显示的图片
				.cacheInMemory(true) // 设置在内存中缓存
				.cacheOnDisc(true) // 设置在SD卡中缓存
				.considerExifParams(true) // 处理图片包括调整方向
				.displayer(new RoundedBitmapDisplayer(0)) // 将圆角图片，这里设置为0(可忽略，可自己定义一个类继承BitmapDisplayer类)
				.build(); // 创建配置过得DisplayImageOption对象
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so rows are reached only through getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void refresh(List<GoloRepairInfo> ti) {
		// Keeps the passed reference and redraws the visible rows.
		mDatas = ti;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object=mDatas.get(position);
		ViewHold viewHold =null;
		if (convertView == null) {
			// A title view is a plain TextView with right_arrow as its bottom compound drawable,
			// because the fourth argument is the bottom slot.
			if(object instanceof GoloRemoteRepairTitle){
				convertView = new TextView(mContext);
				TitleViewHold titleViewHold=new TitleViewHold();
				titleViewHold.title=(TextView) convertView;
				titleViewHold.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,0, com.mibevik.expedition.pro.R.drawable.right_arrow);
				convertView.setTag(titleViewHold);
			}else{
				viewHold = new ViewHold();
				// The layout and view ids come from com.mibevik.expedition.pro.R, not the imported
				// com.zenmeno.core.R.
				convertView = LayoutInflater.from(mContext).inflate(com.mibevik.expedition.pro.R.layout.client_item, null);
				viewHold.userName = (TextView) convertView.findViewById(com.mibevik.expedition.pro.R.id.client_username);
				// The contact phone is shown in the view with id tv_signature.
				viewHold.userCar = (TextView) convertView.findViewById(com.mibevik.expedition.pro.R.id.tv_signature);
				viewHold.userImage = (ImageView) convertView.findViewById(com.mibevik.expedition.pro.R.id.client_userimage);
				viewHold.msgTime = (TextView) convertView.findViewById(com.mibevik.expedition.pro.R.id.last_msg_time);
				viewHold.tipNew = (TextView) convertView.findViewById(com.mibevik.expedition.pro.R.id.new_msg);
				convertView.setTag(viewHold);
			}
		}else{
			if(object instanceof GoloRemoteRepairTitle){
				TitleViewHold titleViewHold=(TitleViewHold) convertView.getTag();
			}else{
				viewHold=(ViewHold)convertView.getTag();
			}
		}
		displayRepairInfo(viewHold,position);
		return convertView;
	}

	private void displayRepairInfo(ViewHold viewHold, final int position) {
		// Falls back to the user id when GoloRemoteOrderInfo.isNotNull rejects the nick name.
		GoloRepairInfo goloRepairInfo=mDatas.get(position);
		String name = goloRepairInfo.getNick_name();
		if (GoloRemoteOrderInfo.isNotNull(name)) {
			viewHold.userName.setText(name);
		} else {
			viewHold.userName.setText(goloRepairInfo.getUser_id());
		}
		viewHold.userCar.setText(goloRepairInfo.getContact_phone());
		// The phone view is made visible on every bind, even when the phone is empty.
		viewHold.userCar.setVisibility(View.VISIBLE);
		String url = goloRepairInfo.getFace();
		imageLoader.displayImage(url, viewHold.userImage,options,null);
		String datetime = goloRepairInfo.getCreated();
		// An empty or "null" created value clears the time. Otherwise seconds are scaled to
		// milliseconds, so "1500000000" becomes 1500000000000, and formatted by Tools.getTime.
		if (!TextUtils.isEmpty(datetime) && !"null".equalsIgnoreCase(datetime)) {
			viewHold.msgTime.setText(Tools.getTime(Long.parseLong(datetime) * 1000L));
		} else {
			viewHold.msgTime.setText("");
		}
		// Repair rows never show the new-message badge.
		viewHold.tipNew.setVisibility(View.GONE);
	}
	
	class ViewHold {
		/**
		 * userCar holds the contact phone, not car data.
		 */
		TextView userName, userCar, msgTime, tipNew;
		ImageView userImage;
	}

	class TitleViewHold{
		TextView title;
	}
}
