/*
 * Adapts a DataStreamGraphicalView and its renderer to MeasureSubject, giving the plot area's
 * pixel bounds and converting between y-axis values and vertical pixel offsets. The bounds come
 * from the renderer margins, read as top, left, bottom and right at indices 0 to 3. The bottom
 * bound is also reduced by the height of the legend or label strip.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.DefaultRenderer;
import com.renvenix.android.widget.MeasureSubject;

public class ChartWrapper implements MeasureSubject {
	private DataStreamGraphicalView mGraphicalView;
	private DataStreamSeriesRenderer mRenderer;
	public ChartWrapper(DataStreamGraphicalView graphicalView,DataStreamSeriesRenderer renderer) {
		mGraphicalView = graphicalView;
		mRenderer = renderer;
	}
	
	@Override
	public int getMeasureTop() {
		return mRenderer.getMargins()[0];
	}
	
	@Override
	public int getMeasureBottom() {
		// One fifth of the view height is the fallback legend height, and the axis title text size
		// is the extra height added to the label strip.
		int legendSize = getLegendSize(mRenderer,
				mGraphicalView.getHeight()/5, mRenderer.getAxisTitleTextSize());
		return getHeight() -mRenderer.getMargins()[2]-legendSize;
	}
	
	@Override
	public int getMeasureLeft() {
		return mRenderer.getMargins()[1];
	}
	
	@Override
	public int getMeasureRight() {
		return getWidth() -mRenderer.getMargins()[3];
	}
	
	@Override
	public int getWidth() {
		return mGraphicalView.getWidth();
	}
	
	@Override
	public int getHeight() {
		return mGraphicalView.getHeight();
	}
	
	/**
	 * Uses the renderer's legend height, falling back to defaultHeight when a legend is shown with
	 * height 0. When the legend is hidden but labels are shown, it instead reserves label text
	 * size times 4/3 plus extraHeight; for example, 12 and 12 give 16 + 12 = 28.
	 */
	private int getLegendSize(DefaultRenderer renderer, int defaultHeight,
			float extraHeight) {
		  int legendSize =renderer.getLegendHeight();
		  if (renderer.isShowLegend() && legendSize == 0) {
			  legendSize = defaultHeight;
		  }
		  if (!renderer.isShowLegend() && renderer.isShowLabels()) {
			  legendSize = (int) (renderer.getLabelsTextSize() * 4 / 3 + extraHeight);
		  }
		  return legendSize;
	}
	
	/**
	 * The result is measured from the top of the plot area, not the view: with a plot height of
	 * 200 and an axis from 0 to 100, value 25 gives 200 - 25 * 2 = 150.
	 */
	@Override
	public double getCursorYByValue(double value) {
		int chartheight=getMeasureBottom()-getMeasureTop();
		double yPixelPerUnit=chartheight/Math.abs(mRenderer.getYAxisMax()-mRenderer.getYAxisMin());
		// y grows downwards, so measure from the bottom of the chart area
		double yPosition=(chartheight-((value-mRenderer.getYAxisMin())*yPixelPerUnit));
		return yPosition;
	}

	@Override
	public double getMinMeasureValue() {
		return mRenderer.getYAxisMin();
	}

	@Override
	public double getMaxMeasureValue() {
		return mRenderer.getYAxisMax();
	}

	/**
	 * Inverse of getCursorYByValue, with the offset also taken from the plot area top: with the
	 * same 200-pixel plot and axis from 0 to 100, cursorY 150 gives 0 + 50 * 0.5 = 25.
	 */
	@Override
	public double getValueByCursorY(int cursorY) {
		   int chartheight=getMeasureBottom()-getMeasureTop();
		   double unitPeryPixel=Math.abs(mRenderer.getYAxisMax()-mRenderer.getYAxisMin())/chartheight;
		   double value=mRenderer.getYAxisMin()+(chartheight-cursorY)*unitPeryPixel;
		   return value;
	}

	@Override
	public int getLegendSize() {
		return 0;
	}

}
