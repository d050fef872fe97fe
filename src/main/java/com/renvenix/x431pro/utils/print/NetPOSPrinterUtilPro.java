/*
 * Builds a 384-pixel-wide white bitmap of report text for a network POS printer. drawBitSecond
 * reads workshop and vehicle details from PreferencesManager and writes a header that starts with
 * the current time. It then adds the car software lines when given, appends the caller's text, and
 * draws the wrapped layout onto a new canvas. The static fields are overwritten on every call and
 * keep the latest call's values.
 */
package com.renvenix.x431pro.utils.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.utils.NetPOSPrinterUtil;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.mibevik.expedition.pro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NetPOSPrinterUtilPro extends NetPOSPrinterUtil {
	private static TextPaint textPaint;
	private static String formattedTime;
	private static SimpleDateFormat formatter;
	private static Date curDate;
	private static Bitmap nBitmapSecond;

	/**
	 * Lines come in this order: time, serial number, repair plant, address, phone, fax, plate,
	 * then car name and version when present, and printStrData last.
	 */
	public static Bitmap drawBitSecond(Context context, String printStrData,
									   DiagnoseRunningInfo diagnoseRunningInfo) {
		String company_name = PreferencesManager.getInstance(context).get(
				"companyName");
		String company_address = PreferencesManager.getInstance(context).get(
				"companyAddress");
		String company_phone = PreferencesManager.getInstance(context).get(
				"companyPhoneNumber");
		String company_fax = PreferencesManager.getInstance(context).get(
				"companyFax");
		String license_plate_number = PreferencesManager.getInstance(context)
				.get("licensePlateNumberDiag");
		String serialNum = PreferencesManager.getInstance(context).get(
				"serialNo");
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		curDate = new Date(System.currentTimeMillis());
		formattedTime = formatter.format(curDate);
		// A missing preference becomes empty, so its line shows only the label; serialNum gets no
		// such default.
		if (company_name == null) {
			company_name = "";
		}
		if (company_address == null) {
			company_address = "";
		}
		if (company_phone == null) {
			company_phone = "";
		}
		if (company_fax == null) {
			company_fax = "";
		}
		if (license_plate_number == null) {
			license_plate_number = "";
		}
		StringBuffer ss = new StringBuffer();
		ss.append(context.getResources().getString(R.string.print_test_time)
				+ formattedTime + "\n");
		ss.append(context.getResources().getString(
				R.string.diagnose_report_serialnum)
				+ serialNum + "\n");
		ss.append(context.getResources().getString(
				R.string.diagnose_report_repairplant)
				+ company_name + "\n");
		ss.append(context.getResources().getString(
				R.string.diagnose_report_address)
				+ company_address + "\n");
		ss.append(context.getResources().getString(
				R.string.diagnose_report_tel)
				+ company_phone + "\n");
		ss.append(context.getResources().getString(
				R.string.diagnose_report_telmail)
				+ company_fax + "\n");
		ss.append(context.getResources().getString(
				R.string.diagnose_report_plate_number)
				+ license_plate_number + "\n");
		// Both car lines are added only when info is passed and neither value equals the empty
		// string; printDataPic(Context, String) passes null, which drops them.
		if (diagnoseRunningInfo != null && !"".equals(diagnoseRunningInfo.getSoftVersion()) && !"".equals(diagnoseRunningInfo.getCarSoftName())) {
			ss.append(context.getResources().getString(
					R.string.diagnose_report_carname)
					+ diagnoseRunningInfo.getCarSoftName() + "\n");
			ss.append(context.getResources().getString(
					R.string.diagnose_report_carver)
					+ diagnoseRunningInfo.getSoftVersion() + "\n");

		}
		ss.append(printStrData);
		textPaint = new TextPaint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(20);
		// The 384-pixel width with wrapping on fixes the line width, so the layout height, and
		// with it the bitmap height, grows with the number of wrapped 20-pixel text lines.
		StaticLayout layout = new StaticLayout(ss, textPaint, 384,
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		nBitmapSecond = Bitmap.createBitmap(384, layout.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(nBitmapSecond);
		// Fills the bitmap white before the black text is drawn.
		canvas.drawColor(Color.WHITE);
		layout.draw(canvas);
		return nBitmapSecond;

	}
}
