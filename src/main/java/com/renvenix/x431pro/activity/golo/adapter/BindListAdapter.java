/*
 * Binds bound-contact entries to list rows after ordering them by new-customer, new-message and
 * unread flags and then by sort key, as ranked by SortRuleCollator. The constructor and refresh
 * sort the given list in place and keep that same list, so getView and the two section methods all
 * index the sorted order. getView depends on that order to place the group header bars and catalog
 * labels, and it sends avatar clicks to the supplied Handler.
 */
package com.renvenix.x431pro.activity.golo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431pro.module.golo.model.GoloAttentionInfo;
import com.renvenix.x431pro.module.golo.model.GoloBindInfo;
import com.renvenix.x431pro.utils.Tools;
import com.mibevik.expedition.pro.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("DefaultLocale")
public class BindListAdapter extends BaseAdapter {
	private Context context;
	private List<GoloBindInfo> datas = new ArrayList<GoloBindInfo>();
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private Handler mHandler;

	public BindListAdapter(Context context, List<GoloBindInfo> datas, Handler handler) {
		this.context = context;
		// The caller's list itself is kept and sorted in place below, so the caller sees the new
		// order; null is allowed and makes getCount return 0.
		this.datas = datas;
		mHandler = handler;
		// Configures the ImageLoader singleton with two threads just below normal priority and a 2
		// MB LRU memory cache (2 * 1024 * 1024 = 2,097,152 bytes).
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPoolSize(2);
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
		imageLoader.init(config.build());

		// Avatar options: the default logo fills in while loading, for an empty URI and on
		// failure, and radius 0 keeps the corners square.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_golo_logo_default) // resource
																										// or
																										// drawable
				.showImageForEmptyUri(R.drawable.ic_golo_logo_default) // resource
																		// or
																		// drawable
				.showImageOnFail(R.drawable.ic_golo_logo_default) // resource
																	// or
																	// drawable
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
		if (datas != null) {
			Collections.sort(datas, new SortRuleCollator());
		}
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refresh(List<GoloBindInfo> datas) {
		this.datas = datas;
		if (datas != null) {
			Collections.sort(datas, new SortRuleCollator());
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		// Views are looked up only for a fresh row. Recycled rows reuse the tagged holder, so each
		// view below is set on every call or it keeps the old row's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.client_item, null);
			viewHold = new ViewHold();
			viewHold.userName = (TextView) convertView.findViewById(R.id.client_username);
			viewHold.signature = (TextView) convertView.findViewById(R.id.tv_signature);
			viewHold.userImage = (ImageView) convertView.findViewById(R.id.client_userimage);
			viewHold.msgTime = (TextView) convertView.findViewById(R.id.last_msg_time);
			viewHold.msgText = (TextView) convertView.findViewById(R.id.last_msg_text);
			viewHold.tipNew = (TextView) convertView.findViewById(R.id.new_msg);
			viewHold.status = (ImageView) convertView.findViewById(R.id.online_status);
			viewHold.carName = (TextView) convertView.findViewById(R.id.car_name);
			viewHold.carIcon = (ImageView) convertView.findViewById(R.id.car_icon);
			viewHold.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			viewHold.lin_newcustomer = (LinearLayout) convertView.findViewById(R.id.lin_newcustomer);
			viewHold.lin_customer = (LinearLayout) convertView.findViewById(R.id.lin_customer);
			viewHold.no_read = (TextView) convertView.findViewById(R.id.no_read);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		// Header bars mark group edges in the sorted order. Row 0 shows the new-customer bar if it
		// is a new customer, and a later row shows the customer bar only when it is the first
		// regular row after a new customer. With [new, new, regular, regular], row 0 gets the
		// new-customer bar and row 2 gets the customer bar.
		if (position == 0) {
			if (datas.get(position).getIsNewCustomer()) {
				viewHold.lin_newcustomer.setVisibility(View.VISIBLE);
				viewHold.lin_customer.setVisibility(View.GONE);
			} else {
				viewHold.lin_newcustomer.setVisibility(View.GONE);
				viewHold.lin_customer.setVisibility(View.GONE);
			}
		} else {
			if (!datas.get(position).getIsNewCustomer()
					&& datas.get(position - 1).getIsNewCustomer()) {
				viewHold.lin_newcustomer.setVisibility(View.GONE);
				viewHold.lin_customer.setVisibility(View.VISIBLE);
			} else {
				viewHold.lin_newcustomer.setVisibility(View.GONE);
				viewHold.lin_customer.setVisibility(View.GONE);
			}
		}

		int count = datas.get(position).getNewMsgCount();
		String time = datas.get(position).getLastTime();
		String text = datas.get(position).getLastText();
		viewHold.tipNew.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		viewHold.msgTime.setText(time);
		viewHold.msgText.setText(text);

		// The row shows its whole sort key as a catalog label only if it is the first row, among
		// rows with no new-customer flag, unread count or new messages, whose upper-cased first
		// character matches its own. A -1 from getPositionForSection matches no row.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			if (count <= 0 && datas.get(position).getIsNewCustomer() == false) {
				viewHold.tvLetter.setVisibility(View.VISIBLE);
				viewHold.tvLetter.setText(datas.get(position).getSortKey());
			} else {
				viewHold.tvLetter.setVisibility(View.GONE);
			}

		} else {
			viewHold.tvLetter.setVisibility(View.GONE);
		}

		/* 昵称 */
		String nickName = "";
		// The name falls back from nick name to user name, and then to the serial number if the
		// result still fails GoloBindInfo.isNotNull.
		if (Tools.isNotNull(datas.get(position).getNick_name())) {
			nickName = datas.get(position).getNick_name();
		} else {
			nickName = datas.get(position).getUser_name();
		}

		if (GoloBindInfo.isNotNull(nickName)) {
			viewHold.userName.setText(nickName);
		} else {
			viewHold.userName.setText(datas.get(position).getSerial_no());
		}

		/* 个性签名 */
		String strSignature = datas.get(position).getSignature();
		if (GoloAttentionInfo.isNotNull(strSignature)) {
			viewHold.signature.setText(strSignature);
			viewHold.signature.setVisibility(View.VISIBLE);
		} else {
			viewHold.signature.setText("");
			viewHold.signature.setVisibility(View.INVISIBLE);
		}

		/* 头像 */
		String face = datas.get(position).getFace();
		imageLoader.displayImage(face, viewHold.userImage, options, null);

		/* 未读数量 */
		int no_read = datas.get(position).getNo_read();
		if (no_read > 0) {
			viewHold.no_read.setText(no_read + "");
			viewHold.no_read.setVisibility(View.VISIBLE);
		} else {
			viewHold.no_read.setVisibility(View.GONE);
		}

		/* 在线状态 */
		String status = datas.get(position).getStatus();
		// "1" maps to online, "2" to busy, and "3" or any other value, including null, to offline.
		if ("1".equals(status)) {
			viewHold.status.setImageResource(R.drawable.technician_online);
		} else if ("2".equals(status)) {
			viewHold.status.setImageResource(R.drawable.technician_busy);
		} else if ("3".equals(status)) {
			viewHold.status.setImageResource(R.drawable.technician_offline);
		} else {
			viewHold.status.setImageResource(R.drawable.technician_offline);
		}

		/* Auto_code、Auto_logos */
		String carName = "";
		if (Tools.isNotNull(datas.get(position).getAuto_code())) {
			carName = datas.get(position).getAuto_code();
		}

		String auto_logos = "";
		if (Tools.isNotNull(datas.get(position).getAuto_logos())) {
			auto_logos = datas.get(position).getAuto_logos();
		}

		/* 车标 */
		// 获取国家区域判断是否显示车标
		PreferencesManager sp = PreferencesManager.getInstance(context);
		String countryID = sp.get("current_country", "");
		boolean isShowLogo = false;
		if (countryID.equalsIgnoreCase("CN")
				|| countryID.equalsIgnoreCase("ZH")) {
			isShowLogo = true;
		}
		if (isShowLogo) {
			viewHold.carName.setVisibility(View.GONE);
			viewHold.carIcon.setVisibility(View.VISIBLE);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(0))
					.showImageOnFail(R.drawable.ic_golo_logo_fail)
					.showImageOnLoading(R.drawable.ic_golo_logo_unknow)
					.showImageForEmptyUri(R.drawable.ic_golo_logo_unknow)
					.cacheInMemory(true).cacheOnDisc(true).build();
			ImageLoader imageloader = ImageLoader.getInstance();
			imageloader.displayImage(auto_logos, viewHold.carIcon, options);
		} else {
			viewHold.carName.setVisibility(View.VISIBLE);
			viewHold.carIcon.setVisibility(View.GONE);
			viewHold.carName.setText(carName);
		}

		// A fresh listener per bind keeps the click tied to this row's position. The message
		// carries what 5, the position as arg1, the item count as arg2 and the view as obj.
		viewHold.userImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 5: avatar click message
				mHandler.obtainMessage(5, position, getCount(), v).sendToTarget();
			}
		});

		return convertView;
	}

	/**
	 * Scans from the top, skipping rows flagged as new customer, unread or new messages. It
	 * returns the first remaining row whose upper-cased first sort-key character equals section,
	 * or -1 if none. Every sort key it reaches must be non-empty, or charAt(0) throws.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (datas.get(i).getIsNewCustomer()
					|| datas.get(i).getNo_read() > 0
					|| datas.get(i).getNewMsgCount() > 0) {
			} else {
				String sortStr = datas.get(i).getSortKey();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}

		return -1;
	}

	public int getSectionForPosition(int position) {
		return datas.get(position).getSortKey().toUpperCase().charAt(0);
	}

	class ViewHold {
		TextView userName;
		TextView msgTime;
		TextView msgText;
		ImageView userImage;
		TextView signature;
		TextView tipNew;
		TextView tvLetter;
		ImageView status;
		TextView carName;
		ImageView carIcon;
		LinearLayout lin_newcustomer;
		LinearLayout lin_customer;
		TextView no_read;
	}

	/**
	 * 排序规则
	 */
	class SortRuleCollator implements Comparator<GoloBindInfo> {
		/**
		 * 与客户、未读数、新消息、sortkey 来确定用户的位置
		 * 
		 * @param oa
		 * @param ob
		 */
		@Override
		public int compare(GoloBindInfo oa, GoloBindInfo ob) {
			// The weights are new customer 8, unread 4 wait—new message 4, unread 2, plus 1 for
			// whichever entry sorts first by key. For example, a new customer (8 or 9) beats one
			// with both a new message and unread count (6 or 7). It returns 0 only for equal flags
			// and keys.
			boolean isSort = isBefore(oa, ob);
			boolean isSortB = isBefore(ob, oa);
			int checkA = 0, checkB = 0;
			// OR acts as a sum because 8, 4, 2 and 1 are separate bits. Plain entries keyed "A"
			// and "B" score 1 and 0, so "A" comes first. "@" always gets the key bit, and "#" gets
			// it only when the other key is also "#".
			checkA = isNewCustomer(oa) | isNewTip(oa) | isNewMessage(oa)
					| (isSort ? 1 : 0);
			checkB = isNewCustomer(ob) | isNewTip(ob) | isNewMessage(ob)
					| (isSortB ? 1 : 0);
			// A higher score sorts earlier, so -1 means oa goes before ob.
			if (checkA > checkB) {
				return -1;
			} else if (checkA == checkB) {
				return 0;
			} else {
				return 1;
			}
		}

		/**
		 * Each flag weight exceeds the sum of all lower ones (8 > 4 + 2 + 1), so one higher flag
		 * outranks any mix of lower flags and the key bit.
		 */
		private int isNewCustomer(GoloBindInfo o) {
			return o.getIsNewCustomer() ? 8 : 0;
		}

		public int isNewMessage(GoloBindInfo o) {
			return o.getNewMsgCount() > 0 ? 4 : 0;
		}

		public int isNewTip(GoloBindInfo o) {
			return o.getNo_read() > 0 ? 2 : 0;
		}

		/**
		 * "@" counts as before any key and "#" as after any key, with "@" winning a pair of "@"
		 * and "#". Other keys use case-sensitive String.compareTo.
		 */
		private boolean isBefore(GoloBindInfo oa, GoloBindInfo ob) {
			if (oa.getSortKey().equals("@") || ob.getSortKey().equals("#"))
				return true;
			if (oa.getSortKey().equals("#") || ob.getSortKey().equals("@"))
				return false;
			return (oa.getSortKey().compareTo(ob.getSortKey()) < 0);
		}
	}
}
