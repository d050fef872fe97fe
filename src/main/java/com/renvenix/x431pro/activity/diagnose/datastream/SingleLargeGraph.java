/*
 * Shows one data stream item as an enlarged line chart inside the given RelativeLayout, with a
 * draggable reference-line layer on top for an upper and a lower alarm limit. The constructor
 * builds the renderer, series, chart and view, then stacks the reference-line gauge layout over
 * the chart. Each updateData call refills the series from scratch, switches between text and
 * numeric streams by the unit, and rescales the axes. When limits are set, it also plays the
 * warning sound if the newest value falls outside them. show starts a 100 ms repaint task and the
 * chart timer, and hide cancels them, so show must run before hide. Limits come from SetMaxMin or
 * from cursor drags reported through OnLineLayerCursorChanged, and bSetMaxMin gates clamping, the
 * alarm and hide-on-click.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.chart.AbstractChart;
import com.renvenix.achartengineslim.chart.DataStreamChart;
import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;
import com.renvenix.android.widget.SlideGaugeLayout;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;
import com.renvenix.x431pro.utils.DataStreamUpdatingUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;
import com.mibevik.expedition.pro.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 数据流单个图像显示、操作类。
 * 
 */
public class SingleLargeGraph implements View.OnClickListener, ReferenceLineLayer.OnLineLayerCursorChangeListener {

	/**
	 * Lets the owner react when show or hide changes the container's visibility.
	 */
	public interface OnSingleLargeGraphVisibleChangeListener {
		/**
		 * 数据流单只图像可见性改变事件。
		 * */
		public void onSingleLargeGraphVisibleChanged(boolean isVisibled);
	}
	
	/**
	 * When true, tapping the container never hides the graph.
	 */
	private boolean fromOneGraph = false;
	/**
	 * Raised at the end of SetMaxMin and cleared by resetGraphStyle; while true, the setters
	 * clamp, updateData sounds alarms, and a tap does not hide.
	 */
	private boolean bSetMaxMin = false;
	/**
	 * Given to the renderer as its margins; indices 1 and 3 also serve as left and right padding,
	 * because setPadding takes left, top, right, bottom, and showTitleByWidth subtracts them from
	 * the screen width.
	 */
	private int[] mGraphMargin = new int[] {30, 100, 20, 100};
	
	private Context mcontext;
	private DataStreamSeriesRenderer mRenderer;
	private AbstractChart mChart;
	private XYSeries mDataset;
	private RelativeLayout mContainer;
	private DataStreamGraphicalView mGraphicalView;
	private TextView mTitle;
	private TextView mUnit;
	private TextView mShowMaxMin;
	private OnSingleLargeGraphVisibleChangeListener mVisibleListener;
	private boolean mIsTextDataStream;
	/**
	 * Time counter from the latest updateData call; the newest sample is plotted near this X
	 * value.
	 */
	private long mTimes;
	/**
	 * Y range at which the reference lines were last placed, compared after each axis reset to
	 * detect rescaling.
	 */
	private double mLastestRendererYMin;
	private double mLastestRendererYMax;
	private ReferenceLineLayer mRefLineLayer;
	/**
	 * Label type ids shared with the reference layer to tell the upper line from the lower one.
	 */
	private final int no_maxLine = 1;
	private final int no_minLine = 2;
	private double mMaxLineValue;
	private double mMinLineValue;
	
	/**
	 * A new task is made on every show, because a cancelled TimerTask cannot be scheduled again.
	 */
	private TimerTask timerTask;
	private Timer mtimer;
	
	/**
	 * Stays -1 until resetGraphStyle supplies the item's position.
	 */
	private int mPosition = -1;
	private MediaPlayer mmediaPlayer;
	
	private SlideGaugeLayout mRefLineGaugeLaout;
	private ChartWrapper mChartWrapper;

	@SuppressLint("InflateParams")
	public SingleLargeGraph(Context context, RelativeLayout rl) {
		mcontext = context;
		String strType = PreferencesManager.getInstance(context).get(
				"productType", "");
		// Only these product types change the first margin: 45 below API 19, otherwise 40. This
		// runs before initRenderer, which passes the array to the renderer.
		if (strType.equals("ScanPad071")
				|| strType.equals("X431Pro")) {
			int currentapiVersion = Build.VERSION.SDK_INT;
			if (currentapiVersion < 19) {
				mGraphMargin[0] = 45;
			} else if (currentapiVersion == 19) {
				mGraphMargin[0] = 40;
			} else {
				mGraphMargin[0] = 40;
			}
		}
		mContainer = rl;
		mContainer.setOnClickListener(this);
		mtimer = new Timer();

		// Pads the title row by the plot's left and right margins so the text lines up with the
		// chart area.
		mContainer.findViewById(R.id.title_contrain).setPadding(
				mGraphMargin[1], 0, mGraphMargin[3], 0);
		mTitle = (TextView) mContainer.findViewById(R.id.tv_name);
		mUnit = (TextView) mContainer.findViewById(R.id.tv_unit);
		mShowMaxMin = (TextView) mContainer.findViewById(R.id.showMaxMinValue);
		mRenderer = new DataStreamSeriesRenderer();
		mDataset = new XYSeries("");
		// Must run before the chart is constructed, because DataStreamChart receives this
		// renderer.
		initRenderer();
		mChart = new DataStreamChart(mRenderer, mDataset);
		mGraphicalView = new DataStreamGraphicalView(context, mChart);

		// Both the gauge layer and every reference-line call take this wrapper to reach the view
		// and renderer.
		mChartWrapper = new ChartWrapper(mGraphicalView, mRenderer);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The chart and the gauge layer share these params, so the gauge sits exactly over the
		// chart below the title.
		lp.addRule(RelativeLayout.BELOW, R.id.title_contrain);

		mContainer.addView(mGraphicalView, lp);

		mRefLineGaugeLaout = (SlideGaugeLayout) LayoutInflater.from(context)
				.inflate(R.layout.layer_reference_line, null);
		mRefLineGaugeLaout.setPadding(mGraphMargin[1], 0, mGraphMargin[3], 0);
		// Added after the chart view, so RelativeLayout draws it on top and it receives touches
		// first.
		mContainer.addView(mRefLineGaugeLaout, lp);

		mRefLineGaugeLaout.setMeasureSubject(mChartWrapper);

		// Cursor moves on the layer come back through OnLineLayerCursorChanged.
		mRefLineLayer = new ReferenceLineLayer(mRefLineGaugeLaout, mcontext);
		mRefLineLayer.setOnLineLayerCursorChangeListener(this);
		
		// 告警声音
		mmediaPlayer = MediaPlayer.create(mcontext, R.raw.waring);
	}
	
	//是否在设置最大最小值，是-相应操作可以进行
	public boolean IsSettingMaxMin() {
		return bSetMaxMin;
	}
	
	//取最大值
	public double getMaxLineValue() {
		return mMaxLineValue;
	}
	
	//设置是否来自单图模式
	public void setFromOneGraph(boolean IsOne) {
		fromOneGraph = IsOne;
	}
	
	//字符串转换为浮点数据，未指定格式时以本地默认Locale为标准
	public double stringToDouble(NumberFormat nf, String s) {
		NumberFormat d = nf;
		if (d == null) {
			d = NumberFormat.getInstance(Locale.getDefault());
		}
		double rtn = 0;
		try {
			rtn = d.parse(s).doubleValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return rtn;
	}
	
	//设置最大值，true时同时设置相应参考线，否则不设置
	public void setMaxLineValue(double value, boolean bNeedSetLine) {
		// Formatting with the layer's mDF and parsing back rounds the value to the precision that
		// mDF shows.
		String strValue = mRefLineLayer.mDF.format(value);
		double dbSetValue = stringToDouble(null, strValue);

		//若已设置最大最小值，则不允许设置最大值小于最小值
		if (bSetMaxMin && !(dbSetValue > mMinLineValue))
			dbSetValue = mMinLineValue;

		// Example: with limits set and the minimum at 10, a request for 8 stores 10.
		this.mMaxLineValue = dbSetValue;

		if (bNeedSetLine) {
			// The line id selects the upper line; the check runs before the line is moved to the
			// stored value.
			mRefLineLayer.checkValueCanShow(mChartWrapper, no_maxLine, dbSetValue);
			mRefLineLayer.setReferenceLineValue(mChartWrapper, dbSetValue, no_maxLine, true);
		}
	}
	
	//取最小值
	public double getMinLineValue() {
		return mMinLineValue;
	}
	
	//设置最小值，true时同时设置相应参考线，否则不设置
	public void setMinLineValue(double value, boolean bNeedSetLine) {
		String strValue = mRefLineLayer.mDF.format(value);
		double dbSetValue = stringToDouble(null, strValue);

		//若已设置最大最小值，则不允许设置最小值大于最大值
		if (bSetMaxMin && !(dbSetValue < mMaxLineValue))
			dbSetValue = mMaxLineValue;

		// Example: with limits set and the maximum at 100, a request for 120 stores 100.
		this.mMinLineValue = dbSetValue;

		if (bNeedSetLine) {
			mRefLineLayer.checkValueCanShow(mChartWrapper, no_minLine, dbSetValue);
			mRefLineLayer.setReferenceLineValue(mChartWrapper, dbSetValue, no_minLine, true);
		}
	}
	
	//设置显示的最大值最小值文字
	private void refreshText() {
		// Produces "<max label> : X, <min label> : Y" from localized strings, with values
		// formatted by mDF.
		mShowMaxMin.setText(mcontext.getResources().getString(
				R.string.setMaxMin_max)
				+ " : "
				+ mRefLineLayer.mDF.format(mMaxLineValue)
				+ ", "
				+ mcontext.getResources().getString(R.string.setMaxMin_min)
				+ " : " + mRefLineLayer.mDF.format(mMinLineValue));
	}
	
	//设置最大值最小值及相应参考线
	public void SetMaxMin(double maxValue, double minValue) {
		// For text streams, the reference lines are reset before new limits are applied.
		if (mIsTextDataStream)
			mRefLineLayer.resetReferenceLine(true);

		// bSetMaxMin is cleared first and raised only afterwards, so neither value is clamped
		// against the old limits.
		bSetMaxMin = false;
		setMaxLineValue(maxValue, true);
		setMinLineValue(minValue, true);
		// The layer receives the raw arguments, not the rounded or clamped values stored above.
		mRefLineLayer.SetMaxMin(mChartWrapper, maxValue, minValue);

		bSetMaxMin = true;

		refreshText();
	}
	
	//播放告警声音
	public void playSounds(int number) {
			// Plays the warning clip loaded in the constructor.
			mmediaPlayer.start();
	}
	
	//初始化图像
	private void initRenderer() {
		// Sets the defaults of X 0..180 and Y 0..1500; resetAxis in updateData later replaces
		// them.
		mRenderer.setBackgroundColor(Color.WHITE);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setAxisTitleTextSize(16);
		// 图表标题的字体大小
		mRenderer.setChartTitleTextSize(16);
		// 标签字体大小
		mRenderer.setLabelsTextSize(15);
		// 图例文本大小
		mRenderer.setLegendTextSize(15);
		mRenderer.setPointSize(5f);
		mRenderer.setMargins(mGraphMargin);

		// Set dynamic show override text
		mRenderer.setDynamicShowOverrideText(true);
		mRenderer.setAxesColor(Color.BLACK);
		mRenderer.setLabelsColor(Color.BLACK);
		// Set axis grid color
		mRenderer.setGridColor(Color.BLACK);
		mRenderer.setYLabelsColor(Color.BLACK);
		mRenderer.setXLabelsColor(Color.BLACK);

		mRenderer.setShowGrid(true);

		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setYLabels(6);
		mRenderer.setYInnerLabels(5);
		mRenderer.setYLabelsAngle(0f);
		// Set Y axis number format.
		NumberFormat nf = NumberFormat.getInstance();
		// Without grouping, a label reads "1500" rather than "1,500".
		nf.setGroupingUsed(false);
		mRenderer.setYLabelFormat(nf);

		mRenderer.setXLabels(9);
		mRenderer.setXLabelsAngle(0f);

		// Set graphs default range
		mRenderer.setXAxisMin(0);
		mRenderer.setXAxisMax(180);
		mRenderer.setYAxisMin(0);
		mRenderer.setYAxisMax(1500);

		mRenderer.setShowLegend(false);

		// The only series renderer, at index 0, which resetGraphStyle recolors.
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setShowLegendItem(false);

		r.setLineWidth(3f);
		mRenderer.addSeriesRenderer(r);
		// Records the initial Y range as the baseline for detecting rescaling in updateData.
		mLastestRendererYMin = mRenderer.getYAxisMin();
		mLastestRendererYMax = mRenderer.getYAxisMax();
	}

	public void setOnGraphVisibleChangedListener(
			OnSingleLargeGraphVisibleChangeListener l) {
		mVisibleListener = l;
	}

	// 显示图像
	public void show() {
		mContainer.setVisibility(View.VISIBLE);
		if (mVisibleListener != null)
			mVisibleListener.onSingleLargeGraphVisibleChanged(true);

		// Runs on the Timer's own thread, starting immediately and repeating every 100 ms until
		// hide cancels it.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				mGraphicalView.repaint();
			}
		};
		mtimer.schedule(timerTask, 0, 100);
		mChart.startTimer();
	}
	
	//隐藏图像
	public void hide() {
		// Notifies the listener before hiding. Relies on show having created timerTask.
		if (mVisibleListener != null)
			mVisibleListener.onSingleLargeGraphVisibleChanged(false);
		mContainer.setVisibility(View.GONE);
		clear();
		timerTask.cancel();
		mChart.stopRefreshTimer();
	}

	public boolean isShowing() {
		return mContainer.getVisibility() == View.VISIBLE;
	}
	
	//重置图像样式
	public void resetGraphStyle(int position, int color, boolean isTextDataStream) {
		// Prepares the graph for another item: recolors the series, drops text-value Y labels,
		// resets the lines and clears the limits.
		mPosition = position;
		mRenderer.getSeriesRendererAt(0).setColor(color);
		mRenderer.getYLabelMap().clear();
		mIsTextDataStream = isTextDataStream;

		mRefLineLayer.resetReferenceLine(false);

		mShowMaxMin.setText("");
		bSetMaxMin = false;
	}

	//取序列号
	public int getPositon() {
		return mPosition;
	}

	/**
	 * Measures the title, unit and limit text. If together they exceed the screen width minus both
	 * side margins, hides the title and limit views and folds all three into the unit view.
	 */
	private void showTitleByWidth()
	{
		Resources  res = mcontext.getResources(); 
		DisplayMetrics dm = res.getDisplayMetrics();
		
		mTitle.measure(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT); 
		int widthTile = mTitle.getMeasuredWidth();
		
		mUnit.measure(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT); 
		int widthUnit = mUnit.getMeasuredWidth();
		
		mShowMaxMin.measure(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT); 
		int widthMinMax = mShowMaxMin.getMeasuredWidth();
		
		// Example: on a 1280 px wide screen with margins of 100 and 100, the texts must total at
		// most 1080 px to stay separate.
		if (widthTile + widthUnit + widthMinMax > dm.widthPixels - mGraphMargin[1] - mGraphMargin[3]) {  
			mTitle.setVisibility(View.GONE);
			mShowMaxMin.setVisibility(View.GONE);
			
			// updateData resets the unit text before each call, so the folded text does not pile
			// up.
			mUnit.setText(mTitle.getText() + " " + mUnit.getText() + " " + mShowMaxMin.getText());
			
		} else {
			mTitle.setVisibility(View.VISIBLE);
			mShowMaxMin.setVisibility(View.VISIBLE);
		}
	}
	
	//更新绘制的数据
	public void updateData(List<BasicDataStreamBean> dataListSrc, long times) {
		// Locks the series that clear() also locks while emptying it.
		synchronized (mDataset) {
			mTimes = times;
			int timeRange = GraphConfiguration.getMaxGraphFPSNum();
			// Example: if getMaxGraphFPSNum returns 180 and times is 500, startTime is 320 and
			// point i sits at X = 320 + i; if times is 100, startTime is 0.
			long startTime = (mTimes > timeRange) ? mTimes - timeRange : 0;
			// Cleared before the empty check, so a null or empty list leaves an empty series and
			// returns without updating the titles or repainting.
			mDataset.clear();

			if (dataListSrc == null || dataListSrc.isEmpty()) {
				return;
			}
			
			// Values are converted to the app's measurement system. The first bean supplies the
			// unit and title for the whole list.
			List<BasicDataStreamBean> dataList = MeasureConversion.convertMeasure(
					Tools.getApplicationMeasuresion(mcontext), dataListSrc);
			// 更新数据单位和名称
			String unit = dataList.get(0).getUnit();
			if (!unit.isEmpty()) {
				// For example, "rpm" becomes "(rpm)".
				unit = "(" + unit + ")";
			}

			String title = dataList.get(0).getTitle().trim();

			mTitle.setText( title );
			mUnit.setText(unit );

			// An empty unit marks a text stream. Text values are plotted through the renderer's Y
			// label map, and the Y labels show the text.
			if (unit.isEmpty()) {// 文本 数据单位为空字符串，表示为文本数据流

				Map<String, Integer> textValueMap = mRenderer.getYLabelMap();

				for (int i = 0; i < dataList.size(); i++) {
					DataStreamUpdatingUtils.addTextDataItem(mDataset,
							textValueMap, i + startTime, dataList.get(i)
									.getValue());
				}
				DataStreamUpdatingUtils.resetTextDataStreamAxis(mRenderer,
						mDataset, mTimes);

			} else {// 普通数据流

				for (int i = 0; i < dataList.size(); i++) {
					try {
						mDataset.add(i + startTime,
								Double.parseDouble(dataList.get(i).getValue()));
					} catch (NumberFormatException e) {
						// An unparsable numeric value is plotted as 0.
						mDataset.add(i + startTime, 0);
					}
				}
				
				if (dataList.size() != 0 && bSetMaxMin) {
					// Only the newest sample is checked against the limits.
					checkNumber(dataList.get(dataList.size()- 1).getValue());
				}
				
				DataStreamUpdatingUtils.resetAxis(mRenderer, mDataset, mTimes);

				// When resetAxis changes the Y range while limits are set, SetMaxMin reapplies the
				// stored limits to reposition the lines. The baseline then follows the new range.
				if (bSetMaxMin
						&& ((mLastestRendererYMax != getYAxisMax()) || mLastestRendererYMin != getYAxisMin())){
					SetMaxMin(mMaxLineValue ,mMinLineValue);
					mLastestRendererYMax = getYAxisMax();
					mLastestRendererYMin = getYAxisMin();
				}
			}
		}
		
		// Runs outside the lock because it only touches views.
		showTitleByWidth();
		mGraphicalView.repaint();
	}

	@Override
	public void onClick(View v) {
		// A tap hides the graph only outside one-graph mode and before any limits are set.
		if (!fromOneGraph && (!bSetMaxMin) )
			hide();
	}
	
	//超过最大最小值范围，播放相应提示音
	private void checkNumber(String strValue) {
		try {
			double ft = Double.parseDouble(strValue);
			if (ft > mMaxLineValue || ft < mMinLineValue) {
				playSounds(5);
			}
		} catch (NumberFormatException e) {
			playSounds(5);
		}
	}
	
	//清除数据
	private void clear() {
		synchronized (mDataset) {
			mDataset.clear();
		}
		mGraphicalView.repaint();
	}

	@Override
	public void OnLineLayerCursorChanged(int labelType, double value) {
		if (labelType == no_maxLine)
			setMaxLineValue(value, true);
		else if (labelType == no_minLine)
			setMinLineValue(value, true);

		refreshText();
	}
	
	// 获取图表Y轴最大值
	public double getYAxisMax() {
		return mRenderer.getYAxisMax();
	}

	// 获取图表Y轴最小值
	public double getYAxisMin() {
		return mRenderer.getYAxisMin();
	}
}
