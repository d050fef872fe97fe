/*
 * Reads a PDF whole from the file descriptor and parses it into per-page lists of shown text plus
 * one page size, so that PdfRenderer and its pages work on the host. The constructor fills
 * pageLines and the size, and getPageCount reports the list's length. openPage builds a real Page
 * object, whose ShadowPdfPage gets this shadow back by extraction. Pages are paired with
 * text-bearing content streams in file order.
 */
package com.renvenix.x431pro.host;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's stand-in for the device's PDF engine, which Robolectric lacks: it reads a plain PDF's pages (their
 * media box and the text that their content streams show) so that PdfRenderer's pages draw that text.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    /**
     * Captures the third and fourth numbers of a MediaBox, its upper-right corner, which become
     * the width and height.
     */
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)\\s*\\]");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n(.*?)endstream", Pattern.DOTALL);
    /**
     * Matches a literal string followed by Tj; a backslash escape may hide a closing parenthesis,
     * so (a\) b) Tj yields a\) b.
     */
    private static final Pattern SHOWN = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)\\s*Tj");

    @RealObject
    private PdfRenderer real;
    final List<List<String>> pageLines = new ArrayList<List<String>>();
    int width = 612;
    int height = 792;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(input.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        // ISO-8859-1 maps each byte to exactly one char, so binary stream bytes always decode.
        String pdf = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("not a PDF file");
        }
        Matcher box = BOX.matcher(pdf);
        if (box.find()) {
            // Only the first MediaBox found sets the size for all pages; without one the 612 by
            // 792 default stays.
            width = (int) Double.parseDouble(box.group(1));
            height = (int) Double.parseDouble(box.group(2));
        }
        List<List<String>> streams = new ArrayList<List<String>>();
        Matcher stream = STREAM.matcher(pdf);
        while (stream.find()) {
            List<String> lines = new ArrayList<String>();
            Matcher shown = SHOWN.matcher(stream.group(1));
            while (shown.find()) {
                // Drops each escaping backslash, so a\) b becomes a) b.
                lines.add(shown.group(1).replaceAll("\\\\(.)", "$1"));
            }
            // Streams that show no text are skipped, so the nth page takes the nth text-bearing
            // stream.
            if (!lines.isEmpty()) {
                streams.add(lines);
            }
        }
        for (Matcher page = PAGE.matcher(pdf); page.find(); ) {
            // Pages beyond the last text-bearing stream get an empty list and render blank.
            pageLines.add(pageLines.size() < streams.size() ? streams.get(pageLines.size()) : new ArrayList<String>());
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageLines.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, real),
                ReflectionHelpers.ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }
}
