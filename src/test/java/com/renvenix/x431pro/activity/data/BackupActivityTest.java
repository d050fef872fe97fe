/*
 * Runs a backup and then a restore through the documents contract, using a removable storage
 * volume backed by a temporary directory. FolderProvider serves that directory. Its document ids
 * are paths relative to storage; query lists one document or a folder's children, and call creates
 * a file or folder and returns its tree URI. The test writes a diagnostic file and starts a
 * backup, then answers the folder picker with the tree URI, confirms, and checks the copy. It then
 * deletes the local file, starts a restore, answers the picker, confirms, and checks that the file
 * is back. Content resolver stream suppliers tie the copy's document URI to the real file.
 */
package com.renvenix.x431pro.activity.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
	/**
	 * Static, because the provider instance Robolectric builds has to find the same folder; the
	 * test assigns it first, before the provider is created.
	 */
	static File storage;

	/** The storage folder that the picker grants: a plain directory served in the documents contract. */
	public static class FolderProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		private static String id(File file) {
			// Relativizes the file's URI against storage, so storage/usb/a.ini gives "usb/a.ini".
			// File.toURI ends an existing directory with a slash, so the usb folder gets "usb/",
			// which matches the tree id used in the test.
			return storage.toURI().relativize(file.toURI()).getPath();
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Turns the document id back into a file under storage.
			File file = new File(storage, DocumentsContract.getDocumentId(uri));
			// A URI ending in /children lists the folder's contents. Any other URI gives one row
			// if the file exists and an empty cursor if it does not.
			File[] files = uri.getPath().endsWith("/children") ? file.listFiles() : file.exists() ? new File[] {file} : new File[0];
			MatrixCursor cursor = new MatrixCursor(projection);
			for (File f : files) {
				// Every row allows creating children and writing, so the backup can make folders
				// and files anywhere under the tree.
				cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id(f)).add(Document.COLUMN_DISPLAY_NAME, f.getName())
						.add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
						.add(Document.COLUMN_FLAGS, Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_WRITE)
						.add(Document.COLUMN_SIZE, f.length());
			}
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The "uri" extra holds the parent document. The display name and MIME type decide the
			// child's name and whether it is made as a folder or as a file.
			Uri parent = extras.getParcelable("uri");
			File file = new File(new File(storage, DocumentsContract.getDocumentId(parent)), extras.getString(Document.COLUMN_DISPLAY_NAME));
			try {
				// A directory MIME type leads to mkdirs and any other type to createNewFile; an
				// IOException makes the call return null.
				boolean made = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? file.mkdirs() : file.createNewFile();
			} catch (IOException e) {
				return null;
			}
			Bundle out = new Bundle();
			// The new child's URI stays under the parent's tree and uses the id that id() derives.
			out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, id(file)));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void theSelectedDataIsCopiedToTheFolderThePickerGrantsAndRestoredFromIt() throws Exception {
		// A new temporary directory each run; its usb subfolder is the document the tree URI
		// points at.
		storage = Files.createTempDirectory("usb").toFile();
		new File(storage, "usb").mkdirs();
		StoragePaths.setRootDir(null);
		File data = new File(Environment.getExternalStorageDirectory(), "renvenix/x431pro/Diagnostic");
		data.mkdirs();
		Files.write(new File(data, "BMW.ini").toPath(), "V10.20".getBytes("UTF-8"));
		// Registers the provider under the same authority that the tree URI below uses.
		Robolectric.buildContentProvider(FolderProvider.class).create("com.example.usb.documents");
		StorageManager storageManager = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
		// A mounted, removable volume whose directory is storage, as a USB drive would appear.
		shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("usb", storage, "USB", Process.myUserHandle(),
				Environment.MEDIA_MOUNTED).setIsRemovable(true).build());

		Uri tree = DocumentsContract.buildTreeDocumentUri("com.example.usb.documents", "usb/");
		BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
		// The activity's list loads asynchronously, so the test waits for the adapter before
		// acting on it.
		PayFlowTestSupport.waitFor(() -> activity.adapter != null);
		activity.notifyBottomView(1, null);
		activity.notifyBottomView(2, null);
		// Takes the picker request from the activity's started-for-result queue and answers it
		// with RESULT_OK and the tree URI, as the system picker would.
		shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(tree));
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		// The backup asks for confirmation with the warning text before it copies anything.
		assertEquals(activity.getString(R.string.backup_file_warnning), confirm.getMessageView().getText().toString());
		File copy = new File(storage, "usb/renvenix/x431pro/Diagnostic/BMW.ini");
		// The backup writes to this exact document URI, which mirrors the local relative layout
		// under usb/; the supplier sends those writes to the real copy file.
		shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(DocumentsContract.buildDocumentUriUsingTree(tree,
				"usb/renvenix/x431pro/Diagnostic/BMW.ini"), () -> {
					try {
						return new FileOutputStream(copy);
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
				});
		// Confirming starts the copy, and the toast awaited next marks that it has finished.
		confirm.button1.performClick();

		PayFlowTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.backup_finished), ShadowToast.getTextOfLatestToast());
		assertEquals("V10.20", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));

		// Restore: the backed-up Diagnostic folder comes back into the local one.
		new File(data, "BMW.ini").delete();
		// Clearing the toasts makes the next wait stop at the restore toast, not the backup one
		// still on record.
		ShadowToast.reset();
		activity.notifyBottomView(3, null);
		// Runs the work posted by the restore action so that its picker request is queued before
		// it is peeked.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(tree));
		// The restore reads the same document URI, so the supplier serves the bytes from the
		// backup copy.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(DocumentsContract.buildDocumentUriUsingTree(tree,
				"usb/renvenix/x431pro/Diagnostic/BMW.ini"), () -> {
					try {
						return new FileInputStream(copy);
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
				});
		((ConfirmDialog) ShadowDialog.getLatestDialog()).button1.performClick();
		PayFlowTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.restore_finished), ShadowToast.getTextOfLatestToast());
		// The local file is back with the same contents it had before it was deleted.
		assertEquals("V10.20", new String(Files.readAllBytes(new File(data, "BMW.ini").toPath()), "UTF-8"));
	}
}
