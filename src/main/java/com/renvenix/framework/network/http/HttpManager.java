/*
 * Sends a GET or POST request with HttpURLConnection and returns the answer body decoded as UTF-8.
 * open sets the timeouts and the charset header. readAnswer rejects any status outside 200–299.
 * Each public method turns I/O failures into RequestException and disconnects in a finally block.
 * A POST body is built fully in memory, as form-encoded text or, when a file is attached, as
 * multipart form data.
 */
package com.renvenix.framework.network.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Sends GET and POST requests and returns the body of the answer as text. */
public class HttpManager {
	/**
	 * The same boundary separates the parts in multipart and is named in the Content-Type header,
	 * so the two must match.
	 */
	private static final String BOUNDARY = "----X431FormBoundary7MA4YWxkTrZu0gW";

	/**
	 * Milliseconds: 15 s to connect, 30 s to wait for data.
	 */
	private final int connectTimeout = 15000;
	private final int readTimeout = 30000;

	public String get(String url, RequestParams params) throws RequestException {
		String query = params == null ? "" : params.getParamString();
		if (query.length() > 0) {
			// Picks ?, & or nothing as the separator: path gives path?a=1, path?x=2 gives
			// path?x=2&a=1, and path? or path?x=2& gets the query appended directly.
			url = url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + query;
		}
		HttpURLConnection connection = open(url);
		try {
			connection.setRequestMethod("GET");
			return readAnswer(connection);
		} catch (IOException e) {
			throw new RequestException(e);
		} finally {
			connection.disconnect();
		}
	}

	public String post(String url, RequestParams params) throws RequestException {
		HttpURLConnection connection = open(url);
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			byte[] body;
			// Any attached file switches the whole body to multipart, and the text values then
			// travel as form-data parts.
			if (params != null && !params.getFileParams().isEmpty()) {
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				body = multipart(params);
			} else {
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				body = (params == null ? "" : params.getParamString()).getBytes("UTF-8");
			}
			// Fixed-length mode sends the exact byte count as Content-Length and needs the full
			// size before writing starts, which is why the body is built as an array first.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream os = connection.getOutputStream();
			os.write(body);
			os.close();
			return readAnswer(connection);
		} catch (IOException e) {
			throw new RequestException(e);
		} finally {
			connection.disconnect();
		}
	}

	public String request(String url, RequestParams params) throws RequestException {
		return post(url, params);
	}

	public String sendRequest(String url, RequestParams params) throws RequestException {
		return post(url, params);
	}

	private HttpURLConnection open(String url) throws RequestException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestProperty("Accept-Charset", "UTF-8");
			return connection;
		} catch (IOException e) {
			throw new RequestException(e);
		} catch (IllegalArgumentException e) {
			throw new RequestException(e);
		}
	}

	private static String readAnswer(HttpURLConnection connection) throws IOException, RequestException {
		int status = connection.getResponseCode();
		if (status < 200 || status >= 300) {
			// This exception is not an IOException, so it passes the callers' catch blocks
			// unchanged while their finally still disconnects.
			throw new RequestException("HTTP status " + status + " from " + connection.getURL());
		}
		InputStream in = connection.getInputStream();
		try {
			return new String(readAll(in), "UTF-8");
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static byte[] multipart(RequestParams params) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
			// Each text field becomes one part: boundary line, Content-Disposition with the name,
			// blank line, value, CRLF.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
			out.write(entry.getValue().getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
			File file = entry.getValue();
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				out.write(readAll(in));
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The boundary with two trailing dashes closes the body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.flush();
		return bos.toByteArray();
	}
}
