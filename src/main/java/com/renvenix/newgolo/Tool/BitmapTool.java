/*
 * Turns image files, byte arrays, input streams, video files and web URLs into Android bitmaps,
 * shrinks them by sample size or JPEG quality, draws them onto new canvases, and writes them back
 * to files. Most decoders first read only the bounds with inJustDecodeBounds, derive an
 * inSampleSize from the file size or the dimensions, and then decode for real. Two static Options
 * objects, sampleOptions and byteArrayOptions, carry a sample size from one recursive retry to the
 * next after a failed decode and are set back to zero once a decode returns. getImageFromWebUri
 * downloads bytes, decodes them through decodeByteArray, saves them as PNG, and reports progress
 * through a PInteger.
 */
package com.renvenix.newgolo.Tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.renvenix.golo3.message.R;
import com.renvenix.golo3.utils.SignatureTool;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.data.dao.sharelog.ShareData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapTool {
	private static final String TAG = "BitmapTool";

	/**
	 * Decodes the file at full size. A decode failure or a caught OutOfMemoryError both give the
	 * caller null.
	 */
	public static Bitmap decodeCircleBitmap(String srcFile) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(srcFile);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return null;
		}
		return bitmap;
	}

	/**
	 * Same full-size decode as decodeCircleBitmap, with no sampling, and null on a decode failure
	 * or an out-of-memory error.
	 */
	public static Bitmap decodeBitmap(String srcFile) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(srcFile);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return null;
		}
		return bitmap;
	}

	/**
	 * Shared by every call to decodeBitmapBySize, including its recursive retries, so the sample
	 * size set on one attempt is doubled on the next; a new Options starts with inSampleSize 0.
	 */
	private static BitmapFactory.Options sampleOptions = new BitmapFactory.Options();

	// 根据文件大小进行采样解码，出错时以更大的采样率重试
	public static Bitmap decodeBitmapBySize(String srcFile, int maxKb) {
		if (srcFile == null) {
			return null;
		}
		Bitmap rtnBitmap = null;
		File editFile = new File(srcFile);
		if (!editFile.exists()) {
			return rtnBitmap;
		}
		try {
			// Whole kilobytes, rounded down, so a 1500-byte file counts as 1 KB and passes a maxKb
			// of 1.
			long source_size = editFile.length() / 1024;
			Log.i("jh", "source data size -------------------------"
					+ source_size);
			Log.i("jh", "maxKb size--------------------------------" + maxKb);
			if (source_size > maxKb) {
				// The first oversize attempt samples by 2, and each retry after an exception
				// doubles it to 4, then 8, keeping 1/4, 1/16 and 1/64 of the pixels.
				if (sampleOptions.inSampleSize == 0) {
					sampleOptions.inSampleSize = 2;
				} else {
					sampleOptions.inSampleSize *= 2;
				}
				Log.i("jh", "inSampleSize-------------------------"
						+ sampleOptions.inSampleSize);
				sampleOptions.inJustDecodeBounds = false;
				rtnBitmap = BitmapFactory.decodeFile(srcFile, sampleOptions);
				if (rtnBitmap == null) {
					// Resetting here keeps a failed decode from handing a larger sample size to
					// the next caller.
					sampleOptions.inSampleSize = 0;
					return null;
				}
				Log.i("jh", "bitmap is return-------------------------");
				// The JPEG encoding only feeds the logged size; the returned bitmap is the sampled
				// decode itself.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				rtnBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				Log.i("jh", "zip source data size ---------------------"
						+ (baos.toByteArray().length / 1000));
				// Reset so the next call starts again at 2.
				sampleOptions.inSampleSize = 0;
			} else {
				rtnBitmap = BitmapFactory.decodeFile(srcFile);
			}
		} catch (Exception | OutOfMemoryError e) {
			Log.i("jh", "e---------------------------------" + e);
			// Zero here means the failure came from the unsampled decode of a file within maxKb,
			// so there is nothing to double and the method gives up.
			if (sampleOptions.inSampleSize == 0) {
				return null;
			}
			// The file is still over maxKb, so the retry doubles the shared sample size before
			// decoding again.
			rtnBitmap = decodeBitmapBySize(srcFile, maxKb);
		}
		return rtnBitmap;
	}

	// 该函数同样是指定最大不能超过多少kb，但是会为了提高处理速度进行长度的压缩
	public static Bitmap BitmapCreateAssignThumbBySize(String filePath,
			int maxKB) {
		// Samples the decode by the ratio of file size to maxKB, lowers JPEG quality until the
		// bytes fit, and decodes those bytes again; files within maxKB decode at full size.
		// BitmapFactory rounds inSampleSize down to a power of two, so a 900 KB file with maxKB
		// 100 gets 9 and is decoded at 8.
		Bitmap bmpImage = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		// Height for a 100-pixel-wide thumbnail: an 800x600 image gives 600 * 100 / 800 = 75.
		int heightRatio = opts.outHeight * 100 / opts.outWidth;
		opts.outWidth = 100;
		opts.outHeight = heightRatio;
		try {
			File file = new File(filePath);
			long fileSize = file.length();
			long file_size = fileSize / 1024;
			if (file_size > maxKB) {
				opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// Integer division: a file under twice maxKB gives 1, so only the quality loop
				// shrinks it.
				opts.inSampleSize = (int) (file_size / maxKB);
				opts.inJustDecodeBounds = false;
				opts.outHeight = heightRatio;
				opts.outWidth = 100;
				bmpImage = BitmapFactory.decodeFile(filePath, opts);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int options = 100;
				bmpImage
						.compress(Bitmap.CompressFormat.JPEG, options, baos);
				// The bitmap is re-encoded and replaced by the decoded lower-quality bytes only
				// when the quality-100 JPEG is over maxKB; otherwise the sampled decode is
				// returned as is.
				if (baos.toByteArray().length / 1024 > maxKB) {
					// Each pass clears the buffer and compresses 5 points lower: 95, 90, 85 and so
					// on.
					while (baos.toByteArray().length / 1024 > maxKB) {
						baos.reset();
						options -= 5;
						bmpImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
					}
					ByteArrayInputStream isBm = new ByteArrayInputStream(
							baos.toByteArray());
					bmpImage = BitmapFactory.decodeStream(isBm, null, null);
				}
			} else {
				bmpImage = BitmapFactory.decodeFile(filePath);
			}
		} catch (Exception e) {
			bmpImage = null;
		}
		return bmpImage;
	}

	/**
	 * Same pipeline as BitmapCreateAssignThumbBySize, with a limit taken from the file size: 15 KB
	 * for files up to 200 KB and 200 KB above that.
	 */
	public static Bitmap BitmapCreateAssignThumb(String filePath) {
		Bitmap bmpImage = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int heightRatio = opts.outHeight * 100 / opts.outWidth;
		opts.outWidth = 100;
		opts.outHeight = heightRatio;
		try {
			File file = new File(filePath);
			long fileSize = file.length();
			long file_size = fileSize / 1024;
			int maxSize = 15;
			// Example: a 100 KB file keeps the limit of 15 and samples by 100 / 15 = 6; a 500 KB
			// file gets 200 and samples by 2.
			if (file_size > 200) {
				maxSize = 200;
			}
			if (file_size > maxSize) {
				opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				opts.inSampleSize = (int) (file_size / maxSize);
				opts.inJustDecodeBounds = false;
				opts.outHeight = heightRatio;
				opts.outWidth = 100;
				bmpImage = BitmapFactory.decodeFile(filePath, opts);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int options = 100;
				bmpImage
						.compress(Bitmap.CompressFormat.JPEG, options, baos);
				if (baos.toByteArray().length / 1024 > maxSize) {
					while (baos.toByteArray().length / 1024 > maxSize) {
						baos.reset();
						options -= 5;
						bmpImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
					}
					ByteArrayInputStream isBm = new ByteArrayInputStream(
							baos.toByteArray());
					bmpImage = BitmapFactory.decodeStream(isBm, null, null);
				}
			} else {
				bmpImage = BitmapFactory.decodeFile(filePath);
			}
		} catch (Exception e) {
			bmpImage = null;
		}
		return bmpImage;
	}

	/**
	 * Scales bmp so its longer side equals length and keeps the aspect ratio: 400x200 with length
	 * 100 gives scale 0.25 and a 100x50 result. The matrix scales each axis by the truncated new
	 * size over the old one, so the drawing fills the result exactly.
	 */
	public static Bitmap createThumb(Bitmap bmp, int length) {
		int oriWidth = bmp.getWidth();
		int oriHeight = bmp.getHeight();
		int maxBorder = 0;
		maxBorder = (oriWidth > oriHeight) ? oriWidth : oriHeight;
		float scale = (float) length / maxBorder;

		int newWidth = (int) (oriWidth * scale);
		int newHeight = (int) (oriHeight * scale);

		Bitmap bmpResult = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.ARGB_8888);
		Canvas cas = new Canvas(bmpResult);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		Matrix m = new Matrix();
		float locScale = (float) newWidth / oriWidth;

		m.setScale(locScale, (float) newHeight / oriHeight);
		cas.drawBitmap(bmp, m, p);

		return bmpResult;
	}

	/**
	 * Draws bmp unscaled and centred on a new canvas. A larger source is cropped evenly, and a
	 * smaller one is framed by transparent pixels; 300x200 into 100x100 translates by (-100, -50).
	 */
	public static Bitmap cutThumb(Bitmap bmp, int newWidth, int newHeight) {
		int oriWidth = bmp.getWidth();
		int oriHeight = bmp.getHeight();

		Bitmap bmpResult = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.ARGB_8888);
		Canvas cas = new Canvas(bmpResult);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		Matrix m = new Matrix();
		m.postTranslate((newWidth - oriWidth) / 2, (newHeight - oriHeight) / 2);
		cas.drawBitmap(bmp, m, p);

		return bmpResult;
	}

	/**
	 * Takes a frame thumbnail from the video and paints the logo drawable over its centre, scaled
	 * so the logo's shorter side is half the frame's shorter side. Returns null when no frame can
	 * be taken.
	 */
	public static Bitmap extractVideoThumb(String file) {
		Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(file, 1);
		if (videoThumb == null) {
			return null;
		}
		int length = 0;
		Bitmap logoThumb = BitmapFactory.decodeResource(GoloApplication.context
				.getResources(), R.drawable.video_thumb_logo);
		int videoWidth = videoThumb.getWidth();
		int videoHeight = videoThumb.getHeight();
		length = videoWidth < videoHeight ? videoWidth : videoHeight;
		int logoThumbWidth = logoThumb.getWidth();
		int logWidth = logoThumb.getHeight();
		int logoLength = logoThumbWidth < logWidth ? logoThumbWidth : logWidth;
		// Example: a 512x384 frame and a 64x64 logo give 192 / 64 = 3, so the logo is drawn 192
		// pixels wide.
		float scale = (length / 2f) / logoLength;
		Canvas cas = new Canvas(videoThumb);

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		Matrix m = new Matrix();
		m.setScale(scale, scale);
		// The translation comes after the scale, so it uses the scaled logo size: (512 - 192) / 2
		// = 160 and (384 - 192) / 2 = 96.
		m.postTranslate((videoWidth - logoThumbWidth * scale) / 2,
				(videoHeight - logWidth * scale) / 2);

		cas.drawBitmap(logoThumb, m, p);
		// The logo is decoded on each call and freed once drawn; only the frame is returned.
		logoThumb.recycle();

		return videoThumb;
	}

	/**
	 * Encodes the bitmap as a quality-100 JPEG in memory, then writes the bytes to file, creating
	 * or overwriting it. An IOException is only printed, so the method returns normally whether or
	 * not the write succeeded.
	 */
	public static void saveToFile(Bitmap bitmap, File file) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileOutputStream outStream = null;
		byte[] result = null;
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			result = bos.toByteArray();
			outStream = new FileOutputStream(file);
			outStream.write(result, 0, result.length);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// outStream is still null when the file could not be opened, so only an opened stream
			// is closed.
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads the bounds, then samples by the rounded ratio of the longer side to maxLength;
	 * 3000x2000 with maxLength 1000 gives rate 3.
	 */
	public Bitmap decodeBitmapByLength(String imagePath, int maxLength) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		Bitmap tempBp = BitmapFactory.decodeFile(imagePath, options);

		int oriWidth = options.outWidth;
		int oriHeight = options.outHeight;
		int maxBorder = (oriWidth > oriHeight) ? oriWidth : oriHeight;
		Bitmap rtnBitmap = null;
		// 只解码边界时不会返回位图，以读到的尺寸判断图片是否有效
		if (maxBorder > 0) {
			// Math.round rounds a ratio of 1.5 or more up: 1400 / 1000 stays at 1, while 1600 /
			// 1000 gives 2.
			int rate = Math.round(maxBorder / (float) maxLength);

			options.inJustDecodeBounds = false;
			// Ratios below 0.5 round to 0, which is clamped to a full-size decode.
			if (rate <= 1) {
				rate = 1;
			}
			options.inSampleSize = rate;

			if (tempBp != null) {
				tempBp.recycle();
			}

			rtnBitmap = BitmapFactory.decodeFile(imagePath, options);
		}

		return rtnBitmap;
	}

	/**
	 * Lowers JPEG quality by 20 per pass, from 100 to 0, until the bytes fit in maxLength, counted
	 * in bytes. If even quality 0 is too big, that last encoding is returned. The input bitmap is
	 * recycled in the finally block, so callers must not use it afterwards; a null bitmap gives
	 * null.
	 */
	public byte[] compressAsByteArray(Bitmap bitmap, int maxLength) {
		byte[] rtnByte = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int rate = 100;

			try {
				do {
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, rate, baos);
					rtnByte = baos.toByteArray();
					rate -= 20;
				} while (rtnByte.length > maxLength && rate >= 0);
			} finally {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				bitmap.recycle();
			}
		}
		return rtnByte;
	}

	/**
	 * The result is a new bitmap decoded from the compressed JPEG, so it carries the quality loss,
	 * while the input is recycled.
	 */
	public Bitmap compressAsBitmap(Bitmap bitmap, int maxLength) {
		byte[] src = compressAsByteArray(bitmap, maxLength);
		Bitmap rtnBitmap = null;
		if (src != null) {
			rtnBitmap = BitmapFactory.decodeByteArray(src, 0, src.length);
		}
		return rtnBitmap;
	}

	/**
	 * Decodes through decodeBitmapBySize with a 1024 KB limit, then centres the result unscaled in
	 * a new window-sized bitmap, as cutThumb does. Returns null when the decode fails.
	 */
	public Bitmap cutBitmapCenter(String path, int window_width,
			int window_height) {
		Bitmap rtnBitmap = null;
		Bitmap compressedBitmap = decodeBitmapBySize(path, 1024);
		if (compressedBitmap != null) {
			int bitmap_width = compressedBitmap.getWidth();
			int bitmap_height = compressedBitmap.getHeight();

			rtnBitmap = Bitmap.createBitmap(window_width, window_height,
					Bitmap.Config.ARGB_8888);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setFilterBitmap(true);
			p.setAntiAlias(true);

			Matrix matrix = new Matrix();
			// Translating by half the size difference centres the bitmap in the window.
			matrix.postTranslate((window_width - bitmap_width) / 2, (window_height
					- bitmap_height) / 2);

			Canvas cvs = new Canvas(rtnBitmap);
			cvs.drawBitmap(compressedBitmap, matrix, p);

			// The intermediate decode is freed once it is drawn, since only the window bitmap is
			// returned.
			compressedBitmap.recycle();
		}
		return rtnBitmap;
	}

	// 将位图以JPEG格式写入指定文件
	public void saveBitmap(File chooseFile, Bitmap bitmap) {

		// Same in-memory JPEG encoding and write as saveToFile, with the arguments in the other
		// order.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileOutputStream outStream = null;
		byte[] result = null;
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			result = bos.toByteArray();
			outStream = new FileOutputStream(chooseFile);
			outStream.write(result, 0, result.length);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Picks the sample size from the longer side only, by integer division: width against maxWidth
	 * for landscape, otherwise height against maxHeight. 4000x3000 with maxWidth 1000 gives 4;
	 * 1900x1000 gives 1 and decodes at full size.
	 */
	public static Bitmap decodeBitmap(String imagePath, int maxWidth,
			int maxHeight) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int oriWidth = options.outWidth;
		int oriHeight = options.outHeight;

		int rate;
		if (oriWidth > oriHeight) {
			rate = oriWidth / maxWidth;
		} else {
			rate = oriHeight / maxHeight;
		}

		if (rate <= 1) {
			rate = 1;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = rate;

		Bitmap rtnbmp = null;
		try {
			rtnbmp = BitmapFactory.decodeFile(imagePath, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return rtnbmp;
	}


	/**
	 * Steps JPEG quality down by 5 from 100 and returns the first encoding whose whole-kilobyte
	 * size is below maxKB, so a limit of 100 needs fewer than 102400 bytes. If quality 5 still
	 * does not fit, that encoding is returned.
	 */
	public static byte[] compressBitmap(Bitmap bitmap, int maxKB) {
		int rate = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] imageByte = null;
		for (; rate > 0; rate -= 5) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, rate, baos);
			imageByte = baos.toByteArray();
			if (imageByte.length / 1024 < maxKB) {
				return imageByte;
			}
		}
		if (baos != null) {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return imageByte;
	}

	/**
	 * Same search with 15-point steps (100, 85 and on down to 10) and a fresh stream for each
	 * pass; the quality-10 encoding is returned when none fits.
	 */
	public static byte[] compressShareBitmap(Bitmap bitmap, int maxKB) {
		int rate = 100;
		byte[] imageByte = null;
		for (; rate > 0; rate -= 15) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, rate, baos);
			imageByte = baos.toByteArray();
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (imageByte.length / 1024 < maxKB) {
				return imageByte;
			}
		}

		return imageByte;
	}

	// width、height 未使用，直接返回原图
	public static Bitmap yasuoBitmap(Bitmap bitmap, int width,
			int height) {
		if (bitmap == null){
			return null;
		}
		return bitmap;
	}

	// width、height 未使用，直接解码文件
	public static Bitmap yasuoBitmap(File file, int width,
			int height) {
		if (file == null){
			return null;
		}
		
		String path = file.getPath();
		return BitmapFactory.decodeFile(path);
	}

	// width、height 未使用，直接解码路径对应的文件
	public static Bitmap yasuoBitmap(String res, int width,
			int height) {
		// TextUtils.isEmpty rejects both null and the empty string.
		if (TextUtils.isEmpty(res)) {
			return null;
		}
		return BitmapFactory.decodeFile(res);
	}

	// width、height 未使用，直接解码输入流
	public static Bitmap yasuoBitmap(InputStream Stream, int width,
			int height) {
		if (Stream == null){
			return null;
		}
		return BitmapFactory.decodeStream(Stream);
	}

	
	/**
	 * Samples the decode to fit the screen: the longer screen side is the minimum side length and
	 * the screen area is the pixel budget passed to computeSampleSize. An exception or an
	 * out-of-memory error returns bmp as it stands, which is null if the final decode never
	 * finished.
	 */
	public static Bitmap decodeSdcard(Context context, String path) {

		if (path == null || path.equals("")) {
			return null;
		}

		Bitmap bmp = null;

		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

			Options o = new Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);

			Rect r = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
			int parameter = r.width() > r.height() ? r.width() : r.height();
			// Example: a 1080x1920 screen and a 4320x7680 image give lowerBound sqrt(16) = 4 and
			// upperBound min(2, 4) = 2, so 4 is returned and kept.
			int scale = computeSampleSize(o, parameter, r.width() * r.height());

			Options o2 = new Options();
			o2.inSampleSize = scale;
			o2.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeFile(path, o2);

		} catch (Exception ex) {

			ex.printStackTrace();
			return bmp;

		} catch (OutOfMemoryError e) {

			return bmp;
		}

		return bmp;
	}

	/**
	 * Passed for either limit to leave that limit out of computeInitialSampleSize.
	 */
	public static final int UNCONSTRAINED = -1;

	/**
	 * Rounds the estimate up to a power of two when it is at most 8 (3 becomes 4, 5 becomes 8) and
	 * up to a multiple of 8 above that (9 becomes 16, 17 becomes 24).
	 */
	public static int computeSampleSize(Options options, int minSideLength,
			int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * lowerBound is the smallest factor that brings the pixel count within maxNumOfPixels;
	 * upperBound is the largest that keeps both sides at least minSideLength, or 128 when the side
	 * length is unconstrained.
	 */
	private static int computeInitialSampleSize(Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == UNCONSTRAINED) ? 128 : (int) Math
				.min(Math.floor(w / minSideLength),
						Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// When the bounds overlap, a side-length limit wins and upperBound is returned; a pixel
		// limit alone returns lowerBound.
		if ((maxNumOfPixels == UNCONSTRAINED)
				&& (minSideLength == UNCONSTRAINED)) {
			return 1;
		} else if (minSideLength == UNCONSTRAINED) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * 下载网络图片并以PNG格式保存到本地分享目录
	 *
	 * @param netUri
	 *            网络图片地址
	 * @param touid
	 *            用户id，用于拼接保存目录
	 * @param pInteger
	 *            记录图片总长度和已下载长度
	 * @return 本地文件路径，失败时返回null
	 */
	public static String getImageFromWebUri(String netUri, String touid,
			PInteger pInteger) {
		String netToLocalUrl = null;
		FileOutputStream fos = null;

		if ((netUri == null) || netUri.equals(""))
			return null;

		// The last path segment, after SignatureTool.signByMD5, becomes the file name inside the
		// touid share directory.
		String[] uriStrArray = netUri.split("/");
		Bitmap mBitmap;
		InputStream netInput = null;
		try {
			String netToLocalUrl_path = ShareData.SavePath + touid
					+ "/share/" + "image/";
			File output = new File(netToLocalUrl_path);
			if (!output.exists()) {
				output.mkdirs();
			}
			netToLocalUrl = netToLocalUrl_path
					+ SignatureTool.signByMD5(uriStrArray[uriStrArray.length - 1]);
			URL url = new URL(netUri);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setConnectTimeout(5000);// 设置超时
			httpURLConnection.setDoInput(true);// 打开输入流
			httpURLConnection.connect();
			// 得到网络返回的输入流
			netInput = httpURLConnection.getInputStream();

			// getContentLength returns -1 when the server sends no length.
			pInteger.length = httpURLConnection.getContentLength();// 获得图片长度
			ByteArrayOutputStream imgstream = new ByteArrayOutputStream();

			byte[] buf = new byte[1024];
			int num = -1;
			while ((num = netInput.read(buf)) != -1) {
				// progress is added to and not reset, so a per-download count needs a PInteger
				// whose progress starts at 0.
				pInteger.progress = pInteger.progress.intValue() + num;
				imgstream.write(buf, 0, num);
			}
			// decodeByteArray retries with a doubled sample size after an out-of-memory error.
			mBitmap = decodeByteArray(imgstream.toByteArray());

			if (mBitmap == null) {
				httpURLConnection.disconnect();
				return null;
			}

			File img_file = new File(netToLocalUrl);
			// The file is only created once the bytes have decoded.
			img_file.createNewFile();
			fos = new FileOutputStream(img_file);

			if (mBitmap != null) {
				// PNG is lossless, so the quality argument has no effect.
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				mBitmap.recycle();
				System.gc();
			}

			httpURLConnection.disconnect();
			fos.flush();

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (netInput != null) {
				try {
					netInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return netToLocalUrl;
	}

	/**
	 * Shared by decodeByteArray across calls and its recursive retries.
	 */
	private static BitmapFactory.Options byteArrayOptions = new BitmapFactory.Options();

	public static Bitmap decodeByteArray(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		Bitmap rtnBitmap = null;
		try {
			// The first attempt decodes at sample size 1, and each retry after an out-of-memory
			// error doubles it to 2, 4, 8; any decode that returns resets it to 0 for the next
			// call.
			if (byteArrayOptions.inSampleSize == 0) {
				byteArrayOptions.inSampleSize = 1;
			} else {
				byteArrayOptions.inSampleSize *= 2;
			}
			byteArrayOptions.inJustDecodeBounds = false;
			rtnBitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
					byteArrayOptions);
			byteArrayOptions.inSampleSize = 0;
		} catch (OutOfMemoryError e) {
			rtnBitmap = decodeByteArray(data);
		}
		return rtnBitmap;
	}

	/**
	 * Mutable holder filled by getImageFromWebUri: length gets the reported content length and
	 * progress the running count of bytes read.
	 */
	public static class PInteger {

		public Integer length = 0;
		public Integer progress = 0;
	}
}
