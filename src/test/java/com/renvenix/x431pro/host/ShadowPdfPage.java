/*
 * Draws one page of the document that ShadowPdfRenderer parsed. The page's constructor links it to
 * that renderer's shadow and to its index. The size queries return the document's single width and
 * height. render paints the page's text lines in black on the caller's bitmap, scaled by the ratio
 * of bitmap width to page width.
 */
package com.renvenix.x431pro.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

/** A page of ShadowPdfRenderer's document: it draws the page's text lines, scaled to the bitmap's width. */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfPage {
    /**
     * Shadow of the renderer that opened this page; its pageLines, width and height are read on
     * every call.
     */
    private ShadowPdfRenderer document;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.document = Shadow.extract(renderer);
        this.index = index;
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return document.width;
    }

    @Implementation
    protected int getHeight() {
        return document.height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect clip, Matrix transform, int mode) {
        float scale = destination.getWidth() / (float) document.width;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(18 * scale);
        Canvas canvas = new Canvas(destination);
        List<String> lines = document.pageLines.get(index);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), 40 * scale, (50 + 24 * i) * scale, paint);
        }
    }

    @Implementation
    protected void close() {
    }
}
