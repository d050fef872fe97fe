// Stand-in of the AndroidPdfViewer library (not served): shows one page at a time through Android's PdfRenderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class PDFView extends View {
	private PdfRenderer renderer;
	private Bitmap pageBitmap;
	private int currentPage;
	private int pageWidth;
	private int pageHeight;
	private float zoom = 1f;
	private OnPageChangeListener pageChangeListener;

	public PDFView(Context context) {
		super(context);
	}

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	public int getPageCount() {
		return renderer == null ? 0 : renderer.getPageCount();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void zoomTo(float zoom) {
		this.zoom = zoom;
		invalidate();
	}

	public float getZoom() {
		return zoom;
	}

	public void jumpTo(int page) {
		if (renderer == null || page < 0 || page >= renderer.getPageCount()) {
			return;
		}
		currentPage = page;
		PdfRenderer.Page p = renderer.openPage(page);
		pageWidth = p.getWidth();
		pageHeight = p.getHeight();
		pageBitmap = Bitmap.createBitmap(Math.max(1, pageWidth), Math.max(1, pageHeight), Bitmap.Config.ARGB_8888);
		pageBitmap.eraseColor(Color.WHITE);
		p.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		p.close();
		if (pageChangeListener != null) {
			pageChangeListener.onPageChanged(page, renderer.getPageCount());
		}
		invalidate();
	}

	public void recycle() {
		if (renderer != null) {
			renderer.close();
			renderer = null;
		}
		pageBitmap = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageBitmap != null && getWidth() > 0) {
			float scale = getWidth() * zoom / pageBitmap.getWidth();
			canvas.save();
			canvas.scale(scale, scale);
			canvas.drawBitmap(pageBitmap, 0, 0, null);
			canvas.restore();
		}
	}

	public class Configurator {
		private final File file;
		private OnLoadCompleteListener onLoad;
		private OnErrorListener onError;
		private OnPageChangeListener onPageChange;

		Configurator(File file) {
			this.file = file;
		}

		public Configurator onLoad(OnLoadCompleteListener listener) {
			onLoad = listener;
			return this;
		}

		public Configurator onError(OnErrorListener listener) {
			onError = listener;
			return this;
		}

		public Configurator onPageChange(OnPageChangeListener listener) {
			onPageChange = listener;
			return this;
		}

		/**
		 * Loading is synchronous in this stub, so onLoad or onError fires before load returns. The
		 * library decodes the document on a background task and reports later.
		 */
		public void load() {
			recycle();
			pageChangeListener = onPageChange;
			try {
				renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
				jumpTo(0);
			} catch (Exception e) {
				if (onError != null) {
					onError.onError(e);
				}
				return;
			}
			if (onLoad != null) {
				onLoad.loadComplete(renderer.getPageCount());
			}
		}
	}
}
