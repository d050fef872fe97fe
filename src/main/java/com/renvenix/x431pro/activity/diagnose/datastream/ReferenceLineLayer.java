/*
 * Keeps two draggable horizontal reference lines, max and min, on a SlideGaugeLayout in step with
 * the values of a MeasureSubject. The constructor registers this object as the layout's observer;
 * when a line is dragged, notifyVerticalCursorChanged turns the cursor Y into a value, shows it,
 * re-limits both drag ranges through SetMaxMin and tells the listener. setReferenceLineValue goes
 * the other way and places a line from a value. Each line's last value is kept in mView2ValueMap,
 * so that after a resize the lines are moved to the new Y of the same values.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.android.widget.MeasureResultObserver;
import com.renvenix.android.widget.MeasureSubject;
import com.renvenix.android.widget.SlideGaugeLayout;
import com.mibevik.expedition.pro.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ReferenceLineLayer implements MeasureResultObserver {
	
	/**
	 * 参考线对应的MeasureSubject载体
	 */
	private MeasureSubject mSubject = null;
	
	/**
	 * 参考线所在的坐标系
	 */
	private SlideGaugeLayout mRefLineLayout;
	
	/**
	 * 参考线View与其值大小的一一对应关系
	 */
	private Map<View, Double> mView2ValueMap = new HashMap<View, Double>();
	
	/**
	 * Label format with at most one fraction digit and no grouping, so 1234.56 shows as "1234.6".
	 */
	public DecimalFormat mDF;
	
	/**
	 * Bounds last given to SetMaxMin; each drag handler passes the stored bound of the other line,
	 * so only the dragged bound changes.
	 */
	private double mMinLineValue;
	private double mMaxLineValue;
	private TextView tv_Min;
	private TextView tv_Max;
	
	/**
	 * May stay null; each use checks it first.
	 */
	private OnLineLayerCursorChangeListener mOnLineLayerCursorChangeListener = null;
	
	public void setOnLineLayerCursorChangeListener(OnLineLayerCursorChangeListener onLineLayerCursorChangeListener)
	{
		mOnLineLayerCursorChangeListener = onLineLayerCursorChangeListener;
	}
	
	public ReferenceLineLayer(SlideGaugeLayout referenceLineLayout, Context context) {
		
		mRefLineLayout = referenceLineLayout;
		
		// From here on, drag and resize events of the layout arrive at this object.
		mRefLineLayout.setMeasureResultObserver(this);
		
		// 最多保留1位小数，不使用分组
		mDF = new DecimalFormat();
		mDF.setMaximumFractionDigits(1);
		mDF.setGroupingUsed(false);
	}
	
	/**
	 * Horizontal moves are ignored; only vertical positions carry a value here.
	 */
	@Override
	public void notifyHorizontalCursorChanged(MeasureSubject subject,
			ViewGroup vgCursorPanel, View cursor, int cursorX) {
	}

	@Override
	public void notifyVerticalCursorChanged(MeasureSubject subject,
			ViewGroup vgCursorPanel, View cursor, int cursorY) {
		
		if(mSubject != subject)
		{
			mSubject = subject;
		}
		double measureValue = subject.getValueByCursorY(cursorY);


		TextView measureValueTxt = (TextView) cursor.findViewById(R.id.measureValue);
		if (measureValueTxt != null) {
			measureValueTxt.setText(mDF.format(measureValue));
		}
		// Dragging the max line: with a stored min of 20 and a new max of 80, SetMaxMin(subject,
		// 80, 20) stops the min line above the Y of 80.
		if(cursor.getId() == R.id.rlMax)
		{
			SetMaxMin(subject, measureValue, mMinLineValue);
			if(mOnLineLayerCursorChangeListener != null)
				mOnLineLayerCursorChangeListener.OnLineLayerCursorChanged(OnLineLayerCursorChangeListener.TYPE_MAX, measureValue);
		}
		else if(cursor.getId() == R.id.rlMin)
		{
			SetMaxMin(subject, mMaxLineValue, measureValue);
			if(mOnLineLayerCursorChangeListener != null)
				mOnLineLayerCursorChangeListener.OnLineLayerCursorChanged(OnLineLayerCursorChangeListener.TYPE_MIN, measureValue);
		}
		// Stored so that notifyCursorPanelSizeChanged can re-place this line after a resize.
		mView2ValueMap.put(cursor, measureValue);
	}

	@Override
	public void notifyCursorPanelSizeChanged(int w, int h, int oldw, int oldh) {
		
		// A resize maps the same value to a new Y; entries are only added after mSubject is set,
		// so the loop always has a subject to convert with.
		for (Map.Entry<View, Double> entry : mView2ValueMap.entrySet()) {
			
			View refLine = entry.getKey();
			
			int cursorY = (int)mSubject.getCursorYByValue(entry.getValue());
			
			mRefLineLayout.forceUpdateChildPosition(refLine, 
					refLine.getLeft(), cursorY);
		}
	}
	
	/**
	 * 根据值是否在量程范围内，显示或隐藏对应的参考线
	 */
	public boolean checkValueCanShow(MeasureSubject measureSubject, int refLineId, double value) {
		int realLineID = 0;
		boolean bShow = true;
		if(refLineId == OnLineLayerCursorChangeListener.TYPE_MAX)
			realLineID = R.id.rlMax;
		else if(refLineId == OnLineLayerCursorChangeListener.TYPE_MIN)
			realLineID = R.id.rlMin;
		
		View refLine = mRefLineLayout.findViewById(realLineID);
		
		// The negated comparisons also reject NaN; with a range of 0 to 100, a value of 120 hides
		// the line and returns false.
		if(!(value <= measureSubject.getMaxMeasureValue()) 
				|| !(value >= measureSubject.getMinMeasureValue()))
		{
			bShow = false;
		}
		
		if(refLine != null)
		{
			if(!bShow)
				refLine.setVisibility(View.GONE);
			else 
				refLine.setVisibility(View.VISIBLE);
		}

		return bShow;
	}
	/**
	 * 设置一条水平参考线的位置
	 * @param refLineId 需要显示的参考线ID，由{@link OnLineLayerCursorChangeListener#TYPE_MAX}和{@link OnLineLayerCursorChangeListener#TYPE_MIN}组成
	 * @param value 需要显示的参考线所对应到值
	 */
	public void setReferenceLineValue(MeasureSubject measureSubject, double value, int refLineId, boolean bRequestInvalidate) {
		
		if(mSubject != measureSubject)
		{
			mSubject = measureSubject;
		}
		
		int cursorY;
		
		int realLineID = 0;
		// Maps a listener type to its line view; any other type returns without changing anything.
		if(refLineId == OnLineLayerCursorChangeListener.TYPE_MAX)
			realLineID = R.id.rlMax;
		else if(refLineId == OnLineLayerCursorChangeListener.TYPE_MIN)
			realLineID = R.id.rlMin;
		else // 其它情况不处理
			return;
		
		View refLine = mRefLineLayout.findViewById(realLineID);

		cursorY = (int)measureSubject.getCursorYByValue(value);
		
		// Only the vertical position changes; the line keeps its left edge.
		mRefLineLayout.forceUpdateChildPosition(refLine, 
				refLine.getLeft(), cursorY);
			
		TextView measureValue = (TextView) refLine.findViewById(R.id.measureValue);
		measureValue.setText(mDF.format(value));
		
		// Passing false lets a caller set both lines and then request a single layout.
		if(bRequestInvalidate)
			mRefLineLayout.requestLayout();
		
		// Recorded for re-placing on resize, the same as a dragged line.
		mView2ValueMap.put(refLine, value);
	}
	
	/**
	 * 参考线当前是否已显示出来
	 */
	public boolean bShowReferenceLine()
	{
		// isShown is true only when the layout and all its ancestors are visible.
		if(mRefLineLayout.isShown()) 
			return true;
		
		else return false;
	}
	
	/**
	 * 重新设置参考线到初始状态
	 */
	public void resetReferenceLine(boolean bShow)
	{
		// Showing clears both value labels; hiding leaves them as they are.
		if(bShow)
		{
			mRefLineLayout.setVisibility(View.VISIBLE);
			
			tv_Max = (TextView) mRefLineLayout.findViewById(R.id.rlMax).findViewById(R.id.measureValue);
			tv_Max.setText("");
			tv_Min = (TextView) mRefLineLayout.findViewById(R.id.rlMin).findViewById(R.id.measureValue);
			tv_Min.setText("");
		}
		else mRefLineLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Limits each line's drag area so the two cannot cross: with range 0 to 100, max 80 and min
	 * 20, the max line stays between the Y of 100 and the Y of 20, and the min line between the Y
	 * of 80 and the Y of 0.
	 */
	public void SetMaxMin(MeasureSubject measureSubject, double maxValue, double minValue)
	{
		if(mSubject != measureSubject)
		{
			mSubject = measureSubject;
		}
		mMaxLineValue = maxValue;
		mMinLineValue = minValue;
		View refLine = mRefLineLayout.findViewById(R.id.rlMax);
		int cursormaxY = (int)measureSubject.getCursorYByValue(measureSubject.getMaxMeasureValue());
		int cursorminy = (int)measureSubject.getCursorYByValue(minValue);
		
		mRefLineLayout.setValidTopArea(refLine, cursormaxY, cursorminy);
		
		refLine = mRefLineLayout.findViewById(R.id.rlMin);
		cursormaxY = (int)measureSubject.getCursorYByValue(maxValue);
		cursorminy = (int)measureSubject.getCursorYByValue(measureSubject.getMinMeasureValue());
		
		mRefLineLayout.setValidTopArea(refLine, cursormaxY, cursorminy);
	}
	
	/**
	 * TYPE_MAX and TYPE_MIN also serve as the refLineId arguments of this class.
	 */
	public static interface OnLineLayerCursorChangeListener
	{
		public static final int TYPE_MIN = 2;
		public static final int TYPE_MAX = 1;
		
		public void OnLineLayerCursorChanged(int id, double cursorValue);
	}
}
