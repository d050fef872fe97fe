/*
 * Renders a local PDF as a vertical stack of screen-wide bitmaps inside a ScrollView and can add
 * bottom buttons whose clicks go to a separate item listener. onCreateFragmentView reads the path
 * and the remote report address from the bundle and builds the empty page container.
 * onActivityCreated then fills that container through showPages, so showPages depends on
 * pagesLayout already existing. A print request that arrives in doInBackground is passed back to
 * the UI thread, which closes the loading dialog and prints the same file.
 */
package com.renvenix.x431pro.activity.info;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

/** Shows the PDF at "file_path" page by page through Android's PdfRenderer, with print, share and QR buttons. */
public class PdfSearchFragment extends BaseFragment {
	String filePath;
	String remoteReportUrl;
	LinearLayout pagesLayout;
	int pageCount;
	private final BottomMenuListener menuListener = new PdfSearchItemListener(this);

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment's own bundle wins over the arguments. When neither exists, filePath stays
		// null and showPages shows the missing-file message.
		Bundle bundle = getBundle() != null ? getBundle() : getArguments();
		if (bundle != null) {
			filePath = bundle.getString("file_path");
			remoteReportUrl = bundle.getString("remoteReportURL");
		}
		ScrollView scrollView = new ScrollView(getActivity());
		pagesLayout = new LinearLayout(getActivity());
		pagesLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(pagesLayout);
		return scrollView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showPages();
		Bundle bundle = getBundle() != null ? getBundle() : getArguments();
		// Buttons appear only when the caller sets isShowBtn, giving one to three of them. The QR
		// share button is added only if a remote report address came in, and print is left out
		// when printing is hidden.
		if (bundle != null && bundle.getBoolean("isShowBtn", false)) {
			boolean qr = !TextUtils.isEmpty(remoteReportUrl);
			if (AppUtils.isPrintHidden(mContext)) {
				if (qr) {
					initBottomView(null, R.string.btn_share, R.string.report_qr_code_share);
				} else {
					initBottomView(null, R.string.btn_share);
				}
			} else if (qr) {
				initBottomView(null, R.string.btn_print, R.string.btn_share, R.string.report_qr_code_share);
			} else {
				initBottomView(null, R.string.btn_print, R.string.btn_share);
			}
		}
	}

	void showPages() {
		// Clearing the old pages and the count first lets a repeated call rebuild the view instead
		// of appending to it.
		pagesLayout.removeAllViews();
		pageCount = 0;
		if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
			TextView empty = new TextView(getActivity());
			empty.setText(R.string.report_file_unexists);
			pagesLayout.addView(empty);
			return;
		}
		try {
			ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
			PdfRenderer renderer;
			try {
				renderer = new PdfRenderer(descriptor);
			} catch (Exception ex) {
				descriptor.close();
				throw ex;
			}
			try {
				int width = getResources().getDisplayMetrics().widthPixels;
				for (int i = 0; i < renderer.getPageCount(); i++) {
					PdfRenderer.Page page = renderer.openPage(i);
					// Each bitmap is as wide as the screen and keeps the page's aspect ratio. For
					// a 1080-pixel screen and a 612x792 page, the height is 1080*792/612 = 1397
					// after integer division. The Math.max guards keep a zero page width from
					// dividing by zero and a zero result from making an empty bitmap.
					Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())),
							Bitmap.Config.ARGB_8888);
					// The bitmap is filled with white before rendering so the page does not end up
					// on a transparent background.
					bitmap.eraseColor(Color.WHITE);
					page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
					// PdfRenderer allows only one open page at a time, so each page must be closed
					// before the next openPage.
					page.close();
					ImageView image = new ImageView(getActivity());
					image.setAdjustViewBounds(true);
					image.setImageBitmap(bitmap);
					pagesLayout.addView(image);
					pageCount++;
				}
			} finally {
				// The finally block releases the renderer even when a page fails partway through.
				// Pages already added stay on screen above the error text.
				renderer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			TextView error = new TextView(getActivity());
			error.setText(R.string.file_open_fail);
			pagesLayout.addView(error);
		}
	}

	@Override
	public void rightBottomClickEvent(int position, View view) {
		menuListener.onBottomMenuClick(position, view);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// Request 20013 does no background work here. It only switches to the UI thread to close
		// the loading dialog and print filePath. Any other code goes to the base class.
		if (requestCode == 20013) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LoadingDialog.dismissLoading(mContext);
					PrintUtil.printPdf(mContext, filePath);
				}
			});
			return null;
		}
		return super.doInBackground(requestCode);
	}
}
