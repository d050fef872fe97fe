/*
 * Previews one picture from the launching intent's data Uri and returns its file path to the
 * caller. A background AsyncTask resolves the Uri to a path, decodes the image bounded by the
 * screen size, turns it upright using its EXIF orientation and writes the result through
 * FileTool.cache while a progress dialog is shown. When loading ends, either the dialog is hidden
 * and the bitmap displayed, or an error toast is shown and the activity finishes. Tapping the
 * button sets RESULT_OK with the path as the result data, and onDestroy recycles both bitmaps.
 */
package com.renvenix.newgolo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.Tool.BitmapTool;
import com.renvenix.golo3.utils.FileTool;
import com.renvenix.newgolo.Tool.CommonTool;
import com.renvenix.newgolo.utils.ScreenManager;

import java.io.File;
import java.io.IOException;

/** Activity to display a picture given by the intent's uri. The user can tap
 * send and the path of the picture is returned to the calling activity */
public class PicturePreviewActivity extends Activity implements View.OnClickListener {
	private Button mSendBtn;
	private ImageView mImageView;
	protected static final String TAG = "PicturePreviewActivity";
	private ProgressDialog dialog;
	private Context mContext;
	private String path;
	private final static String EXTRA_BG = "bg";
	private Bitmap bitmap;
	private Bitmap bitmap_rota;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		ScreenManager.getInstance().push(this);
		setContentView( R.layout.im_picture_preview );
		mContext = this;
		
		// The dialog is created on the first call and shown if it is not already showing.
		showDialog();
		initView();
		// A non-empty "bg" extra only relabels the button; the result returned on tap is the same.
		if(!TextUtils.isEmpty(this.getIntent().getStringExtra(EXTRA_BG))){
			mSendBtn.setText(this.getString(R.string.bg_setting_string));
		}
		loadPicture();
	}

	private void loadPicture() {
		new AsyncTask<Void, Void, String>() {
			private int width;
			private int height;
			@Override
			protected String doInBackground( Void... params ) {
				// Screen size is read first so decodeBitmap can bound the decoded image by width
				// and height.
				getWindowRounds();

				path = CommonTool.uriToPath(mContext,
						getIntent().getData());
				Log.i(TAG, "CommonTool.uriToPath:"+path);
				if ( path != null ) {
					int degree = readPictureDegree(path);
					try{
						bitmap = BitmapTool.decodeBitmap( path, width, height );
						if(bitmap == null){
							Log.i(TAG, "bitmap is null");
						}
						// If decoding gave null, the rotation call throws on getWidth, the catch
						// logs it and bitmap_rota stays null, so "not a image" is returned.
						bitmap_rota = rotaingImageView( degree, bitmap );
						FileTool.cache( new File( path ), bitmap_rota );
					}catch (Exception e) {
						e.printStackTrace();
					}
					if ( bitmap_rota == null )
						return "not a image";
				} else {
					return "uri error";
				}
				// A null result means success; onPostExecute treats any non-empty string as a
				// message to toast.
				return null;
			}

			@Override
			protected void onPostExecute( String result ) {
				// On error the dialog is not hidden here; showError finishes the activity and
				// onDestroy dismisses it.
				if ( !TextUtils.isEmpty(result) ) {
					showError( result );
				} else {
					if ( bitmap_rota != null ) {
						// The activity may already be finishing when the background work ends, so
						// the view is left alone then.
						if(!isFinishing()){
							mImageView.setImageBitmap( bitmap_rota );
							Log.i(TAG, "mImageView.setImageBitmap(bitmap_rota);");
						}
					}
					hideDialog();
					Log.i(TAG, "load finish");
				}
			}
			
			private void getWindowRounds() {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics( dm );
				width = dm.widthPixels;
				height = dm.heightPixels;
				Log.i(TAG, "getWindowRounds width:"+width+", height:"+height);
			}
		}.execute();
	}

	private void initView() {
		mImageView = (ImageView) findViewById( R.id.im_picture_preview_image );
		mSendBtn = (Button) findViewById( R.id.im_picture_preview_button );
		mSendBtn.setOnClickListener( this );
	}

	protected void showError( String msg ) {
		Toast.makeText( this, msg, Toast.LENGTH_LONG ).show();
		finish();
	}

	protected void showDialog() {
		if ( dialog == null ) {
			dialog = new ProgressDialog( this );
		}
		if ( !dialog.isShowing() ) {
			dialog.show();
		}
	}

	protected void hideDialog() {
		if ( dialog != null && dialog.isShowing() ) {
			dialog.dismiss();
			// Clearing the field makes a later showDialog build a new dialog instead of reusing
			// the dismissed one.
			dialog = null;
		}
	}

	@Override
	public void onClick( View view ) {
		if ( view.getId() == R.id.im_picture_preview_button ) {
			// path is written by the background task, so a tap before it resolves the Uri returns
			// RESULT_CANCELED.
			if ( path != null ) {
				Intent intent = new Intent();
				intent.setData( Uri.parse( path ) );
				this.setResult( RESULT_OK, intent );
				Log.e("cy_set_result", "ok");
			} else {
				this.setResult( RESULT_CANCELED );
				Log.e("cy_set_result", "cancled");
			}
			this.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		if(bitmap_rota != null && !bitmap_rota.isRecycled()){
			bitmap_rota.recycle();
			bitmap_rota = null;
		}
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		hideDialog();
		ScreenManager.getInstance().pop(this);
		super.onDestroy();
	}
	
	/*
	 * 旋转图片
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView( int angle, Bitmap bitmap ) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// createBitmap fits the output to the rotated bounds, so for 90 or 270 degrees a 4000x3000
		// bitmap comes back as 3000x4000, while 180 keeps the size.
		matrix.postRotate( angle );
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true );
		Log.i(TAG, "angle:"+angle);
		if(resizedBitmap == null){
			Log.i(TAG, "resizedBitmap is null");
		}
		return resizedBitmap;
	}

	/*
	 * 读取图片属性：旋转的角度
	 * @param path 图片绝对路径
	 * @return degree旋转的角度
	 */
	public int readPictureDegree( String path ) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface( path );
			// Only the three pure rotation tags change the angle; a normal, flipped, transposed or
			// missing orientation, or an unreadable file, gives 0.
			int orientation = exifInterface.getAttributeInt( ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL );
			switch ( orientation ) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		return degree;
	}
}
