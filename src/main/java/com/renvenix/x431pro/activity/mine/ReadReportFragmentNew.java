/*
 * Chooses the display from the "report_name" path. A .jpg or .png is decoded into a bitmap, a .pdf
 * is drawn into one tall bitmap, and any other path is read as text. The title comes from the
 * "title" argument, with the diagnosis-report string as fallback. The bottom menu offers print,
 * share and full screen through ReadReportButtonListener. Printing runs as request 20013: a bitmap
 * is printed and ReadReportHandler gets message 0, while text is printed with
 * ReadReportPrintCallback reporting back.
 */
package com.renvenix.x431pro.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;

/** Shows a saved report (text, picture or PDF), with print, share and full screen at the bottom. */
public class ReadReportFragmentNew extends BaseFragment {
	static final int REQ_PRINT = 20013;

	String filePath;
	String remoteReportUrl;
	ViewGroup bottomRightView;
	/**
	 * Told when a bitmap print has been handed off.
	 */
	final ReadReportHandler printHandler = new ReadReportHandler(this);
	private String reportText;
	private Bitmap reportImage;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_read_report, container, false);
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		filePath = args == null ? null : args.getString("report_name");
		remoteReportUrl = args == null ? null : args.getString("remoteReportURL");
		bottomRightView = (ViewGroup) view.findViewById(R.id.read_report_bottom);
		// The extension check is case-sensitive, so a name ending in ".PDF" is read as text.
		if (filePath != null && (filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".pdf"))) {
			reportImage = filePath.endsWith(".pdf") ? renderPdf(filePath) : BitmapFactory.decodeFile(filePath);
			ImageView image = (ImageView) view.findViewById(R.id.read_report_image);
			image.setImageBitmap(reportImage);
			image.setVisibility(View.VISIBLE);
		} else if (filePath != null) {
			reportText = FileUtils.readFile(filePath);
			((TextView) view.findViewById(R.id.read_report_text)).setText(reportText);
		}
		return view;
	}

	/** The pages of a PDF report one below the other, as the device's PDF engine draws them; null when it can't read the file. */
	private static Bitmap renderPdf(String path) {
		// Try-with-resources closes the renderer and then the descriptor, even when a page fails.
		try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
				PdfRenderer renderer = new PdfRenderer(fd)) {
			Bitmap sheet = null;
			for (int i = 0; i < renderer.getPageCount(); i++) {
				try (PdfRenderer.Page page = renderer.openPage(i)) {
					// The sheet is sized from the first page only: its width, and its height times
					// the page count. For example, 3 pages of 595x842 give 595x2526, and page i is
					// drawn at y = i times its own height.
					if (sheet == null) {
						sheet = Bitmap.createBitmap(page.getWidth(), page.getHeight() * renderer.getPageCount(), Bitmap.Config.ARGB_8888);
						// Filled white first so areas the renderer leaves transparent show as
						// white paper.
						sheet.eraseColor(Color.WHITE);
					}
					// Each page is rendered into its own bitmap before it is copied onto the
					// sheet.
					Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
					page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
					new Canvas(sheet).drawBitmap(bitmap, 0, i * page.getHeight(), null);
				}
			}
			// A file with zero pages never creates the sheet and returns null.
			return sheet;
		} catch (IOException | RuntimeException e) {
			// Any read or render error yields null, so the ImageView shows nothing and printing
			// falls back to the text path.
			return null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		setTitle(args != null && args.getString("title") != null ? args.getString("title")
				: getString(R.string.mine_tv_diagnosis_report));
		resetBottomRightMenuByFragment(bottomRightView, new ReadReportButtonListener(this), R.string.btn_print,
				R.string.btn_share, R.string.full_screen);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_PRINT) {
			if (reportImage != null) {
				PrintUtil.printBitmap(mContext, reportImage);
				printHandler.obtainMessage(0).sendToTarget();
			} else {
				// With no bitmap and no text, an empty string is printed.
				PrintUtil.printFileWithCallback(mContext, reportText == null ? "" : reportText,
						new ReadReportPrintCallback(this));
			}
			return null;
		}
		return super.doInBackground(requestCode);
	}
}
