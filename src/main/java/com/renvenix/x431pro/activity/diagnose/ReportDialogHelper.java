/*
 * Creates, shows and tracks the report dialogs (photo selection, report info or shop info, company
 * photo, format, tester info) and routes activity results to whichever of them is showing. The
 * constructor registers the helper in a BaseActivity's result-handler map under the class name, so
 * that activity forwards onActivityResult here, and dismissAllDialogs closes the dialogs and
 * removes that entry. A result is only applied to a dialog that showDialog has already created and
 * that is still showing. A static helper also builds a file-name-safe report name from make, VIN,
 * report type and time.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.socket.bean.CarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ImagePathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.date.SettingKeys;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.CompanyInfoDialog;
import com.renvenix.x431pro.widget.dialog.PhotoSelectDialog;
import com.renvenix.x431pro.widget.dialog.ReportFormatDialog;
import com.renvenix.x431pro.widget.dialog.ReportInfoDialog;
import com.renvenix.x431pro.widget.dialog.ShopInfoDialog;
import com.renvenix.x431pro.widget.dialog.TesterInfoDialog;

import java.util.HashMap;

/**
 * Encapsulate the logic of all report dialogs
 *
 */
public class ReportDialogHelper implements ActivityCallback {

	/**
	 * Each field stays null until showDialog creates it: countryDialog holds a ShopInfoDialog,
	 * shopInfoDialog a TesterInfoDialog and shopPhotoDialog a CompanyInfoDialog.
	 */
	private ShopInfoDialog countryDialog;
	private TesterInfoDialog shopInfoDialog;
	private ReportFormatDialog formatDialog;
	private CompanyInfoDialog shopPhotoDialog;
	private PhotoSelectDialog photoDialog;

	private ReportInfoDialog reportOptionDialog;

	/**
	 * Owner passed to every dialog constructor and used to remove the result handler.
	 */
	private Activity activity;


	public ReportDialogHelper(Activity activity){
		this.activity=activity;
		// Only a BaseActivity has the resultHandlers map, so with any other activity the dialogs
		// still work but never receive results here.
		if (activity instanceof BaseActivity) {
			setActivity((BaseActivity) activity);
		}
	}
	/**
	 * Registers this helper as an activity result handler
	 *
	 * @param activity BaseActivity
	 */
	private void setActivity(BaseActivity activity) {
		// The map is created lazily, and because the key is the fixed class name, a second helper
		// on the same activity replaces the first one's entry.
		if (activity != null) {
			String activityName = ReportDialogHelper.class.getName();
			if (activity.resultHandlers == null) {
				activity.resultHandlers = new HashMap<String, ActivityCallback>();
			}
			if (activityName != null) {
				activity.resultHandlers.put(activityName, this);
			}
		}
	}


	@Override
	public final void onActivityResult(int requestcode, int resultcode, Intent data) {
		// Company photo flow: on RESULT_OK, code 1 crops cameraPath into cropPath when cropping is
		// supported, 2 resolves the returned URI to a path and crops it, and 4 displays cropPath
		// and stores it in shopInfo; any other result code deletes the cameraPath file.
		if (shopPhotoDialog != null && shopPhotoDialog.isShowing()) {
			if (resultcode == Activity.RESULT_OK) {
				switch (requestcode) {
					case 1:
						if (AppUtils.isCropSupported()) {
							shopPhotoDialog.cropHelper.crop(CompanyInfoDialog.cameraPath, CompanyInfoDialog.cropPath);
						}
						break;
					case 2:
						shopPhotoDialog.selectedPhotoPath = ImagePathUtils.getPath(shopPhotoDialog.getOwnerActivity(), data.getData());
						shopPhotoDialog.cropHelper.crop(shopPhotoDialog.selectedPhotoPath, CompanyInfoDialog.cropPath);
						// photoChanged is set as soon as a picked image is sent to cropping,
						// before the crop result arrives with code 4.
						shopPhotoDialog.photoChanged = true;
						break;
					case 4:
						ImageLoader.getInstance().displayImage("file://" + CompanyInfoDialog.cropPath, shopPhotoDialog.shopPhotoView);
						if (shopPhotoDialog.shopInfo != null) {
							shopPhotoDialog.shopInfo.setShopPhoto(CompanyInfoDialog.cropPath);
						}
						shopPhotoDialog.photoChanged = true;
						break;
					default:
						break;
				}
			} else {
				FileUtils.deleteFile(CompanyInfoDialog.cameraPath);
			}
		}
		// Photo selection flow: codes 1 and 4 work as in the company photo flow, 2 uses the picked
		// path directly without cropping, and 3 takes a bitmap from the data extra, saves it and
		// records cropPath as the selected file.
		if (photoDialog != null && photoDialog.isShowing()) {
			if (resultcode == Activity.RESULT_OK) {
				switch (requestcode) {
					case 1:
						if (AppUtils.isCropSupported()) {
							photoDialog.cropHelper.crop(PhotoSelectDialog.cameraPath, PhotoSelectDialog.cropPath);
						}
						break;
					case 2: {
						String path = ImagePathUtils.getPath(photoDialog.getOwnerActivity(), data.getData());
						photoDialog.setPhotoPath(path);
						// The chosen path is stored in preferences under report_select_image_path;
						// codes 3 and 4 write the same key.
						photoDialog.preferences.putString("report_select_image_path", path);
						break;
					}
					case 3:
						if (data != null) {
							Bundle extras = data.getExtras();
							if (extras != null) {
								// The old bitmap is recycled before the field is replaced, so only
								// the newly shown one remains in use.
								if (photoDialog.photoBitmap != null) {
									photoDialog.photoBitmap.recycle();
								}
								photoDialog.photoBitmap = (Bitmap) extras.getParcelable("data");
								photoDialog.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
								photoDialog.photoView.setImageBitmap(photoDialog.photoBitmap);
								photoDialog.photoView.setVisibility(View.VISIBLE);
								PhotoSelectDialog.saveBitmap(photoDialog.photoBitmap);
								PhotoSelectDialog.selectedPath = PhotoSelectDialog.cropPath;
								photoDialog.preferences.putString("report_select_image_path", PhotoSelectDialog.selectedPath);
							}
						}
						break;
					case 4:
						if (photoDialog.photoBitmap != null) {
							photoDialog.photoBitmap.recycle();
						}
						photoDialog.photoBitmap = BitmapFactory.decodeFile(PhotoSelectDialog.cropPath);
						photoDialog.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
						photoDialog.photoView.setImageBitmap(photoDialog.photoBitmap);
						photoDialog.photoView.setVisibility(View.VISIBLE);
						PhotoSelectDialog.selectedPath = PhotoSelectDialog.cropPath;
						photoDialog.setPhotoPath(PhotoSelectDialog.selectedPath);
						photoDialog.preferences.putString("report_select_image_path", PhotoSelectDialog.selectedPath);
						break;
					default:
						break;
				}
			} else {
				FileUtils.deleteFile(PhotoSelectDialog.cameraPath);
			}
		}
		// Shop info flow: 4 shows the cropped image, 2000 carries a country name in the display
		// extra, and 1 and 2 behave as in the company photo flow.
		if (countryDialog != null && countryDialog.isShowing()) {
			if (resultcode == Activity.RESULT_OK) {
				if (requestcode == 4) {
					ImageLoader.getInstance().displayImage("file://" + ShopInfoDialog.cropPath, countryDialog.shopPhotoView);
					if (countryDialog.shopInfo != null) {
						countryDialog.shopInfo.setShopPhoto(ShopInfoDialog.cropPath);
					}
					countryDialog.photoChanged = true;
				} else if (requestcode != 2000) {
					switch (requestcode) {
						case 1:
							if (AppUtils.isCropSupported()) {
								countryDialog.cropHelper.crop(ShopInfoDialog.cameraPath, ShopInfoDialog.cropPath);
							}
							break;
						case 2:
							countryDialog.selectedPhotoPath = ImagePathUtils.getPath(countryDialog.getOwnerActivity(), data.getData());
							countryDialog.cropHelper.crop(countryDialog.selectedPhotoPath, ShopInfoDialog.cropPath);
							countryDialog.photoChanged = true;
							break;
						default:
							break;
					}
				} else {
					// country picked from the country list
					String country = data.getExtras().getString("display");
					// An empty country name leaves both the text view and shopInfo unchanged.
					if (!TextUtils.isEmpty(country)) {
						countryDialog.countryText.setText(country);
						if (countryDialog.shopInfo != null) {
							countryDialog.shopInfo.setCountry(country);
						}
					}
				}
			} else {
				FileUtils.deleteFile(ShopInfoDialog.cameraPath);
			}
		}
	}

	/**
	 * Returns false, so this helper never consumes key events.
	 */
	@Override
	public final boolean onKeyDown(KeyEvent event) {
		return false;
	}

	@Override
	public final long getCallbackId() {
		return 0;
	}

	/**
	 * show Dialog
	 *
	 * @param callback ReportDialogCallback
	 * @param opt      operate type
	 * @param type     dialog type 0 ： photoDialog
	 *                 1 ： reportOptionDialog or countryDialog
	 *                 2 :  shopPhotoDialog
	 *                 3: formatDialog
	 *                 4: shopInfoDialog
	 * @param args     dialog arguments
	 */
	public final void showDialog(ReportDialogCallback callback, int opt, int type, String... args) {
		// Types 0 and 2 build a new dialog on every call and replace the field, so
		// dismissAllDialogs only reaches the latest one; types 1 and 3 reuse the first instance
		// with its original opt and callback, while type 4 reuses its instance but sets the
		// callback again each time.
		switch (type) {
			case 0: {
				// args[0] is always read; with opt 3, args[1] to args[4] are read too, so fewer
				// than five arguments throws ArrayIndexOutOfBoundsException.
				String from = args[0];
				if (opt == 3) {
					String phoneNum = args[1];
					String imieNum = args[2];
					String modelName = args[3];
					String softVersion = args[4];
					photoDialog = new PhotoSelectDialog(activity, opt, phoneNum, imieNum, modelName, softVersion);
					photoDialog.setCallback(callback, from);
					photoDialog.setCanceledOnTouchOutside(false);
					photoDialog.show();
				} else {
					photoDialog = new PhotoSelectDialog(activity, opt);
					photoDialog.setCallback(callback, from);
					photoDialog.setCanceledOnTouchOutside(false);
					photoDialog.show();
				}
				break;
			}
			case 1: {
				// The two dialogs are cached separately, so which one appears can change between
				// calls when any of these settings change.
				if (AppUtils.isReportInfoSupported() && !AppUtils.isShopReportMode() && !GDApplication.isShopEdition()
						&& !AppUtils.isShopInfoRequired(activity)) {
					if (reportOptionDialog == null) {
						reportOptionDialog = new ReportInfoDialog(activity, opt);
						reportOptionDialog.formatListener = callback;
						reportOptionDialog.setCanceledOnTouchOutside(false);
						reportOptionDialog.show();
					} else {
						reportOptionDialog.show();
					}
				} else {
					if (countryDialog == null) {
						countryDialog = new ShopInfoDialog(activity, opt);
						countryDialog.setReportFormatListener(callback);
						countryDialog.setCanceledOnTouchOutside(false);
						countryDialog.show();
					} else {
						countryDialog.show();
					}
				}
				break;
			}
			case 2: {
				shopPhotoDialog = new CompanyInfoDialog(activity, opt);
				shopPhotoDialog.setReportListener(callback);
				shopPhotoDialog.setCanceledOnTouchOutside(false);
				shopPhotoDialog.show();
				break;
			}
			case 3:// formatDialog
			{
				if (formatDialog == null) {
					formatDialog = new ReportFormatDialog(activity, opt);
				}
				// The format dialog is linked to the current photo dialog on every show, and that
				// link is null if type 0 was never shown.
				formatDialog.photoSelectDialog = photoDialog;
				formatDialog.show();
				break;
			}
			case 4:// shopInfoDialog
				if (shopInfoDialog == null) {
					shopInfoDialog = new TesterInfoDialog(activity, opt);
				}
				// Back presses and outside touches cannot close this dialog, so it closes from
				// within itself or through dismissAllDialogs.
				shopInfoDialog.reportOnConfirm = true;
				shopInfoDialog.reportHost = callback;
				shopInfoDialog.setCanceledOnTouchOutside(false);
				shopInfoDialog.setCancelable(false);
				shopInfoDialog.show();
				break;
			default:
				break;
		}

	}

	/**
	 * Dismisses every dialog still tracked and unregisters the result handler, after which
	 * activity results are no longer routed here.
	 */
	public final void dismissAllDialogs() {
		if (photoDialog != null) {
			photoDialog.dismiss();
		}
		if (reportOptionDialog != null) {
			reportOptionDialog.dismiss();
		}
		if (shopPhotoDialog != null) {
			shopPhotoDialog.dismiss();
		}
		if (countryDialog != null) {
			countryDialog.dismiss();
		}
		if (formatDialog != null) {
			formatDialog.dismiss();
		}
		if (shopInfoDialog != null) {
			shopInfoDialog.dismiss();
		}
		if (activity!=null&&activity instanceof BaseActivity){
			((BaseActivity)activity).removeResultHandler(ReportDialogHelper.class.getName());
		}

	}
	/**
	 * build report file name
	 *
	 * @return the report file name without characters that are invalid in file names
	 */
	public static String buildReportFileName(Context context,String strftime,int repoType) {
		// Result is make_VIN_title_time; for example make ABC, VIN V123, type 2 and time 18:30:05
		// give ABC_V123_ followed by the data_stream string, then _183005, and the final pass
		// strips any remaining reserved characters and spaces.
		StringBuilder builder=new StringBuilder();
		// Make falls back from the car series to DiagnoseInfo's make to the car_make resource, so
		// a make segment is always written; the VIN segment is skipped when all three VIN sources
		// are empty.
		CarInfo carInfo = DiagnoseManager.getInstance().getVehicleInfo();
		String make = "";
		if (null != carInfo) {
			make = carInfo.getCar_series();
		}
		if (StringUtils.isEmpty(make)){
			make=DiagnoseInfo.getInstance().getMake();
		}
		make = StringUtils.isEmpty(make) ? context.getString(R.string.car_make) : make;
		builder.append(make).append("_");

		String vin="";
		if (null != carInfo && !TextUtils.isEmpty(carInfo.getVin())) {
			vin = carInfo.getVin();
		} else {
			vin = DiagnoseInfo.getInstance().getVin();
		}
		if (TextUtils.isEmpty(vin)) {
			vin = PreferenceHelper.getInstance(context).getString("car_vin");
		}
		if (!StringUtils.isEmpty(vin)) {
			builder.append(vin).append("_");
		}
		// Types 3 and 4386 share the readiness title; an unlisted type adds no title, which leaves
		// two adjacent underscores before the time.
		switch (repoType){
			case 0:
				builder.append(context.getString(R.string.tv_fault_title));
				break;
			case 1:
				builder.append(context.getString(R.string.all_fault_title));
				break;
			case 2:
				builder.append(context.getString(R.string.data_stream));
				break;
			case 3:
				builder.append(context.getString(R.string.im_readiness_report_name));
				break;
			case 4386:
				builder.append(context.getString(R.string.im_readiness_report_name));
				break;
			case 7:
				builder.append(context.getString(R.string.adas));
				break;
			default:
				break;
		}
		// An empty time is replaced by the current time in the report time format.
		if (StringUtils.isEmpty(strftime)) {
			strftime = DateUtils.getCurrentTime(SettingKeys.REPORT_TIME_FORMAT);
		}
		builder.append("_").append(strftime.replace("-", "").replace(":", "").replace(" ", "").trim());
		// Removes backslash, slash and the characters : * ? " < > | plus spaces from the whole
		// name, including any inside the make, VIN or localized title.
		return builder.toString().replace("\\", "").replace("/", "")
				.replace(":", "").replace("*", "").replace("?", "")
				.replace("\"", "").replace("<", "").replace(">", "")
				.replace("|", "").replace(" ", "");
	}
	/**
	 * Implemented by the report screen to receive dialog outcomes: the chosen output format, an
	 * entered report name and requests to show an input dialog of a given type.
	 */
	public interface ReportDialogCallback {
		/**
		 * report output format
		 */
		void onSelectReportFormatBack();
		/**
		 * file name
		 */
		void onReportNameEntered(String inputReportName);
		/**
		 * Shows the input report dialog of the given type
		 * @param type
		 */
		void showInputReportDialog(int type);
	}
}
