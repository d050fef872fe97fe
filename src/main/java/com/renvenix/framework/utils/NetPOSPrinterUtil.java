/*
 * Renders text into a bitmap as wide as the paper, stacks two bitmaps, and sends a bitmap to a
 * network printer as one raster job over a plain TCP socket. printPic resolves the address,
 * connects, and writes the bytes built by toRaster. Its result keeps a failed connection apart
 * from other failures.
 */
package com.renvenix.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.renvenix.common.config.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Prints bitmaps on a network thermal printer (ESC/POS raster over TCP, 384 dots a line). */
public class NetPOSPrinterUtil {
	public static final int PRINT_OK = 0;
	/** The printer could not be reached. */
	public static final int PRINT_NOT_CONNECTED = 4095;
	public static final int PRINT_FAILED = -1;

	/** The setting that holds the printer's address when none is given. */
	public static final String KEY_PRINTER_ADDRESS = "net_pos_printer_ip";
	static final int PRINTER_PORT = 9100;
	static final int PAPER_WIDTH = 384;

	/** The text laid out in black on white, as wide as the paper. */
	public static Bitmap drawBitSecond(Context context, String text) {
		TextPaint paint = new TextPaint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(20);
		paint.setAntiAlias(true);
		// Text size 20 px and the 384-pixel width wrap the text to the paper; a null text is laid
		// out as an empty one.
		StaticLayout layout = new StaticLayout(text == null ? "" : text, paint, PAPER_WIDTH, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
		// An empty layout can have height 0, and createBitmap rejects a zero height, so at least
		// one row is made.
		Bitmap bitmap = Bitmap.createBitmap(PAPER_WIDTH, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		layout.draw(canvas);
		return bitmap;
	}

	/** The first bitmap above the second; either may be null. */
	public static Bitmap mixtureBitmap(Bitmap first, Bitmap second) {
		if (first == null) {
			return second;
		}
		if (second == null) {
			return first;
		}
		// The width is the wider of the two, and the white fill pads the narrower one: 384x100
		// above 200x50 gives 384x150.
		Bitmap result = Bitmap.createBitmap(Math.max(first.getWidth(), second.getWidth()), first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(first, 0, 0, null);
		canvas.drawBitmap(second, 0, first.getHeight(), null);
		return result;
	}

	public static int printPic(Context context, Bitmap bitmap) {
		// With no address given, the saved setting is used, falling back to the printer.host
		// system property and then a fixed default.
		return printPic(context, bitmap, PreferenceHelper.getInstance(context).getString(KEY_PRINTER_ADDRESS, System.getProperty("printer.host", "127.0.0.1")));
	}

	/** Sends the bitmap to the printer at address, "host" (port 9100) or "host:port". */
	public static int printPic(Context context, Bitmap bitmap, String address) {
		if (bitmap == null || address == null || address.length() == 0) {
			return PRINT_FAILED;
		}
		Socket socket = new Socket();
		try {
			// The last colon splits host from port: "printer:9101" connects to port 9101 within
			// 5000 ms, and a non-numeric port returns PRINT_FAILED.
			int colon = address.lastIndexOf(':');
			socket.connect(colon < 0 ? new InetSocketAddress(address, PRINTER_PORT)
					: new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 5000);
		} catch (IOException e) {
			closeQuietly(socket);
			return PRINT_NOT_CONNECTED;
		} catch (NumberFormatException e) {
			closeQuietly(socket);
			return PRINT_FAILED;
		}
		try {
			OutputStream out = socket.getOutputStream();
			out.write(toRaster(bitmap));
			out.flush();
			return PRINT_OK;
		} catch (IOException e) {
			return PRINT_FAILED;
		} finally {
			closeQuietly(socket);
		}
	}

	/** ESC @, then GS v 0 with one bit a dot (dark dots set), then a paper feed. */
	static byte[] toRaster(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Rows are padded to whole bytes: 384 dots give 48 bytes, and 10 dots give 2 bytes with
		// the last 6 bits of each row left 0.
		int bytesPerLine = (width + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x1B);
		out.write('@');
		out.write(0x1D);
		out.write('v');
		out.write('0');
		out.write(0);
		// Width in bytes and height in rows follow, each as low byte then high byte; a 300-row
		// image sends 0x2C then 0x01.
		out.write(bytesPerLine & 0xff);
		out.write((bytesPerLine >> 8) & 0xff);
		out.write(height & 0xff);
		out.write((height >> 8) & 0xff);
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			bitmap.getPixels(row, 0, width, 0, y, width, 1);
			for (int b = 0; b < bytesPerLine; b++) {
				int value = 0;
				for (int bit = 0; bit < 8; bit++) {
					int x = b * 8 + bit;
					if (x < width) {
						int c = row[x];
						// Weighted gray: pure red (255, 0, 0) gives 76, below 128, so it prints as
						// a dark dot; pixels with alpha 127 or less stay white.
						int gray = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
						if (Color.alpha(c) > 127 && gray < 128) {
							// The leftmost pixel of each group goes to the high bit: x = 0 sets
							// 0x80, x = 7 sets 0x01.
							value |= 0x80 >> bit;
						}
					}
				}
				out.write(value);
			}
		}
		// ESC d 4 feeds four lines after the image.
		out.write(0x1B);
		out.write('d');
		out.write(4);
		return out.toByteArray();
	}

	private static void closeQuietly(Socket socket) {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}
}
