package com.renvenix.x431pro.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

/** Shows a saved report (text or picture), with print, share and full screen at the bottom. */
public class ReadReportFragmentNew extends BaseFragment {
	static final int REQ_PRINT = 20013;

	String filePath;
	String remoteReportUrl;
	ViewGroup bottomRightView;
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
		if (filePath != null && (filePath.endsWith(".jpg") || filePath.endsWith(".png"))) {
			reportImage = BitmapFactory.decodeFile(filePath);
			ImageView image = (ImageView) view.findViewById(R.id.read_report_image);
			image.setImageBitmap(reportImage);
			image.setVisibility(View.VISIBLE);
		} else if (filePath != null) {
			reportText = FileUtils.readFile(filePath);
			((TextView) view.findViewById(R.id.read_report_text)).setText(reportText);
		}
		return view;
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
				PrintUtil.printFileWithCallback(mContext, reportText == null ? "" : reportText,
						new ReadReportPrintCallback(this));
			}
			return null;
		}
		return super.doInBackground(requestCode);
	}
}
