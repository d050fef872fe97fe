package com.renvenix.achartengineslim.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The look of a data stream graph. A text data stream plots each distinct text as a number; the
 * Y label map keeps text to number, and the Y axis shows the texts.
 */
public class DataStreamSeriesRenderer extends XYMultipleSeriesRenderer {
	private final Map<String, Integer> yLabelMap = new LinkedHashMap<String, Integer>();
	private boolean dynamicShowOverrideText;

	public Map<String, Integer> getYLabelMap() {
		return yLabelMap;
	}

	public boolean isDynamicShowOverrideText() {
		return dynamicShowOverrideText;
	}

	public void setDynamicShowOverrideText(boolean show) {
		dynamicShowOverrideText = show;
	}
}
