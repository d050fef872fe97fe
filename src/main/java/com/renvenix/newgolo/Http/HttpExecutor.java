/*
 * Sends HTTP requests through HttpURLConnection with a 15-second timeout. executePost sends a
 * URL-encoded form and returns the body even for error statuses. upload sends a multipart body and
 * turns any non-200 answer or I/O failure into null. download saves a GET body to a file. A shared
 * copy helper streams each body, and every connection is disconnected in a finally block.
 */
package com.renvenix.newgolo.Http;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Runs the IM server's HTTP requests: form posts, multipart uploads and downloads. */
public class HttpExecutor {
	private static final HttpExecutor instance = new HttpExecutor();
	/**
	 * In milliseconds; used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	public static HttpExecutor getInstance() {
		return instance;
	}

	/** Posts the parameters as a form and returns the answer's body. */
	public String executePost(String url, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// The & goes only between pairs; for example, a=1 and b="x y" give a=1&b=x+y, in the
			// map's own iteration order.
			if (form.length() > 0) {
				form.append('&');
			}
			// String.valueOf turns a null value into the text "null" instead of throwing.
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Statuses of 400 and above are read from the error stream, so the server's error body
			// is returned rather than thrown as an IOException. A null error stream becomes an
			// empty body through copy.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(in, body);
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** Posts the multipart entity; null when the server cannot be reached or fails. */
	public String upload(String url, MultipartEntity entity) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
			// Any status other than 200, even another 2xx, gives null.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			return body.toString("UTF-8");
		} catch (IOException e) {
			// Failures are printed and turned into null, so callers check for null instead of
			// catching.
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Writes what the URL serves into the file. */
	public void download(File file, String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// The status is checked before the file is opened, so a failed request creates no
			// file.
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			if (file.getParentFile() != null) {
				// If the folders cannot be made, the FileOutputStream below throws.
				file.getParentFile().mkdirs();
			}
			OutputStream out = new FileOutputStream(file);
			try {
				copy(conn.getInputStream(), out);
			} finally {
				// Closed even when the copy fails, which can leave a partial file behind.
				out.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		if (in == null) {
			return;
		}
		byte[] buffer = new byte[8192];
		int n;
		// Stops at end of stream (-1); read returns 0 only for an empty buffer, which this
		// 8192-byte buffer never is.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		// Reached only after a full read; on a read failure the exception skips this and the
		// caller's disconnect() ends the connection.
		in.close();
	}
}
