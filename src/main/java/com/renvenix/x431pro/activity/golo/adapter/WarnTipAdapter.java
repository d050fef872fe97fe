/*
 * Binds a list of warning records to list rows and opens popups with warning text or car details.
 * The constructor and refresh(List) sort the records in place, newest first, with
 * SortRuleCollator. getView then caches each record's numeric timestamp, fills the row, and shows
 * a day header only where the MM-dd text differs from the row above, so rows group by day. Car
 * plate and code come from one shared GoloDetailInfo applied to every row. Tapping a row's
 * description opens showWarnDetail with that record's content, after cutTipName strips its
 * bracketed prefix.
 */
package com.renvenix.x431pro.activity.golo.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431pro.module.golo.model.GoloDetailInfo;
import com.renvenix.x431pro.module.golo.model.WarnList;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.mibevik.expedition.pro.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WarnTipAdapter extends BaseAdapter {

	/**
	 * Records shown by the adapter; when null, getCount reports zero. The list object passed in is
	 * itself sorted, so the caller sees its own list reordered.
	 */
	private List<WarnList> datas = null;
	private LayoutInflater inflater = null;
	/**
	 * Car detail shared by all rows. While it is null, a recycled row keeps the car text it
	 * already had.
	 */
	private GoloDetailInfo remindDetail = null;

	private Context mContext = null;
	private PopupWindow carDetailPopwindow = null;
	private PopupWindow warnDetailPopwindow = null;

	/**
	 * These two are reused by every getView call and hold whatever the last bound row set, not
	 * per-row state.
	 */
	private ViewHold viewHold = null;
	private WarnList warnList = null;

	private int selectedPosition = -1;

	public WarnTipAdapter(Context mContext, List<WarnList> datas,
			GoloDetailInfo remindDetail, PullToRefreshListView mRemindListView) {
		this.datas = datas;
		this.mContext = mContext;
		// A null list is stored as is and no sort runs.
		if (datas != null) {
			Collections.sort(this.datas, new SortRuleCollator());
		}

		if (remindDetail != null) {
			this.remindDetail = remindDetail;
		}

		inflater = LayoutInflater.from(mContext);

	}
    @Override
    public int getCount() {
        return datas == null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are inflated and cached in a ViewHold tag only for new rows. Recycled rows
        // reuse the tag, so any field not set again below keeps the previous row's value.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = inflater.inflate(R.layout.item_golo_tip_list, null);
            viewHold.tipicon = (ImageView) convertView
                    .findViewById(R.id.img_tip);
            viewHold.tipnew = (TextView) convertView
                    .findViewById(R.id.img_tip_new);
            viewHold.carlogo = (ImageView) convertView
                    .findViewById(R.id.img_car_logo);

            viewHold.carNum = (TextView) convertView
                    .findViewById(R.id.tv_car_num);
            viewHold.carName = (TextView) convertView
                    .findViewById(R.id.tv_carname);
            viewHold.tiptime = (TextView) convertView
                    .findViewById(R.id.tv_created);
            viewHold.description = (TextView) convertView
                    .findViewById(R.id.tv_description);

            viewHold.tipName = (TextView) convertView
                    .findViewById(R.id.tv_tip_name);
            viewHold.lettertime = (TextView) convertView
                    .findViewById(R.id.title_letter);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // With no detail set, the car name and plate views are left untouched.
        if (this.remindDetail != null) {
            viewHold.carName.setText(remindDetail.getAuto_code());
            viewHold.carNum.setText(remindDetail.getMine_car_plate_num());
        }

        // 标签全部内容
        warnList = datas.get(position);
        if (warnList != null) {
        	// A cached value of 0 means the timestamp has not been computed yet. The value parsed
        	// from the time string is stored back on the record, so later binds and the neighbor
        	// check below reuse it.
        	if(warnList.getLong_time_style()==0){
        		warnList.setLong_time_style(DateUtils.getTimestamp(warnList.getTime()));
        	}

            // 未读标记
            viewHold.tipnew.setVisibility(warnList.getIs_read().equals("0") ? View.VISIBLE
                    : View.GONE);

            // 标签信息
            viewHold.description.setText(cutTipName(warnList.getContent()));
            // The row shows only the clock part; the day goes in the header view.
            viewHold.tiptime.setText(Tools.getDate(warnList.getLong_time_style(),
                    "HH:mm:ss"));
            viewHold.tipName.setText(warnList.getAlarm_type());
            // getTipImage turns the type string into an icon and falls back to the default icon
            // for unknown or non-numeric types.
            viewHold.tipicon.setImageResource(getTipImage(warnList.getType()));

            // 时间轴显示判断
            String time1 = Tools.getDate(warnList.getLong_time_style(),
                    "MM-dd");
            // The list is sorted newest first, so comparing with the row above shows the header
            // only on the first row of each day. Example: rows dated day A, day A, day B show
            // headers at positions 0 and 2. The previous record's timestamp is computed here too,
            // because that record may never have been bound.
            if (position > 0) {
            	if(datas.get(position - 1).getLong_time_style() == 0){
            		datas.get(position - 1).setLong_time_style((DateUtils.getTimestamp(datas.get(position - 1).getTime())));
            	}
                String time2 = Tools.getDate(datas.get(position - 1)
                		.getLong_time_style(), "MM-dd");
                setVisibility(viewHold.lettertime,
                        position == 0 || !time1.equals(time2) ? true : false);
            } else {
                setVisibility(viewHold.lettertime, position == 0 ? true : false);
            }
            viewHold.lettertime
                    .setText(Tools.getDate(warnList.getLong_time_style(), "MM-dd"));
        }

        // The listener reads datas when the tap happens, so after a refresh it shows the content
        // at that position in the new list.
        viewHold.description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarnDetail(v, datas.get(position).getContent());
            }
        });
        return convertView;
    }

	/**
	 * 更新告警列表
	 * 
	 */
	public void refresh(List<WarnList> data) {
		// Sorted in place, as in the constructor. A null list is stored and makes the list empty.
		this.datas = data;
		if (data != null) {
			Collections.sort(this.datas, new SortRuleCollator());
		}
		Log.d("Sanda", "----------------->WarnList refresh");
		this.notifyDataSetChanged();
	}

	/**
	 * 更新car Detail
	 * 
	 */
	public void refresh(GoloDetailInfo remindDetail) {
		// Only the shared car text changes, and rows pick it up on the redraw that
		// notifyDataSetChanged triggers.
		this.remindDetail = remindDetail;
		Log.d("Sanda", "----------------->GoloDetailInfo refresh");
		this.notifyDataSetChanged();
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	private void setVisibility(View view, boolean flag) {
		if (view != null) {
			// A null view is ignored.
			view.setVisibility(flag ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Falls back to warntip_0 for types outside the switch and for strings parseInt rejects,
	 * including null. Types 7, 41, 44 and 64 share one icon, while 8 uses warntip_42.
	 */
	private int getTipImage(String num) {
		int ResourcesId = R.drawable.warntip_0;
		try {
			int vNum = Integer.parseInt(num);
			switch (vNum) {
			case 2:
				ResourcesId = R.drawable.warntip_2;
				break;

			case 4:
				ResourcesId = R.drawable.warntip_4;
				break;

			case 7:
				ResourcesId = R.drawable.warntip_64;
				break;

			case 8:
				ResourcesId = R.drawable.warntip_42;
				break;

			case 41:
			case 44:
			case 64:
				ResourcesId = R.drawable.warntip_64;
				break;

			default:
				break;
			}
		} catch (NumberFormatException e) {

		}

		return ResourcesId;
	}

	/**
	 * Builds a car detail popup sized from integer resources and places it by the anchor's screen
	 * position. With the vertical flag, it opens below the anchor unless the anchor's top lies
	 * lower than the popup height, in which case it opens above.
	 */
	public void showCarDetail(View view, GoloDetailInfo detailInfo) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View popview = inflater.inflate(R.layout.pop_layout_cardetail,
				null);

		TextView car_name = (TextView) popview.findViewById(R.id.car_name);
		TextView car_type = (TextView) popview.findViewById(R.id.car_type);
		TextView car_vehicle = (TextView) popview
				.findViewById(R.id.car_vehicle);
		TextView car_engine_num = (TextView) popview
				.findViewById(R.id.car_engine_num);
		TextView car_producing_year = (TextView) popview
				.findViewById(R.id.car_producing_year);
		TextView car_gearbox_type = (TextView) popview
				.findViewById(R.id.car_gearbox_type);
		TextView car_displacement = (TextView) popview
				.findViewById(R.id.car_displacement);
		TextView car_brand_vin = (TextView) popview
				.findViewById(R.id.car_brand_vin);

		car_name.setText(detailInfo.getMine_car_name());
		car_type.setText(detailInfo.getCar_type_id());
		car_vehicle.setText("");
		car_engine_num.setText(detailInfo.getCar_engine_num());
		car_producing_year.setText(detailInfo.getCar_producing_year());
		car_gearbox_type.setText(detailInfo.getCar_gearbox_type());
		car_displacement.setText(detailInfo.getCar_displacement());
		car_brand_vin.setText(detailInfo.getCar_brand_vin());

		int width = mContext.getResources().getInteger(
				R.integer.golo_detail_car_width);
		int height = mContext.getResources().getInteger(
				R.integer.golo_detail_car_height);

		carDetailPopwindow = new PopupWindow(popview, width, height);
		carDetailPopwindow.setFocusable(true);// 突点空白处Pop消失
		carDetailPopwindow.setTouchable(true);
		carDetailPopwindow.setOutsideTouchable(true);
		carDetailPopwindow.setBackgroundDrawable(new ColorDrawable());
		carDetailPopwindow.update();

		int iShowType = 0;
		int[] location = new int[2];
		view.getLocationOnScreen(location); // Golo Pop 门限判定
		boolean isShowV = mContext.getResources().getBoolean(
				R.bool.isShow_pop_vertical);
		
		if (isShowV) {
			iShowType = location[1] > height ? 1 : 0;
			if (iShowType == 0) {
				popview.setBackgroundResource(R.drawable.cardetail_popbg_u);
				carDetailPopwindow.showAsDropDown(view);
			} else if (iShowType == 1) {
				popview.setBackgroundResource(R.drawable.cardetail_popbg_d);
				// Shifting up by the popup height puts the popup's bottom at the anchor's top
				// edge.
				carDetailPopwindow.showAtLocation(view, Gravity.NO_GRAVITY,
						location[0], location[1]
								- carDetailPopwindow.getHeight());
			}
		} else {
			// Otherwise the screen splits into bands a third of the popup height tall, capped at
			// three. The popup opens to the anchor's right and moves further up for lower bands.
			// Example: a height of 300 gives bands of 100. An anchor at y 250 falls in band 2, and
			// the popup's top goes to y minus 300/7*6 = 252 using integer division.
			int sizeHeight = height / 3;
			iShowType = location[1] / sizeHeight;
			iShowType = iShowType > 2 ? 2 : iShowType;
			if (iShowType == 0) {
				popview.setBackgroundResource(R.drawable.golodetail_popbg_u);
				carDetailPopwindow.showAtLocation(view, Gravity.NO_GRAVITY,
						location[0] + view.getWidth(), location[1]);
			} else if (iShowType == 1) {
				popview.setBackgroundResource(R.drawable.golodetail_popbg_m);
				carDetailPopwindow.showAtLocation(view, Gravity.NO_GRAVITY,
						location[0] + view.getWidth(), location[1] - (height / 5 * 2));
			} else if (iShowType == 2) {
				popview.setBackgroundResource(R.drawable.golodetail_popbg_d);
				carDetailPopwindow.showAtLocation(view, Gravity.NO_GRAVITY,
						location[0] + view.getWidth(), location[1] - (height / 7 * 6));
			}
		}
	}

	/**
	 * The popup is twice the anchor's height, and its width comes from a resource. It opens above
	 * the anchor when the anchor's top is more than 30 plus that height from the screen top,
	 * otherwise below. Example: a 40 px anchor gives height 80; at y 150, 120 > 80, so the popup's
	 * top sits at y 70.
	 */
	public void showWarnDetail(View view, String content) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View popview = inflater.inflate(R.layout.pop_layout_warndetail,
				null);

		TextView warn_content = (TextView) popview
				.findViewById(R.id.warn_content);

		warn_content.setText(cutTipName(content));

		int width = mContext.getResources().getInteger(
				R.integer.golo_detail_tip_width);
		int height = view.getHeight() * 2;

		warnDetailPopwindow = new PopupWindow(popview, width, height);
		warnDetailPopwindow.setFocusable(true);// 突点空白处Pop消失
		warnDetailPopwindow.setTouchable(true);
		warnDetailPopwindow.setOutsideTouchable(true);
		warnDetailPopwindow.setBackgroundDrawable(new ColorDrawable());
		warnDetailPopwindow.update();

		int[] location = new int[2];
		view.getLocationOnScreen(location); // Golo Pop 门限判定

		if (location[1] - 30 > height) {
			popview.setBackgroundResource(R.drawable.warndetail_popbg_d);
			warnDetailPopwindow.showAtLocation(view, Gravity.NO_GRAVITY,
					location[0], location[1] - warnDetailPopwindow.getHeight());
		} else {
			popview.setBackgroundResource(R.drawable.warndetail_popbg_u);
			warnDetailPopwindow.showAsDropDown(view);
		}
	}

	/**
	 * Drops a leading tag in ASCII or full-width square brackets, up to and including the first
	 * closing bracket. Example: [Speed]Too fast becomes Too fast. Without a closing bracket,
	 * indexOf gives -1, so substring(0) keeps the whole string. A null input throws inside the
	 * try, and null is returned.
	 */
	private String cutTipName(String src) {
		try {
			if (src.startsWith("[")) {
				final int index = src.indexOf("]");
				src = src.substring(index + 1);
			} else if (src.startsWith("【")) {
				final int index = src.indexOf("】");
				src = src.substring(index + 1);
			}
		} catch (Exception e) {
			e.toString();
		}
		return src;
	}

	/**
	 * Orders by parsed time, descending, so the newest records come first.
	 */
	class SortRuleCollator implements Comparator<WarnList> {
		@Override
		public int compare(WarnList o1, WarnList o2) {
			final Date data1 = DateUtils.getTimesDate(o1.getTime());
			final Date data2 = DateUtils.getTimesDate(o2.getTime());
			return data2.compareTo(data1);
		}
	}

	/**
	 * Child views cached per inflated row through the view tag.
	 */
	class ViewHold {
		// Warn Tip
		ImageView tipicon;
		TextView tipnew;
		ImageView carlogo;
		TextView carNum;
		TextView carName;
		TextView tiptime;
		TextView description;

		// 时间轴
		TextView tipName;
		TextView lettertime;
	}

}
