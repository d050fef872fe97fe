/*
 * Turns diagnostic bean lists into plain text and prints it as a picture on a network POS printer.
 * getPrintData and getSFPrintData build newline-separated text. Each print method draws an image
 * with drawBitFirst and a text image with a drawBitSecond variant, joins them with mixtureBitmap
 * and passes the result to printPic. A stored printer IP is used only when the IS_SHOW_PRINTER_SET
 * flag is true.
 */
package com.renvenix.x431pro.utils.print;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.utils.NetPOSPrinterUtil;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

public class PrintDataUtils {
	/**
	 * The first element alone picks the branch, so the list must be non-empty and every element
	 * must cast to that type; an unmatched type yields "".
	 */
	public static <T> String getPrintData(Context context, ArrayList<T> list) {
		StringBuffer sb = new StringBuffer();
		if (list.get(0) instanceof BasicSelectMenuBean) {
			for (int i = 0; i < list.size(); i++) {
				BasicSelectMenuBean pBasicSelectMenuBean = (BasicSelectMenuBean) list
						.get(i);
				sb.append(pBasicSelectMenuBean.getTitle() + "\n");
			}
		} else if (list.get(0) instanceof BasicFaultCodeBean) {
			for (int i = 0; i < list.size(); i++) {
				BasicFaultCodeBean pBasicFaultCodeBean = (BasicFaultCodeBean) list
						.get(i);
				// Writes the localized text back into the bean, so the caller's list changes too.
				if(pBasicFaultCodeBean.getContext().equals("CONSULT HANDBOOK")){
 					pBasicFaultCodeBean.setContext(context.getString(R.string.diagnose_consult_handbook));
				}
				sb.append(pBasicFaultCodeBean.getTitle() + "  "
						+ pBasicFaultCodeBean.getContext() + "  "
						+ pBasicFaultCodeBean.getStatus() + "\n");

			}
		} else if (list.get(0) instanceof BasicDataStreamBean) {
			for (int i = 0; i < list.size(); i++) {
				BasicDataStreamBean pBasicDataStreamBean = (BasicDataStreamBean) list
						.get(i);
				// Each row is title, value and unit split by two spaces, e.g. "RPM  800  rpm\n".
				sb.append(pBasicDataStreamBean.getTitle() + "  "
						+ pBasicDataStreamBean.getValue() + "  "
						+ pBasicDataStreamBean.getUnit() + "\n");
			}
		} else if (list.get(0) instanceof BasicCombineMenuBean) {
			for (int i = 0; i < list.size(); i++) {
				BasicCombineMenuBean pBasicCombineMenuBean = (BasicCombineMenuBean) list
						.get(i);
				sb.append(pBasicCombineMenuBean.getTitle() + "  "
						+ pBasicCombineMenuBean.getValue() + "\n");
			}
		} else if (list.get(0) instanceof BasicMenuBean) {
			for (int i = 0; i < list.size(); i++) {
				BasicMenuBean pBasicMenuBean = (BasicMenuBean) list
						.get(i);
				sb.append(pBasicMenuBean.getTitle() + "\n");
			}
		} else if (list.get(0) instanceof BasicSpeciaFunctionBean) {
			for (int i = 0; i < list.size(); i++) {
				BasicSpeciaFunctionBean pBasicSpeciaFunctionBean = (BasicSpeciaFunctionBean) list
						.get(i);
				sb.append(pBasicSpeciaFunctionBean.getTitle() + "\n");
			}
		}
		return sb.toString();
	}

	/**
	 * Each inner list gives one line of titles, each followed by two spaces: [[A, B], [C]] gives
	 * "A  B  \nC  \n", and an empty inner list gives a blank line.
	 */
	public static String getSFPrintData(Context context,
			ArrayList<ArrayList<BasicSpeciaFunctionBean>> list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			ArrayList<BasicSpeciaFunctionBean> childList = list.get(i);

			for (int j = 0; j < childList.size(); j++) {
				BasicSpeciaFunctionBean pBasicSpeciaFunctionBean = childList
						.get(j);
				sb.append(pBasicSpeciaFunctionBean.getTitle() + "  ");

			}
			sb.append("\n");

		}
		return sb.toString();
	}

	public static int printDataPicNotitle(Context mContext,
			String printStrData) {
		int result;
		// Calls the base class's two-argument drawBitSecond, not the three-argument one in
		// NetPOSPrinterUtilPro.
		Bitmap bmp2 = NetPOSPrinterUtil.drawBitSecond(mContext, printStrData);
		Bitmap bmp1 = NetPOSPrinterUtilPro.drawBitFirst(mContext);
		Bitmap bmp = NetPOSPrinterUtil.mixtureBitmap(bmp1, bmp2);
		// If the flag is true, the stored printerIp goes to printPic; otherwise the two-argument
		// printPic is used. Its int result is returned unchanged.
		if (PreferencesManager.getInstance(mContext).get(
				Constants.IS_SHOW_PRINTER_SET, false)) {
			result = NetPOSPrinterUtil.printPic(mContext, bmp,
					PreferencesManager.getInstance(mContext).get(
							Constants.printerIp));
		} else {
			result = NetPOSPrinterUtil.printPic(mContext, bmp);
		}
		return result;
	}

	public static int printDataPic(Context mContext, String printStrData) {
		int result;
		Bitmap bmp2 = NetPOSPrinterUtilPro.drawBitSecond(mContext,
				printStrData,null);
		Bitmap bmp1 = NetPOSPrinterUtilPro.drawBitFirst(mContext);
		Bitmap bmp = NetPOSPrinterUtil.mixtureBitmap(bmp1, bmp2);
		if (PreferencesManager.getInstance(mContext).get(
				Constants.IS_SHOW_PRINTER_SET, false)) {
			result = NetPOSPrinterUtil.printPic(mContext, bmp,
					PreferencesManager.getInstance(mContext).get(
							Constants.printerIp));
		} else {
			result = NetPOSPrinterUtil.printPic(mContext, bmp);
		}
		return result;
	}
	
	/**
	 * Follows the same flow as printDataPic(Context, String), but passes diagnoseRunningInfo so
	 * the car name and version can be printed.
	 */
	public static int printDataPic(Context mContext, String printStrData, DiagnoseRunningInfo diagnoseRunningInfo) {
		int result;
		Bitmap bmp2 = NetPOSPrinterUtilPro.drawBitSecond(mContext,
				printStrData,diagnoseRunningInfo);
		Bitmap bmp1 = NetPOSPrinterUtilPro.drawBitFirst(mContext);
		Bitmap bmp = NetPOSPrinterUtil.mixtureBitmap(bmp1, bmp2);
		if (PreferencesManager.getInstance(mContext).get(
				Constants.IS_SHOW_PRINTER_SET, false)) {
			result = NetPOSPrinterUtil.printPic(mContext, bmp,
					PreferencesManager.getInstance(mContext).get(
							Constants.printerIp));
		} else {
			result = NetPOSPrinterUtil.printPic(mContext, bmp);
		}
		return result;
	}

}
