/*
 * Handles the choice made in a picker dialog. Item 0 launches the camera to save a photo into the
 * fragment's cache directory. Item 1 hands off to NormalWebFragment.chooseFileFromStorage, and any
 * other item does nothing. The target file is stored on the fragment as photoFile, so its path
 * stays available after the camera returns.
 */
package com.renvenix.x431pro.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

final class PhotoPickerListener implements DialogInterface.OnClickListener {
    final NormalWebFragment webFragment;

    PhotoPickerListener(NormalWebFragment baseFragment) {
        this.webFragment = baseFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The path is the cache directory string followed by the current milliseconds
                    // and .jpg. For example, a cacheDir of /c/ at 123 gives /c/123.jpg. No
                    // separator is added, so cacheDir must end with one.
                    this.webFragment.photoFile = new File(new StringBuilder(String.valueOf(this.webFragment.cacheDir)).append(System.currentTimeMillis()).append(".jpg").toString());
                    Uri imageUri;
                    // From API 24 on the output location goes through the media store instead of a file URI
                    if (Build.VERSION.SDK_INT >= 24) {
                        ContentValues contentValues = new ContentValues(1);
                        // _data is the media store's file path column, so the inserted row points
                        // at photoFile.
                        contentValues.put("_data", this.webFragment.photoFile.getAbsolutePath());
                        imageUri = this.webFragment.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        imageUri = Uri.fromFile(this.webFragment.photoFile);
                    }
                    // output is MediaStore.EXTRA_OUTPUT, telling the camera app where to write the
                    // full-size image.
                    intent.putExtra("output", imageUri);
                    // Started from the host activity, so the result for code 1001 is delivered to
                    // the activity's onActivityResult.
                    this.webFragment.getActivity().startActivityForResult(intent, 1001);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            case 1:
                NormalWebFragment.chooseFileFromStorage(this.webFragment);
                return;
            default:
                return;
        }
    }
}
