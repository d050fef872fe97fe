/*
 * Splits the lines into pages of 50 and builds PDF objects in memory: catalog 1, page tree 2, a
 * shared font 3, then one page object and one content stream per page. It then writes the objects
 * with their byte offsets, a cross-reference table and a trailer. Finally it copies the finished
 * bytes to path. Object numbers follow list position, so objects.get(i) is object i+1.
 */
package com.renvenix.x431pro.activity.pdf;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Writes lines of text as an A4 PDF in Helvetica, 50 lines a page. */
final class PdfTextWriter {
	private static final int LINES_PER_PAGE = 50;

	static void write(List<String> lines, String path) throws IOException {
		List<List<String>> pages = new ArrayList<List<String>>();
		// The isEmpty condition gives an empty list one blank page; 120 lines give slices 0–50,
		// 50–100 and 100–120, three pages.
		for (int i = 0; i < lines.size() || pages.isEmpty(); i += LINES_PER_PAGE) {
			pages.add(lines.subList(Math.min(i, lines.size()), Math.min(i + LINES_PER_PAGE, lines.size())));
		}
		// Three fixed objects plus two per page: three pages make 9 objects, which sizes the
		// offsets array.
		int count = 3 + pages.size() * 2;
		List<byte[]> objects = new ArrayList<byte[]>();
		StringBuilder kids = new StringBuilder();
		for (int p = 0; p < pages.size(); p++) {
			// Page p is object 4+2p and its content stream is 5+2p, so the first page uses 4 and 5
			// and the second uses 6 and 7.
			kids.append(4 + p * 2).append(" 0 R ");
		}
		objects.add(ascii("<< /Type /Catalog /Pages 2 0 R >>"));
		objects.add(ascii("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>"));
		objects.add(ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"));
		for (int p = 0; p < pages.size(); p++) {
			// Uses font F1 at 10 points with 14-point leading, starting at x=40, y=800 on the
			// 595×842 A4 page. Each T* moves one line down, so 50 lines span 700 points.
			StringBuilder text = new StringBuilder("BT /F1 10 Tf 14 TL 40 800 Td\n");
			for (String line : pages.get(p)) {
				text.append('(').append(escape(line)).append(") Tj T*\n");
			}
			text.append("ET");
			// ISO-8859-1 gives one byte per character, matching escape's 32–255 range, so Length
			// counts the stream's bytes exactly.
			byte[] stream = text.toString().getBytes("ISO-8859-1");
			objects.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
					+ (5 + p * 2) + " 0 R >>"));
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			content.write(ascii("<< /Length " + stream.length + " >>\nstream\n"));
			content.write(stream);
			content.write(ascii("\nendstream"));
			objects.add(content.toByteArray());
		}
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		pdf.write(ascii("%PDF-1.4\n"));
		long[] offsets = new long[count];
		for (int i = 0; i < objects.size(); i++) {
			// The offset is taken before the "N 0 obj" header because each xref entry must point
			// at the start of its object.
			offsets[i] = pdf.size();
			pdf.write(ascii((i + 1) + " 0 obj\n"));
			pdf.write(objects.get(i));
			pdf.write(ascii("\nendobj\n"));
		}
		int xref = pdf.size();
		// Entry 0 is the free-list head, so the table and /Size count one more than the objects.
		StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.size(); i++) {
			// Every entry is 20 bytes: a 10-digit offset, a 5-digit generation and "n", separated
			// by spaces and ending in a space and a newline.
			table.append(String.format("%010d 00000 n \n", offsets[i]));
		}
		table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		pdf.write(ascii(table.toString()));
		// The whole document is built in memory first, so an error while building leaves no file
		// behind; only the copy itself writes to disk.
		OutputStream out = new FileOutputStream(path);
		try {
			pdf.writeTo(out);
		} finally {
			out.close();
		}
	}

	private static String escape(String line) {
		StringBuilder sb = new StringBuilder();
		for (char c : line.toCharArray()) {
			// Parentheses and backslashes get a backslash escape inside the string literal. A tab
			// becomes four spaces. Characters outside 32–255, such as control characters or "€"
			// (U+20AC), become '?', while "é" is kept.
			if (c == '(' || c == ')' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c == '\t') {
				sb.append("    ");
			} else if (c >= 32 && c < 256) {
				sb.append(c);
			} else {
				sb.append('?');
			}
		}
		return sb.toString();
	}

	private static byte[] ascii(String s) throws IOException {
		return s.getBytes("ISO-8859-1");
	}
}
