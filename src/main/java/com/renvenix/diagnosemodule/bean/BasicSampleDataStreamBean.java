package com.renvenix.diagnosemodule.bean;

/** A recorded data stream item, whose value can be shown in metric or imperial units. */
public class BasicSampleDataStreamBean extends BasicDataStreamBean {
	private static final String[][] UNITS = {{"km/h", "mph"}, {"km", "mile"}, {"kPa", "psi"}, {"°C", "°F"}, {"L", "gal"}};
	private static final double[] FACTORS = {0.621371, 0.621371, 0.145038, 1.8, 0.264172};

	/** Converts value and unit from metric to imperial when the conversion flag is 1 (imperial). */
	public void doConversion() {
		if (getConversion() != 1 || getUnit() == null || getValue() == null) {
			return;
		}
		for (int i = 0; i < UNITS.length; i++) {
			if (UNITS[i][0].equalsIgnoreCase(getUnit().trim())) {
				try {
					double v = Double.parseDouble(getValue().trim()) * FACTORS[i];
					if (i == 3) {
						v += 32;
					}
					setValue(String.format(java.util.Locale.US, "%.2f", v));
					setUnit(UNITS[i][1]);
				} catch (NumberFormatException e) {
					return;
				}
				return;
			}
		}
	}
}
