/*
 * Shows one small line chart per data stream in a grid, where each list entry is the value history
 * of one stream. getView builds or reuses a chart holder, fits the title and unit into the item
 * width, and re-plots the points. refreshDataStream feeds the grid: it allows at most one update
 * per second while the measure system is unchanged, converts each list to the current measure
 * system, stores the frame counter in mTimes and notifies the grid. Each holder remembers the
 * frame it last plotted, so a chart is only redrawn after mTimes moves on. Streams with a unit are
 * plotted as numbers; streams without one take the text path, which fills the renderer's Y label
 * map.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.chart.AbstractChart;
import com.renvenix.achartengineslim.chart.DataStreamChart;
import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;
import com.renvenix.x431pro.utils.DataStreamUpdatingUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description 曲线视图适配器Adapter
 */
public class GraphViewAdapter extends BaseAdapter {

	private static final String TAG = "GraphViewAdapter";

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Item width in pixels, used both to fit the title and to size the placeholder view.
	 */
	private int mItemWidth;

	private List<ArrayList<BasicDataStreamBean>> mList = new ArrayList<ArrayList<BasicDataStreamBean>>();
	private ViewGroup.LayoutParams mItemParams;

	/**
	 * Time of the last accepted refresh; it stays 0 until the first refresh, which is therefore
	 * never throttled.
	 */
	private long mTimeStamp;
	/**
	 * Measure system seen at the last refresh; a change to it bypasses the one-second throttle.
	 */
	private int oldStyle;
	/**
	 * While true, every getView inflates a fresh item and the text plot clears its Y label map.
	 */
	private boolean bChanngelChanged = false;

	/** 横坐标值(时间帧). */
	private long mTimes = 0;

	/**
	 * @param context
	 * @param width
	 *            item条目宽度
	 * @param height
	 *            item条目高度
	 */
	public GraphViewAdapter(Context context, int width, int height) {
		mContext = context;
		mItemWidth = width;
		mInflater = LayoutInflater.from(mContext);
		// Width is MATCH_PARENT and only the height is fixed. These params are used for each chart
		// view and give the placeholder its height.
		mItemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
	}

	public void setChanngelChanged(boolean bChanged) {
		bChanngelChanged = bChanged;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public List<BasicDataStreamBean> getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		try {
			List<BasicDataStreamBean> item = getItem(position);
				// A null or empty stream history shows a placeholder message sized like a chart
				// item.
				if (item == null || item.isEmpty()) {
					TextView error = new TextView(mContext);
					error.setText(mContext.getText(R.string.custom_diaglog_message));
					error.setWidth(mItemWidth);
					error.setHeight(mItemParams.height);
					error.setGravity(Gravity.CENTER);
					return error;
				}
				String strOldText = "";
				ViewHolder holder;
				// A new item is inflated when there is no view to reuse, when the recycled view is
				// not a chart item, when it was built for another position, or when the channels
				// changed. This keeps each chart holder tied to one position and to the colour
				// returned by getPaintColor(position).
				if (convertView == null
						|| !(convertView instanceof RelativeLayout)
						|| (convertView != null
								&& (ViewHolder) convertView.getTag() != null && ((ViewHolder) convertView.getTag()).icurPos != position)||bChanngelChanged) {
					convertView = mInflater.inflate(R.layout.item_grid_graph, parent, false);
					holder = new ViewHolder();
					holder.mLayout = (LinearLayout) convertView.findViewById(R.id.chart);
					holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
					holder.mUnit = null;
					holder.mRenderer = new DataStreamSeriesRenderer();
					holder.mCurrentSeries = new XYSeries(item.get(0).getTitle());
					DataStreamUpdatingUtils.initSingleDataStreamRenderer(holder.mRenderer,
							GraphConfiguration.getPaintColor(position));
					AbstractChart chart = new DataStreamChart(holder.mRenderer, holder.mCurrentSeries);
					holder.mChartView = new DataStreamGraphicalView(mContext, chart);
					holder.mLayout.addView(holder.mChartView, mItemParams);

					// 记录当前条目位置
					holder.icurPos = position;

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
					// A reused holder carries over the title it was first bound with.
					strOldText = holder.strTitle;
				}
				// The unit and title are both read from the last entry of the history.
				String unit = item.get(item.size() - 1).getUnit();
				if(unit==null){
					unit="";
				}
				// For example, the unit "rpm" becomes "(rpm)". An empty unit stays empty and sends
				// the stream to the text plot below.
				if(!unit.isEmpty()){
					unit="("+unit+")";
				}
				
				String showText=item.get(item.size() - 1).getTitle().trim();
				showText = getFitText(showText,unit,mItemWidth,holder.mName.getPaint());
				
				// strOldText is only empty for a newly built holder, so the title is recorded on
				// the holder once, when it is created.
				if(strOldText.equals("")){
					strOldText=item.get(item.size() - 1).getTitle();
					holder.strTitle=strOldText;
				}
				holder.mName.setText(showText);
				// The chart is skipped if this holder already plotted frame mTimes. If getView
				// runs twice for the same refresh, the points are plotted only once.
				if (holder.mTimes != mTimes) {
					if(unit.isEmpty()){
						updateTextDataStream(holder, item, strOldText);
					}else{
					    updateSeries(holder, item, strOldText);
					}
				}
				holder.mTimes = mTimes;
		} catch (Exception e) {
			Log.e("Sanda", "Error[88]="+e.toString());
				TextView error = new TextView(mContext);
				error.setText(mContext.getText(R.string.custom_diaglog_message));
				error.setWidth(mItemWidth);
				error.setHeight(mItemParams.height);
				error.setGravity(Gravity.CENTER);
				return error;
		}

		return convertView;
	}
	
	/**
	 * Removes characters from the end of the text one at a time and appends "..." until the text
	 * plus the unit fits the width as measured by paint. If every character would have to go, the
	 * result is just "..." plus the unit. For example, a too-wide "Engine speed" with "(rpm)"
	 * tries "Engine spee...(rpm)", then "Engine spe...(rpm)", and so on. The unit is never
	 * shortened.
	 */
	private String getFitText(String text,String unit,float width,Paint paint)
	{
		String newText  = text;
		int iLen = text.length();
		int iIndex = 0;
		int iCount = 0;
		
		while((paint.measureText(newText+unit)>width)&&(iCount<iLen ))
		{
		
			iIndex ++;
			iCount = iIndex;
			if(iCount == iLen){
				newText="...";
				break;
			}
			newText = text.substring(0, iLen - iIndex)+"...";
		}
		// Empty text also ends here: with iLen 0 the loop does not run, and the result is "..."
		// plus the unit.
		if(iCount == iLen){
			newText="...";
		}
		return newText+unit;
	}

	private void updateSeries(ViewHolder holder, List<BasicDataStreamBean> data, String strOldTitle) {
		long startTime = 0;
		// Once mTimes passes the frame limit, the X axis starts at mTimes minus the limit. For
		// example, with a limit of 100 and mTimes 250, startTime is 150 and the points sit at x =
		// 150, 151 and so on.
		int timeRange = GraphConfiguration.getMaxGraphFPSNum();
		if (mTimes > timeRange) {
			startTime = mTimes - timeRange;
		}

		// 添加曲线点
		holder.mCurrentSeries.clear();
		int iStartSameName = 0;
		for (int i = 0; i < data.size(); i++) {

			try {
				// A value that does not parse as a number is plotted as 0 rather than dropped, so
				// the X positions stay contiguous.
				holder.mCurrentSeries.add(i + startTime - iStartSameName, Double.parseDouble(data.get(i)
						.getValue()));
			} catch (NumberFormatException e) {
				holder.mCurrentSeries.add(i + startTime - iStartSameName, 0);
			}
		}

		// 重新设置X、Y坐标轴范围
		DataStreamUpdatingUtils.resetAxis(holder.mRenderer, holder.mCurrentSeries, mTimes);
		holder.mChartView.invalidate();
	}

	private void updateTextDataStream(ViewHolder holder, List<BasicDataStreamBean> data, String strOldTitle) {
		long startTime = 0;
		int timeRange = GraphConfiguration.getMaxGraphFPSNum();
		if (mTimes > timeRange) {
			startTime = mTimes - timeRange;
		}

		// 添加曲线点
		holder.mCurrentSeries.clear();
		// The label map belongs to the renderer and survives between frames, so text labels
		// persist from one refresh to the next unless the channels changed.
		Map<String, Integer> textValueMap = holder.mRenderer.getYLabelMap();
		
		if(bChanngelChanged){
			textValueMap.clear();
		}
		int iStartSameName = 0;
		for (int i = 0; i < data.size(); i++) {

			 DataStreamUpdatingUtils.addTextDataItem(holder.mCurrentSeries,textValueMap, i + startTime - iStartSameName, data.get(i).getValue());
		}
		
		// 重新设置X、Y坐标轴范围
		DataStreamUpdatingUtils.resetTextDataStreamAxis(holder.mRenderer, holder.mCurrentSeries, mTimes);
		holder.mChartView.repaint();
		
		
		
	}

	public void refreshDataStream(List<ArrayList<BasicDataStreamBean>> list, long times) {
		// The measure system is read here for the throttle and read again for each list in the
		// conversion loop below.
		int newStyle = com.renvenix.x431pro.utils.Tools.getApplicationMeasuresion(mContext);
		if (mTimeStamp != 0 && oldStyle == newStyle) {
			// 单位制未变时，距上次刷新不足1000ms则忽略本次数据
			if (System.currentTimeMillis() - mTimeStamp < 1000) {
				return;
			}
		}

		if (oldStyle != newStyle) {
			oldStyle = newStyle;
		}
		mTimeStamp = System.currentTimeMillis();

		// A new mTimes makes every holder's stored frame stale, which is what triggers the re-plot
		// in getView.
		mTimes = times;

		mList.clear();
		ArrayList<BasicDataStreamBean> templist = null;
		for (int i = 0; i < list.size(); i++) {
			templist = (ArrayList<BasicDataStreamBean>) MeasureConversion.convertMeasure(
					com.renvenix.x431pro.utils.Tools.getApplicationMeasuresion(mContext), list.get(i));
			// Each entry of the caller's list is replaced by the result of convertMeasure before
			// the entries are added to mList.
			list.set(i, templist);
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public synchronized void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Static, so one value is shared by all instances of this adapter; nothing in this class reads
	 * it.
	 */
	private static String mShowingType = new String();

	public static void setShowingType(String showType) {
		synchronized (mShowingType) {
			mShowingType = showType;
		}
	}

	public static String getShowingType() {
		synchronized (mShowingType) {
			return mShowingType;
		}
	}

	class ViewHolder {
		TextView mName, mUnit;
		LinearLayout mLayout;
		DataStreamSeriesRenderer mRenderer;
		XYSeriesRenderer mCurrentRenderer;
		XYSeries mCurrentSeries;
		DataStreamGraphicalView mChartView;

		String strTitle;

		/**
		 * -1 until the holder is built; afterwards it is compared with the bound position to
		 * decide whether the view can be reused.
		 */
		int icurPos = -1;
		/** Temp variable. 用于分帧刷新曲线. */
		long mTimes = -1;
	}
}
