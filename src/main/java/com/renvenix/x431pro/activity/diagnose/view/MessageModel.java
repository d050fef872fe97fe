/*
 * Integer codes for dialog button sets, numbered 0 to 3.
 */
package com.renvenix.x431pro.activity.diagnose.view;

public class MessageModel {
	public static final int YES_NO = 0;
	public static final int OK_CANCLE = 1;
	public static final int OK = 2;
	public static final int OK_RETRY_CANCLE = 3;
}
