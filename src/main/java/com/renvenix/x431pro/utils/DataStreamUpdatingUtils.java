/*
 * Configures and rescales live line charts for data streams. initSingleDataStreamRenderer styles a
 * renderer and gives it one colored series. Given the current time, resetAxis slides the X window
 * over the last GraphConfiguration.getMaxGraphFPSNum() units and sets a Y range six tick spacings
 * tall, with the spacing chosen by caculateInterVal. Text-valued streams are plotted by turning
 * each distinct string into a small integer through addTextDataItem, and resetTextDataStreamAxis
 * then sizes the Y axis from the largest code over a fixed 180-unit window. The overloads taking
 * an XYMultipleSeriesRenderer and an index apply the same rules to one axis set.
 */
package com.renvenix.x431pro.utils;

import android.graphics.Color;
import android.graphics.Paint;

import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYMultipleSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;

import java.text.NumberFormat;
import java.util.Map;

/**
 *  数据流动态更新
 */
public abstract class DataStreamUpdatingUtils{
	/**
	 * 初始化曲线
	 * @param dsRenderer
	 * @param color
	 */
	public static void initSingleDataStreamRenderer(DataStreamSeriesRenderer dsRenderer,int color)
	{
		dsRenderer.setInScroll(true);
		dsRenderer.setAntialiasing(true);
		dsRenderer.setBackgroundColor(Color.TRANSPARENT);
		dsRenderer.setApplyBackgroundColor(true);
		dsRenderer.setAxisTitleTextSize(12);
		dsRenderer.setChartTitleTextSize(14);
		dsRenderer.setLabelsTextSize(11);
    	int margins[] = { 15, 40, 10, 20 };
    	dsRenderer.setMargins(margins);
    	dsRenderer.setShowGrid(true);
    	dsRenderer.setGridColor(Color.BLACK); 
    	dsRenderer.setAxesColor(Color.BLACK);
    	dsRenderer.setLabelsColor(Color.BLACK);
    	dsRenderer.setXLabelsColor(Color.BLACK);
    	dsRenderer.setYLabelsColor(Color.BLACK);
    	dsRenderer.setYLabelsPadding(3);
    	dsRenderer.setYLabelsAlign(Paint.Align.RIGHT);
    	dsRenderer.setYLabels(6);
    	dsRenderer.setYInnerLabels(5);
    	dsRenderer.setYLabelsAngle(0);
    	// Grouping is turned off so Y labels print as 12000 rather than with a locale separator
    	// such as 12,000.
    	NumberFormat format =NumberFormat.getInstance();
    	format.setGroupingUsed(false);
    	dsRenderer.setYLabelFormat(format);
    	dsRenderer.setXLabels(9);
    	dsRenderer.setXLabelsAngle(0);
    	dsRenderer.setXAxisMin(0);
    	// The X axis starts as the first window, 0 to getMaxGraphFPSNum, the same range resetAxis
    	// uses until time passes that width.
    	dsRenderer.setXAxisMax(GraphConfiguration.getMaxGraphFPSNum());
    	dsRenderer.setPointSize(3f);
    	dsRenderer.setShowLegend(false);
    	
        // The single series renderer draws in the caller's color, with unfilled points and no
        // values printed on the chart.
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(color);
        r.setLineWidth(3);
        r.setDisplayChartValues(false);
        r.setFillPoints(false);
    	dsRenderer.addSeriesRenderer(r);
    	
	}
	
	/**
	 * Picks the Y tick spacing from fixed bands, and callers make the axis six spacings tall. Data
	 * that is all non-negative with a positive max is banded on max alone. For example, max 45 is
	 * above 6, not under 30 but under 60, so the spacing is 10 and the axis runs 0..60. Max 1000
	 * gives 250 and an axis of 0..1500. A max of exactly 6 matches no band and keeps the default
	 * of 1.0.
	 */
	private static double caculateInterVal(double min,double max)
	{
		double interVal = 1.0;
		if(max>0&&min>=0)
		{
			if(max%10==0)
			{
				double d = max-1;
			}
			if(max>600*1000)
			{
	        	if(max<150*10000){
	        		interVal = 250*1000;
	        	}
	        	else if(max<300*10000){
	        		interVal = 500*1000;
	        	}
	        	else{
	        		interVal = 100*10000;
	        	}
			}else if(max>60*1000){
	        	if(max<150*1000){
	        		interVal = 250*100;
	        	}
	        	else if(max<300*1000){
	        		interVal = 500*100;
	        	}
	        	else{
	        		interVal = 100*1000;
	        	}
			}else if(max>6*1000){
	        	if(max<150*100){
	        		interVal = 250*10;
	        	}
	        	else if(max<300*100){
	        		interVal = 500*10;
	        	}
	        	else{
	        		interVal = 100*100;
	        	}				
			}else if(max>600){
	        	if(max<150*10){
	        		interVal = 250;
	        	}
	        	else if(max<300*10){
	        		interVal = 500;
	        	}
	        	else if(max<500*10){
	        		interVal = 100*10;
	        	}
	        	else if(max<750*10){
	        		interVal = 1250;
	        	}
	        	else{
	        		interVal = 100*10;
	        	}				
			}else if(max>60){
	        	if(max<18*10){
	        		interVal = 30;
	        	}
	        	else if(max<30*10){
	        		interVal = 50;
	        	}
	        	else{
	        		interVal = 100;
	        	}	
			}else if(max>6){
	        	if(max<3*10){
	        		interVal = 5;
	        	}
	        	else if(max<6*10){
	        		interVal = 10;
	        	}
	        	else{
	        		interVal = 20;
	        	}	
			}else if(max<6){
				interVal = 1;
			}
		}else{
			// Mixed or non-positive data is banded on the span |min|+|max| with similar
			// thresholds. Min -12 and max 20 give a span of 32 and a spacing of 10, while all-zero
			// data gives a span of 0 and a spacing of 1.
			double ctemp = Math.abs(min)+Math.abs(max);
			if(ctemp%10.0==0)
			{
				double d = ctemp-1.0;
			}
			if(ctemp>600*1000)
			{
	        	if(ctemp<150*10000){
	        		interVal = 250*1000;
	        	}
	        	else if(ctemp<300*10000){
	        		interVal = 500*1000;
	        	}
	        	else{
	        		interVal = 100*10000.0;
	        	}
			}else if(ctemp>60*1000){
	        	if(ctemp<150*1000){
	        		interVal = 250*100;
	        	}
	        	else if(ctemp<300*1000){
	        		interVal = 500*100;
	        	}
	        	else{
	        		interVal = 100*1000;
	        	}
			}else if(ctemp>6*1000){
	        	if(ctemp<150*100){
	        		interVal = 250*10;
	        	}
	        	else if(ctemp<300*100){
	        		interVal = 500*10;
	        	}
	        	else{
	        		interVal = 100*100;
	        	}				
			}else if(ctemp>600){
	        	if(ctemp<150*10){
	        		interVal = 250;
	        	}
	        	else if(ctemp<300*10){
	        		interVal = 500;
	        	}
	        	else if(max<=500*10){
	        		interVal = 100*10;
	        	}
	        	else if(ctemp<750*10){
	        		interVal = 1250;
	        	}
	        	else{
	        		interVal = 100*10;
	        	}				
			}else if(ctemp>60){
	        	if(ctemp<18*10){
	        		interVal = 30;
	        	}
	        	else if(ctemp<30*10){
	        		interVal = 50;
	        	}
	        	else{
	        		interVal = 100;
	        	}	
			}else if(ctemp>6){
	        	if(ctemp<3*10){
	        		interVal = 5;
	        	}
	        	else if(ctemp<6*10){
	        		interVal = 10;
	        	}
	        	else{
	        		interVal = 20;
	        	}	
			}else if(ctemp<6){
				interVal = 1;
			}
			
		}
		return interVal;		
	}
	
	/**
	 * Recomputes both the X window and the Y range from the series' current min and max, so the Y
	 * axis can shrink as well as grow.
	 */
	public static void resetAxis(DataStreamSeriesRenderer renderer,XYSeries series,long time)
	{
		int interval = GraphConfiguration.getMaxGraphFPSNum();
		
		// Locking the series keeps the min and max reads from interleaving with other code that
		// synchronizes on the same series object.
		synchronized (series) 
		{
			double min = series.getMinY();
			
			double max = series.getMaxY();
			double seriesMaxY = max;
			
			// Once time passes the window width, the X axis slides to show only the latest width;
			// for example, width 100 and time 250 give 150..250.
			if(time>interval)
			{
				renderer.setXAxisMin(time - interval);
				renderer.setXAxisMax(time);
			}else
			{
				renderer.setXAxisMin(0);
				renderer.setXAxisMax(interval);
			}
			
	        double interVal;
	        int nMultiInterVal = 6;
	        
	        interVal = caculateInterVal(min,max);
	        if(max>0&&min>=0)
	        {
	        	renderer.setYAxisMin(0);
	        	renderer.setYAxisMax(interVal*6);
	        }
	        else{
	        	// Finds the smallest i from 0 to 6 for which i spacings cover |min|, puts the
	        	// floor at -i spacings and the ceiling six spacings above it. For min -12, max 20
	        	// and spacing 10, i is 2, giving -20..40. If no i covers min, the Y range is left
	        	// unchanged.
	        	for(int i=0;i<=nMultiInterVal;i++)
	        	{
	        		if(Math.abs(min)<=i*interVal)
	        		{
	        			min = -(i*interVal);
	        			max = min + interVal*6;
	        			// If the six-spacing window still ends below the data's max, it is widened
	        			// by three spacings at each end, making it twelve spacings tall.
	        			if(max<seriesMaxY)
	        			{
	        				max = max + interVal*3;
	        				min = min - interVal*3;
	        			}
	                	renderer.setYAxisMin(min);
	                	renderer.setYAxisMax(max);
	        			break;
	        		}
	        	}	        	
	        }	
	        renderer.setYInnerLabels(5);
		}	
	}
	
	
	/**
	 * Returns ceil(max/6) capped at 10. Max 13 gives 3 and an axis of 0..18, max 0 gives 0, and
	 * max 70 is capped at 10, so the axis stops at 60.
	 */
	private static int getTextDataStreamInterval(int max){
		if(max%6>0){
			max = max/6+1;
		}else{
			max = max/6;
		}
		if(max>10)
		{
			max=10;
		}
		return max;
	}
	
	/**
	 * Axis update for text streams, whose Y values are codes from addTextDataItem. The X window is
	 * 180 units and moves only after time exceeds it; until then the existing X range is kept. The
	 * Y axis runs from 0 to six steps, and the step also sets the inner label count.
	 */
	public static void resetTextDataStreamAxis(DataStreamSeriesRenderer renderer,XYSeries series,long time)
	{		
		int interval = 180;
		
		if(time>interval)
		{
			renderer.setXAxisMin(time - interval);
			renderer.setXAxisMax(time);
		}

		double max = series.getMaxY();
		int dsinterval;
		dsinterval = getTextDataStreamInterval((int) max);	        
		renderer.setYInnerLabels(dsinterval);
    	renderer.setYAxisMin(0);
    	renderer.setYAxisMax(dsinterval*6);
    	
	}
	
	
	/**
	 * Applies the same rules as the single-renderer version to the axis set at index.
	 */
	public static void resetTextDataStreamAxis(XYMultipleSeriesRenderer renderer,XYSeries series,long time, int index)
	{		
		int interval = 180;
		
		if(time>interval)
		{
			renderer.setXAxisMin(time - interval);
			renderer.setXAxisMax(time);
		}

		double max = series.getMaxY();
		int dsinterval;
		dsinterval = getTextDataStreamInterval((int) max);	 

		renderer.setYInnerLabels(dsinterval, index);
    	renderer.setYAxisMin(0,index);
    	renderer.setYAxisMax(dsinterval*6,index);
	}
	
	/**
	 * Multi-series counterpart of resetAxis that writes to the axis set at index. It locks the
	 * renderer instead of the series, so updates to different indexes of one chart run one at a
	 * time.
	 */
	public static void resetAxis(XYMultipleSeriesRenderer renderer,XYSeries series,double time, int index)
	{
		int interval = GraphConfiguration.getMaxGraphFPSNum();
		
		synchronized (renderer) 
		{
			double min = series.getMinY();
			
			double max = series.getMaxY();
			double seriesMaxY = max;
			
			if(time>interval)
			{
				renderer.setXAxisMin(time - interval,index);
				renderer.setXAxisMax(time,index);
			}else
			{
				renderer.setXAxisMin(0,index);
				renderer.setXAxisMax(interval,index);
			}
			
	        double interVal = 1;
	        int nMultiInterVal = 6;
	        interVal= caculateInterVal(min,max);
	        if(max>0&&min>=0)
	        {
	        	renderer.setYAxisMin(0,index);
	        	renderer.setYAxisMax(interVal*nMultiInterVal,index);
	        }
	        else{
	        	for(int i=0;i<=nMultiInterVal;i++)
	        	{
	        		if(Math.abs(min)<=i*interVal)
	        		{
	        			min = -(i*interVal);
	        			max = min + interVal*nMultiInterVal;
	        			if(max<seriesMaxY)
	        			{
	        				max = max + interVal*(nMultiInterVal/2);
	        				min = min - interVal*(nMultiInterVal/2);
	        			}
	        			renderer.setYAxisMin(min,index);
	        			renderer.setYAxisMax(max,index);
	        			break;
	        		}
	        	}	        	
	        }	
		}	
	}
	
    /**
     * Encodes text samples as numbers. A string not yet in textvalue gets code size+1, so distinct
     * strings get 1, 2, 3 in order of first sight, and repeats reuse their code. The caller must
     * keep passing the same map for a series, or codes restart at 1.
     */
    public static void addTextDataItem(XYSeries series,Map<String, Integer> textvalue,double x,String val)
    {
    	if(!textvalue.containsKey(val))
    	{
    		int v = textvalue.size()+1;
    		textvalue.put(val, v);
    		series.add(x, v);
    	}else
    	{
    		series.add(x, textvalue.get(val));
    	}
    	
    }
}
