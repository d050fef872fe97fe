/*
 * Renders a DataStreamChart into a 400x200 bitmap through a DataStreamGraphicalView under
 * Robolectric's native graphics, then scans pixel columns for the red line to see where values
 * land. One test sets the axes to 0..10 and 0..100 with a series that steps from 20 to 80 and
 * checks the line's height on each side of the step. The other draws an empty series and expects
 * no red pixel in any sampled column.
 */
package com.renvenix.achartengineslim.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.x431pro.utils.DataStreamUpdatingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataStreamChartTest {
	private static final int LINE = Color.rgb(220, 0, 0);

	/**
	 * Measuring with EXACTLY specs and laying out at 0,0 gives the view the bitmap's own 400x200
	 * size, so view coordinates and pixel coordinates are the same.
	 */
	private static Bitmap drawn(DataStreamSeriesRenderer renderer, XYSeries series) {
		DataStreamGraphicalView view = new DataStreamGraphicalView(RuntimeEnvironment.getApplication(), new DataStreamChart(renderer, series));
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 200);
		Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The topmost row in the column that has the line's colour, or -1. */
	private static int lineRowAt(Bitmap bitmap, int x) {
		for (int y = 0; y < bitmap.getHeight(); y++) {
			int c = bitmap.getPixel(x, y);
			// Loose thresholds rather than equality with LINE, because antialiased edge pixels mix
			// the line colour with the background.
			if (Color.red(c) > 150 && Color.green(c) < 80 && Color.blue(c) < 80) {
				return y;
			}
		}
		return -1;
	}

	@Test
	public void dataStreamValuesAreDrawnAsALineAtTheirHeights() {
		DataStreamSeriesRenderer renderer = new DataStreamSeriesRenderer();
		DataStreamUpdatingUtils.initSingleDataStreamRenderer(renderer, LINE);
		renderer.setMargins(new int[]{10, 40, 20, 10});
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(10);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(100);
		XYSeries series = new XYSeries("Engine speed");
		for (int i = 0; i <= 10; i++) {
			series.add(i, i < 5 ? 20 : 80);
		}

		Bitmap bitmap = drawn(renderer, series);

		// plot area: x 40..390, y 10..180; 20 lies at y 146, 80 at y 44
		int low = lineRowAt(bitmap, 40 + 35 * 2);
		int high = lineRowAt(bitmap, 40 + 35 * 8);
		// Three pixels of tolerance cover the stroke width and rounding.
		assertTrue("low value drawn near y 146, was " + low, Math.abs(low - 146) <= 3);
		assertTrue("high value drawn near y 44, was " + high, Math.abs(high - 44) <= 3);
	}

	@Test
	public void emptySeriesDrawsNoLine() {
		DataStreamSeriesRenderer renderer = new DataStreamSeriesRenderer();
		DataStreamUpdatingUtils.initSingleDataStreamRenderer(renderer, LINE);
		Bitmap bitmap = drawn(renderer, new XYSeries(""));
		// Samples columns 60, 80, … 360 inside the plot.
		for (int x = 60; x < 380; x += 20) {
			assertEquals(-1, lineRowAt(bitmap, x));
		}
	}
}
