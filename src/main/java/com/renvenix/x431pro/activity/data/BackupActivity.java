/*
 * Lists the entries of the backup root directory in a grid, lets the user select some of them and
 * copy them to removable storage, and opens a restore screen. onCreate reads two serial numbers
 * from preferences, builds the backup root path and gives it to a LoadFilesTask on a named pool
 * thread. All actions come from the bottom buttons through notifyBottomView: size calculation,
 * select-all toggling of the shared selectedFiles map, backup and restore. A backup first needs a
 * writable document tree. That tree comes either from a persisted grant or from a picker whose
 * result arrives in onActivityResult, and both paths end in checkBackupDirectory, which asks for
 * confirmation.
 */
package com.renvenix.x431pro.activity.data;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageVolume;
import android.support.v4.provider.DocumentFile;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.FileListener;
import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.fragment.RestoreBackupFragment;
import com.renvenix.x431pro.activity.data.model.FileInfo;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.CopyProgressDialog;

import message.thread.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件备份恢复界面
 */
public class BackupActivity extends BaseActivity {

	String currentPath;
	ConfirmDialog dialog;
	GridView gridView;
	String heavyDutySerialNo;
	ArrayList<FileInfo> fileList;
	FileAdapter adapter;
	boolean checkedAll;
	Handler handler;
	/**
	 * Holds the selected entries, keyed by file name with the path as the value. A second entry
	 * with the same name overwrites the first, and the backup button only checks that the map is
	 * not empty.
	 */
	Map<String, String> selectedFiles = new HashMap<String, String>();
	CopyProgressDialog loadingDialog;
	DialogInterface.OnCancelListener cancelListener = new BackupCancelListener(this);
	boolean loaded = false;
	String carSerialNo;
	/**
	 * The backup root is the external storage directory, then renvenix, then the product directory
	 * name.
	 */
	private String backupDir;
	/**
	 * 数据备份文件监听接口
	 */
	FileListener fileListener = new BackupFileListener(this);

	/**
	 * 递归获取文件夹大小 Folder size.
	 */
	long getFolderSize(File file, FileInfo fileInfo, Long depth) {
		// Adds up the lengths of all regular files under the path by recursion, and a plain file
		// returns its own length. For example, a folder holding files of 10 and 20 bytes and a
		// subfolder with one 5-byte file gives 35.
		Long foldersize = 0L;
		depth = depth + 1L;
		if (file.isFile()) {
			return file.length();

		}
		// listFiles returns null for a path that is not a directory or on an I/O error, so such a
		// path adds nothing to the total.
		File fileList[] = file.listFiles();
		if (fileList != null) {
			for (int i = 0; i < fileList.length; i++) {
				foldersize += getFolderSize(fileList[i], fileInfo, depth);
			}

		}
		return foldersize;
	}

	/**
	 * Wraps the tree URI. When it still exists as a directory, the user must confirm the backup,
	 * and the confirm listener receives the URI. Otherwise the no-storage dialog is shown. The
	 * dialog field is replaced each time, so it only refers to the latest dialog.
	 */
	private void checkBackupDirectory(Uri uri) {
		DocumentFile mwpFiles = DocumentFile.fromTreeUri(this, uri);
		if (mwpFiles.exists() && mwpFiles.isDirectory()) {
			dialog = new ConfirmDialog(activityContext, R.string.backup_file_warnning);
			// Custom themes use title style 1, here and in the no-storage dialog.
			if (GDApplication.isCustomTheme())
				dialog.setTitleStyle(1);
			dialog.setPositiveButton(R.string.okay, true, new BackupConfirmListener(this,uri));
			dialog.setNegativeButton(R.string.cancel, true, new BackupCancelClickListener(this));
			dialog.show();
		} else {
			updateButtonLayouts();
		}
	}

	/**
	 * Only shows a one-button dialog with the no_upan message. It is used whenever no removable
	 * volume, path or usable tree is found.
	 */
	private void updateButtonLayouts() {
		dialog = new ConfirmDialog(activityContext, R.string.no_upan);
		if (GDApplication.isCustomTheme())
			dialog.setTitleStyle(1);
		dialog.setPositiveButton(R.string.okay, true, new NoStorageConfirmListener(this));
		dialog.show();
	}

	/**
	 * Handles the bottom buttons by index: 0 computes sizes, 1 toggles selection, 2 backs up and 3
	 * restores. The superclass handling runs first.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public final void notifyBottomView(int btnType, View v) {
		super.notifyBottomView(btnType, v);
		switch (btnType) {
		case 0:
			// Clears the loaded flag and shows a loading message, then starts the size task on a
			// new thread of its own rather than on the pool used for listing.
			loaded = false;
			LoadingDialog.showLoadingMessage(activityContext,
					getString(R.string.ait_loading_tip));
			new Thread(new FileSizeTask(this)).start();
			break;

		case 1: // Select files
			// The current label decides the direction. If it reads unselect, every entry is
			// cleared and the label goes back to select. Any other label selects every entry, so a
			// first press on a fresh screen checks every entry and relabels the button unselect.
			String action = getButtonText(1);
			boolean check = false;
			if (getString(R.string.common_unselect).equals(action)) {
				action = getString(R.string.common_select);
				check = false;
				setButtonText(1, action);
				setBottomButtonPressed(1, check);
			} else {
				action = getString(R.string.common_unselect);
				check = true;
				setButtonText(1, action);
				setBottomButtonPressed(1, check);
			}
			// Applies the choice to each adapter entry and mirrors it in selectedFiles, so the map
			// and the check marks stay in step. The adapter must already be set when this button
			// is pressed.
			for (FileInfo fileInfo : adapter.files) {
				if (check) {
					selectedFiles.put(fileInfo.getFileName(), fileInfo.getFilePath());
				} else {
					selectedFiles.remove(fileInfo.getFileName());
				}
				fileInfo.setCheck(check);
			}
			adapter.notifyDataSetChanged();
			break;
		case 2: // Do backup
			// A backup needs at least one selected entry. With none, only a toast is shown.
			if (selectedFiles.size() > 0) {

				// From API 24 the removable volume is requested through an access intent. The
				// result comes back to onActivityResult with request code 1.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// Find the removable storage volume
					StorageVolume volume = StorageHelper
							.findRemovableVolume(activityContext);
					if (volume == null) {
						updateButtonLayouts();
						return;
					}
					// If it's not null, then create a new intent to go browse
					// to that
					// directory
					Intent intent = volume.createAccessIntent(null);
					if (intent == null) { // from Android Q the volume is picked as a document tree
						intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
					}
					startActivityForResult(intent, 1);

				} else {
					// Below API 24, an empty removable path means there is no removable storage.
					if ("".equals(StorageHelper.getRemovableStoragePath(activityContext))) {
						updateButtonLayouts();
						return;
					}

					boolean canWrite = false;
					boolean isDirectory = false;
					Uri lastUri = null;
					// Scans the persisted grants for one that is both readable and writable and
					// still resolves to an existing directory, and the last such grant wins.
					// canWrite and isDirectory are set together with lastUri, so either flag being
					// true means lastUri is not null.
					for (UriPermission p : this.getContentResolver()
							.getPersistedUriPermissions()) {
						if (p.isReadPermission() && p.isWritePermission()) {
							DocumentFile root = DocumentFile.fromTreeUri(activityContext, p.getUri());
							if (!root.exists() || !root.isDirectory())
								continue;
							isDirectory = true;
							canWrite = true;
							lastUri = p.getUri();
						}
					}
					if (canWrite || isDirectory) {
						checkBackupDirectory(lastUri);
					} else {
						// With no usable grant the user picks a tree, and onActivityResult
						// persists it.
						startActivityForResult(new Intent(
								Intent.ACTION_OPEN_DOCUMENT_TREE), 1);
					}
				}
			} else {
				Toast.makeText(activityContext, R.string.common_unselect_any,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 3: // Restore from a picked storage tree
			// Adds the restore fragment with no container and no back stack entry.
			// commitAllowingStateLoss lets the transaction commit even after the state has been
			// saved.
			getFragmentManager().beginTransaction().add(new RestoreBackupFragment(), null).commitAllowingStateLoss();
			break;

		}
	}


	/**
	 * Handles any request code. It expects the picked tree URI in data when the result is OK. The
	 * grant is persisted so the same tree is found by the scan on later backups, and the tree is
	 * then checked and confirmed.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			final Uri uri = data.getData();
			// Persist the URI permission so that it can be used later.
			getContentResolver().takePersistableUriPermission(uri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			checkBackupDirectory(uri);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activityContext and the serial numbers are set before the grid exists, because the
		// adapter compares file names against carSerialNo and heavyDutySerialNo.
		activityContext = this;
		fileList = new ArrayList<FileInfo>();
		carSerialNo = PreferenceHelper.getInstance(activityContext).getString("carSerialNo");
		heavyDutySerialNo = PreferenceHelper.getInstance(activityContext).getString("heavydutySerialNo");
		backupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/renvenix/" + StoragePaths.productDirName;
		setContentView(R.layout.backup_folder);
		setTitleContent(R.string.backup_restore);
		setBottomButtons(R.string.file_size, R.string.common_select, R.string.backup, R.string.restore);
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new FileItemClickListener(this));

		// The handler is created before the listing task is started.
		handler = new BackupHandler(this);

		ThreadPoolManager.getInstance(BackupActivity.class
				.getName()).execute(
				new LoadFilesTask(this, backupDir));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back first pops this activity's fragment back stack. With nothing on the stack, it shows the
	 * settings activity in the parent and destroys this activity by its simple class name. The key
	 * is consumed in both cases, and the parent must be a MainActivity for the casts to succeed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				((MainActivity) getParent()).showActivity(
						SettingActivityForMacto.class, null);
				((MainActivity) getParent()).getLocalActivityManager()
						.destroyActivity(
								BackupActivity.class.getSimpleName(),
								true);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Caches the views of one grid cell, so getView looks them up only when it inflates a new
	 * cell.
	 */
	final class ViewHolder {
		ImageView fileTypeIcon;
		ImageView checkIcon;
		TextView nameText;
		TextView infoText;
		TextView sizeText;

	}


	/**
	 * Shows the FileInfo list in the grid. The list is held by reference, so changes made to it
	 * appear after notifyDataSetChanged.
	 */
	final class FileAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		ArrayList<FileInfo> files;

		public FileAdapter(Context context, ArrayList<FileInfo> files) {
			this.context = context;
			this.files = files;
			this.inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		/**
		 * Folders are view type 0 and everything else is type 1, which fits the count of 2 from
		 * getViewTypeCount. Both types inflate the same layout.
		 */
		@Override
		public int getItemViewType(int position) {
			FileInfo fileInfo = files.get(position);
			if (fileInfo.getFileType()== FileInfo.FileType.FLODER) {
				
				return 0;
			} else {
				return 1;
			}

		}

		/**
		 * @see android.widget.Adapter#getView(int, View,
		 *      ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			int type = getItemViewType(position);
			FileInfo file = (FileInfo) getItem(position);

			// A new cell is inflated only when no recycled view is given. Recycled cells reuse the
			// holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.backup_folder_item,
						parent, false);
				holder.fileTypeIcon = (ImageView) convertView
						.findViewById(R.id.file_type);
				holder.nameText = (TextView) convertView.findViewById(R.id.file_name);
				holder.infoText = (TextView) convertView
						.findViewById(R.id.file_info);
				holder.sizeText = (TextView) convertView
						.findViewById(R.id.file_size);
				holder.checkIcon = (ImageView)convertView.findViewById(R.id.check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The checked image comes from a theme attribute, while the unchecked image is a fixed
			// drawable.
			holder.checkIcon.setImageResource(
				file.isCheck()?
						AppUtils.getAttrResourceId(context, R.attr.matco_check_box_checked) :
						R.drawable.matco_check_box_normal);
			// With an empty size string, the size text is left unchanged.
			if (!StringUtils.isEmpty(file.getFileSize()))
				holder.sizeText.setText(file.getFileSize());

			switch (file.getFileType()) {
			case FLODER:
				holder.fileTypeIcon.setImageResource(R.drawable.file_folder);
				break;
			case FILE:
				holder.fileTypeIcon.setImageResource(R.drawable.file);
				break;

			default:
				break;
			}
			// DIAGNOSTIC, Log, images and MaxdriveData get fixed descriptions, and the car and
			// truck serial folders share one text. Any other name gets empty text.
			if("DIAGNOSTIC".equals(file.getFileName())){
				holder.infoText.setText(context.getString(R.string.backup_item_text_1));
			}else if(file.getFileName().equals(carSerialNo)){
				holder.infoText.setText(context.getString(R.string.backup_item_text_3));
			}else if("Log".equals(file.getFileName())){// Log document.
				holder.infoText.setText(context.getString(R.string.backup_item_text_4));
			}else if("images".equals(file.getFileName())){// images.
				holder.infoText.setText(context.getString(R.string.backup_item_text_2));
			}else if("MaxdriveData".equals(file.getFileName())){
				holder.infoText.setText(context.getString(R.string.maxflight).toUpperCase());
			} else if(file.getFileName().equals(heavyDutySerialNo)){ // Truck document .
				holder.infoText.setText(context.getString(R.string.backup_item_text_3));
			} else {
				holder.infoText.setText("");
			}
			holder.nameText.setText(file.getFileName());
			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
	}


}
