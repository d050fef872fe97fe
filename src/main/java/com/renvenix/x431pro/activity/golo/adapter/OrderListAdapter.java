/*
 * Binds a list of mixed objects to rows of one inflated layout, filling in content only for
 * GoloRemoteOrderInfo rows. The constructor sets up the shared ImageLoader singleton and builds
 * the avatar display options before any row is drawn. getView creates or reuses a ViewHold, then
 * displayRemoteOrderInfo writes the name, a day header, signature, description, avatar, status
 * icon, car name or logo, time, unread badge and expansion state. A tap on the avatar posts a
 * message to the caller's Handler, and refresh swaps the whole list.
 */
package com.renvenix.x431pro.activity.golo.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;
import com.renvenix.x431pro.utils.Tools;
import com.mibevik.expedition.pro.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Receives the avatar-click messages built in displayRemoteOrderInfo.
	 */
	private Handler mHandler;
	/**
	 * May be null for getCount, but getItem, getItemViewType and getView index it without a check.
	 */
	private List<Object> mDatas;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public OrderListAdapter(Context context, List<Object> orders, Handler handler) {
		mHandler = handler;
		mContext = context;
		mDatas = orders;
		imageLoader = ImageLoader.getInstance();
		setImageConfig();
		initOptions();
	}

	/**
	 * Sets up the process-wide ImageLoader with two threads, priority 4 and a 2 * 1024 * 1024 =
	 * 2097152 byte LRU memory cache. RepairUserAdapter calls init on the same singleton.
	 */
	private void setImageConfig() {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext);
		builder.threadPoolSize(2);
		builder.threadPriority(4);
		builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
		imageLoader.init(builder.build());
	}

	private void initOptions() {
		// All three placeholders use the same default logo. A corner radius of 0 draws avatars
		// square.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_golo_logo_default) // 设置图片加载中显示的图片
				.showImageForEmptyUri(R.drawable.ic_golo_logo_default) // 设置数据源为空时显示的图片
				.showImageOnFail(R.drawable.ic_golo_logo_default) // 设置图片加载失败时显示的图片
                .cacheInMemory(true) // 设置在内存中缓存
				.cacheOnDisc(true) // 设置在SD卡中缓存
				.considerExifParams(true) // 处理图片包括调整方向
				.displayer(new RoundedBitmapDisplayer(0)) // 将圆角图片，这里设置为0(可忽略，可自己定义一个类继承BitmapDisplayer类)
				.build(); // 创建配置过得DisplayImageOption对象
	}

	@Override
	public int getCount() {
		// A null list counts as an empty list.
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Order rows report the ordinal of remote, which is 0. Other rows fall back to
		// BaseAdapter's default, which is also 0, so every row shares one view type.
		Object object=mDatas.get(position);
		if(object instanceof GoloRemoteOrderInfo){
			return ItemType.remote.ordinal();
		}else{
			return super.getItemViewType(position);
		}
	}

	@Override
	public int getViewTypeCount() {
		// Declares four types, even though getItemViewType only ever returns 0.
		return ItemType.values().length;
	}

	public void refresh(List<Object> ti) {
		// Keeps the passed list reference itself, then redraws every visible row.
		mDatas = ti;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object=mDatas.get(position);
		ViewHold viewHold =null;
		// A new view caches all its child lookups in a ViewHold stored as the tag. A recycled view
		// only reapplies the golo_item_sigature_len max width to the name and signature.
		if (convertView == null) {
			viewHold = new ViewHold();
			// Inflated with a null parent, so the layout params of the XML root are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_order, null);
			viewHold.parent = convertView.findViewById(R.id.client_parent);
			viewHold.userName = (TextView) convertView.findViewById(R.id.client_username);
			viewHold.signature = (TextView) convertView.findViewById(R.id.tv_signature);
			viewHold.userImage = (ImageView) convertView.findViewById(R.id.client_userimage);
			viewHold.msgTime = (TextView) convertView.findViewById(R.id.last_msg_time);
			viewHold.tipNew = (TextView) convertView.findViewById(R.id.new_msg);
			viewHold.status = (ImageView) convertView.findViewById(R.id.online_status);
			viewHold.carName = (TextView) convertView.findViewById(R.id.car_name);
			viewHold.carIcon = (ImageView) convertView.findViewById(R.id.car_icon);
			viewHold.description = (TextView) convertView.findViewById(R.id.description);
			viewHold.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
			viewHold.userName.setMaxWidth((int)mContext.getResources().getDimension(R.dimen.golo_item_sigature_len));
			viewHold.signature.setMaxWidth((int)mContext.getResources().getDimension(R.dimen.golo_item_sigature_len));
		}
		// Only order rows get data bound. Other objects show the inflated or recycled view as it
		// is.
		if(object instanceof GoloRemoteOrderInfo){
			displayRemoteOrderInfo(convertView,viewHold,position);
		}
		return convertView;
	}

	/**
	 * position is final because the click listener captures it.
	 */
	private void displayRemoteOrderInfo(View convertView, ViewHold viewHold, final int position) {
		GoloRemoteOrderInfo goloRemoteInfo=(GoloRemoteOrderInfo) mDatas.get(position);
		String name;
		// Name fallback order: nick name, then user name, then user id.
		if (Tools.isNotNull(goloRemoteInfo.getNick_name())) {
			viewHold.userName.setText(goloRemoteInfo.getNick_name());
		} else if (Tools.isNotNull(goloRemoteInfo.getUser_name())) {
			viewHold.userName.setText(goloRemoteInfo.getUser_name());
		} else {
			viewHold.userName.setText(goloRemoteInfo.getUser_id());
		}
		
		// created holds epoch seconds, multiplied by 1000 to get milliseconds, e.g. "1500000000"
		// becomes 1500000000000. An empty or "null" value, or a row of another type, gives no day.
		String picky=getCreatedDay(goloRemoteInfo);
		
		// The first row always shows the day header. A later row shows it only when its own day is
		// non-null and differs from the previous row's day. For example, a previous "07-14" and a
		// current "07-14" gives GONE, while a current "07-15" gives VISIBLE.
		if (position > 0) {
			String firstWord =getCreatedDay(mDatas.get(position - 1));
			setVisibility(viewHold.tvLetter, picky != null && !picky.equals(firstWord));
		} else {
			setVisibility(viewHold.tvLetter, true);
		}
		viewHold.tvLetter.setText(picky);
		
		// name is reused, first for the signature and then for the description.
		name = goloRemoteInfo.getSignature();
		if (Tools.isNotNull(name)) {
			viewHold.signature.setText(name);
			viewHold.signature.setVisibility(View.VISIBLE);
		} else {
			viewHold.signature.setText("");
			// INVISIBLE keeps the signature's space in the row.
			viewHold.signature.setVisibility(View.INVISIBLE);
		}
		name = goloRemoteInfo.getDescription();
		if (Tools.isNotNull(name)) {
			viewHold.description.setText(name);
			viewHold.description.setVisibility(View.VISIBLE);
		} else {
			// Clears the text but leaves the visibility as it was.
			viewHold.description.setText("");
		}
		
		String url = goloRemoteInfo.getFace_thumb();
		imageLoader.displayImage(url, viewHold.userImage,options,null);
		String value = goloRemoteInfo.getOnline_status();
		// Status "1" shows online and "2" shows busy. "3" and any other value show offline.
		if (value.equals("1")) {
			viewHold.status.setImageResource(R.drawable.technician_online);
		} else if (value.equals("2")) {
			viewHold.status.setImageResource(R.drawable.technician_busy);
		} else if (value.equals("3")) {
			viewHold.status.setImageResource(R.drawable.technician_offline);
		} else {
			viewHold.status.setImageResource(R.drawable.technician_offline);
		}
		String auto_code = "";
		String auto_logos = "";
		// Car code and logo URL default to empty strings when Tools.isNotNull rejects them.
		if (Tools.isNotNull(goloRemoteInfo.getAuto_code())) {
			auto_code = goloRemoteInfo.getAuto_code();
		}
		if (Tools.isNotNull(goloRemoteInfo.getAuto_logos())) {
			auto_logos = goloRemoteInfo.getAuto_logos();
		}
		
		// Country "CN" or "ZH", in any case, shows the car logo image and hides the name while
		// keeping its space. Any other country shows auto_code as text and removes the icon.
		String strCurrentCountry = PreferencesManager.getInstance(mContext).get("current_country","");
		boolean countryFlag = strCurrentCountry.equalsIgnoreCase("CN") || strCurrentCountry.equalsIgnoreCase("ZH");
		if (countryFlag) {
			viewHold.carName.setVisibility(View.INVISIBLE);
			viewHold.carName.setText(" ");
			//car icon
			viewHold.carIcon.setVisibility(View.VISIBLE);
			// Built again on every bind. It uses the unknown logo while loading or for an empty
			// URL, and the fail logo on error.
			DisplayImageOptions carLogoOptions = new DisplayImageOptions.Builder().
				displayer(new RoundedBitmapDisplayer(0)).
				showImageOnFail(R.drawable.ic_golo_logo_fail).
				showImageOnLoading(R.drawable.ic_golo_logo_unknow).
				showImageForEmptyUri(R.drawable.ic_golo_logo_unknow).
				cacheInMemory(true).
				cacheOnDisc(true).build();
			ImageLoader.getInstance().displayImage(auto_logos, viewHold.carIcon,carLogoOptions);
		}else{
			//car name
			viewHold.carName.setVisibility(View.VISIBLE);
			viewHold.carIcon.setVisibility(View.GONE);
			viewHold.carName.setText(auto_code);
		}
		
		viewHold.userImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Message what 6 carries the row position as arg1, the current count as arg2 and
				// the tapped view as obj.
				mHandler.obtainMessage(6, position, OrderListAdapter.this.getCount(), view).sendToTarget();
			}
		});
		String datetime = goloRemoteInfo.getCreated();
		// Empty or literal "null" timestamps show no time.
		if (!TextUtils.isEmpty(datetime) && !"null".equalsIgnoreCase(datetime)) {
			// Shows month, day and time, while the header shows only MM-dd.
			viewHold.msgTime.setText(Tools.getDate(Long.parseLong(datetime) * 1000L, "MM-dd HH:mm"));
		} else {
			viewHold.msgTime.setText("");
		}
		// An unread order shows the new badge.
		if (goloRemoteInfo.getIsRead()) {
			viewHold.tipNew.setVisibility(View.GONE);
		} else {
			viewHold.tipNew.setVisibility(View.VISIBLE);
		}
		// isExtend shows or removes the client_parent container.
		if (goloRemoteInfo.isExtend()) {
			viewHold.parent.setVisibility(View.VISIBLE);
		} else {
			viewHold.parent.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns null for non-order objects and for an empty or "null" created value. Otherwise it
	 * formats the seconds times 1000 as MM-dd. A non-numeric value throws NumberFormatException.
	 */
	private String getCreatedDay(Object object) {
		if (!(object instanceof GoloRemoteOrderInfo)) {
			return null;
		}
		String created = ((GoloRemoteOrderInfo) object).getCreated();
		if (TextUtils.isEmpty(created) || "null".equalsIgnoreCase(created)) {
			return null;
		}
		return Tools.getDate(Long.parseLong(created) * 1000,"MM-dd");
	}

	/**
	 * A null view is ignored, and false means GONE rather than INVISIBLE.
	 */
	private void setVisibility(View view,boolean isVisibility) {
		if (view == null) {
			return;
		}
		view.setVisibility(isVisibility?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Caches the child views of one row so that recycled rows skip findViewById.
	 */
	class ViewHold {
		View parent;
		TextView userName, msgTime, tipNew,signature,description,tvLetter;
		ImageView userImage, status,carIcon;
		TextView carName;
	}

	/**
	 * Ordinals serve as the adapter's view type ids.
	 */
	private enum ItemType{
		remote,remote_title,repair,repair_title
	}
	
	class TitleViewHold{
		TextView title;
	}
}
