/*
 * Passes a metric (0) or imperial (1) flag to each data-stream bean and parses numeric strings to
 * double.
 */
package com.renvenix.x431pro.utils.conversion;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.List;

/**
 * 实现推流里单位和公英制的转换
 */
public class MeasureConversion {
	// 循环保留的位数
	public static final int[] KEEPSIZE = { 1, 10, 100, 1000, 10000 };

	public static final int Metric = 0;// 公制

	public static final int Imperial = 1;// 英制
	
	/**
	 * 
	 * 实现推流里单位和公英制的转换
	 */
	public static List<BasicDataStreamBean> convertMeasure(int flag,
			List<BasicDataStreamBean> list) {
		// Each bean is changed in place and the same list object is returned; an empty list comes
		// back unchanged and a null list throws.
		for (BasicDataStreamBean bean : list) {
			bean.setConversion(flag);
		}
		return list;
	}
	
	public static double ParseDoubleValue(String tmpValue) {
		if ((tmpValue != null) && !tmpValue.equals("")) {
			if (StringUtils.isNumeric(tmpValue)) {
				return Double.parseDouble(tmpValue);
			}
		}
		return ((double) 0.0F);
	}
	
}
