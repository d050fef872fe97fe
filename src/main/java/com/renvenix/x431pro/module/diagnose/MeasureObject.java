/*
 * Converts a numeric string into a measurement in another unit, choosing the formula by type: "0"
 * multiplies by ratio and rounds to a whole number, "2" gives Celsius from Fahrenheit, and any
 * other type gives Fahrenheit from Celsius.
 */
package com.renvenix.x431pro.module.diagnose;

import com.renvenix.x431pro.module.base.BaseModel;
import com.renvenix.x431pro.utils.StringUtils;

public class MeasureObject extends BaseModel{

	private static final long serialVersionUID = -3133106973062599745L;
	private String type = "0";
	private String unit;
	private double ratio = 1;

	public MeasureObject(String unit,double ratio){
		this.unit = unit;
		this.type = "0";
		this.ratio = ratio;
	}
	
	public MeasureObject(String unit, String type) {
		this.unit = unit;
		this.type = type;
	}
	
	public String getUnit() {
		return unit;
	}

	public double toValue(String value) {
		double valuedouble = 0;

		if(type.equals("0")){
			// Example: ratio 0.621 and "100" give 62.1, which rounds to 62.0.
			valuedouble = Math.round(ParseDoubleValue(value) * ratio);
		}else if(type.equals("2")){
			// Fahrenheit to Celsius, rounded to two decimals
			valuedouble = Math.round((ParseDoubleValue(value) - 32.0) * 5.0 / 9.0 * 100.0) / 100.0;
		}else{
			// Celsius to Fahrenheit
			valuedouble=Math.round(ParseDoubleValue(value) * 1.8 + 32.0);
		}
		 
		
		return valuedouble;
	}
	
	public static double ParseDoubleValue(String value){
		// Null, empty or non-numeric input yields 0 instead of throwing, so toValue then returns
		// the converted value of 0.
		if (value == null || value.equals("") || !StringUtils.isNumeric(value)) {
			return 0;
		} else {
			return Double.parseDouble(value);
		}
	}

}
