/*
 * Static helpers for a client that talks to a server over HTTP and XML. sendHttpRequest sends a
 * GET or POST and returns the status and raw body in an HttpResponse2. readAllBytes drains the
 * stream, and bytesToString turns the body into text. parseXmlFields then pulls the text of chosen
 * elements out of an XML reply by element path. The remaining methods handle Base64, blank-string
 * checks and conversion of date strings or calendars to XMLGregorianCalendar. The class holds no
 * mutable state, so calls are independent.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NetworkUtils {
	public static String TAG = "com.renvenix.x431pro.module.a.a.y";
	private static final char[] EMPTY_CHARS = {};
	public static final TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");

	/**
	 * The private constructor blocks instantiation; every member is static.
	 */
	private NetworkUtils() {
	}
	
	/**
	 * POST和GET HTTP请求
	 * 
	 * @param urlString
	 * @param requestMethod
	 * @param timeout
	 * @param body
	 * @param headers
	 * @param sslSocketFactory
	 * @return
	 * @throws Exception
	 */
	public static HttpResponse2 sendHttpRequest(String urlString,
			String requestMethod, int timeout, byte[] body,
			Map<String, String> headers,
			SSLSocketFactory sslSocketFactory) throws Exception {
		long startTime = System.currentTimeMillis();
		HttpResponse2 httpResponse = new HttpResponse2();
		if (isBlank(urlString)) {
			DevLog.logInfo("url == null");
			throw new IllegalArgumentException("url=" + urlString);
		}
		
		if (isBlank(requestMethod)) {
			DevLog.logInfo("requestMethod == null");
			throw new IllegalArgumentException("requestMethod=" + requestMethod);
		}
		
		// Method names are trimmed and upper-cased, so " post " is accepted and sent as POST.
		String method = requestMethod.trim().toUpperCase();
		if (("POST".equals(method)) || ("GET".equals(method))) {
		} else {
			DevLog.logInfo("Must In [POST, GET]");
			throw new IllegalArgumentException("requestMethod=" + method
					+ " . Must In [POST, GET]");
		}
		// A malformed URL throws MalformedURLException here, before any connection is opened.
		URL url = new URL(urlString);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url
					.openConnection();
			// Only the connect timeout is set; zero or a negative value keeps the platform
			// default.
			if (timeout > 0) {
				connection.setConnectTimeout(timeout);
			}
			connection.setDefaultUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestMethod(method);
			// Headers must be non-null; an empty map just adds no request properties.
			if (headers.size() > 0) {
				Iterator iterator = headers.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					connection.setRequestProperty(
							(String) entry.getKey(),
							(String) entry.getValue());
				}
			}
			// The custom socket factory is applied only to https URLs, where the connection is an
			// HttpsURLConnection and the cast holds; for http it is ignored.
			if ((sslSocketFactory != null)
					&& ("https".equalsIgnoreCase(url.getProtocol()))) {
				HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
				httpsConnection
						.setSSLSocketFactory(sslSocketFactory);
				httpsConnection
						.setHostnameVerifier(new TrustAllHostnameVerifier());
			}
			// The body is written only when it has bytes, so a GET with a null or empty body sends
			// nothing.
			if ((body != null) && (body.length > 0)) {
				OutputStream outputStream = connection
						.getOutputStream();
				outputStream.write(body);
				outputStream.close();
			}
			
			// getResponseCode sends the request and blocks until the status line arrives.
			int responseCode = connection.getResponseCode();

			DevLog.logDebug("httpSend: http return code: " + responseCode);
			InputStream inputStream;

			 // Only 200 and 400 return normally; a 400 body is read from the error stream so the
			 // caller can parse the error content.
			 if (responseCode == HttpURLConnection.HTTP_OK) {
				 inputStream =
				 connection.getInputStream();
			 } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
				 StringBuilder message = new StringBuilder();
		            message.append("httpSend: Got error code ").append(responseCode);
		            message.append(". Continuing with error so the error message can be processed later.");
				 inputStream = connection.getErrorStream();
			 } else {
			            // Any other status throws IOException, with the error body text in the
			            // message.
			            String errorMessage = "httpSend: Got error code " + responseCode + " with '" + new String(readAllBytes((connection.getErrorStream()))) + "'";
			            DevLog.logDebug(errorMessage);
			            throw new IOException(errorMessage);
			 }

			// The content may be null when the body is empty, because readAllBytes returns null
			// rather than an empty array.
			byte[] response = readAllBytes(inputStream);

			httpResponse.httpCode = responseCode;
			httpResponse.responseContent = response;
		} finally {
			// Disconnect runs on every path, including thrown errors, and its own exceptions are
			// swallowed.
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {
				}
			}
		}
		// Elapsed time is logged only when the request succeeds.
		long endTime = System.currentTimeMillis();
		long elapsed = endTime - startTime;
		DevLog.logDebug("httpSend: 请求耗费时间:" + elapsed);
		return httpResponse;
	}

	/**
	 * 对字节进行base64编码
	 * 
	 * @param bytes
	 * @return
	 */
	public static String encodeBase64String(byte[] bytes) {
		// Null or empty input gives null, not ""; NO_WRAP yields one line with no line breaks.
		if (isEmptyBytes(bytes))
			return null;
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String bytesToString(byte[] bytes, String encoding) {
		// Null input gives null and empty input gives "". An unsupported encoding is swallowed and
		// also gives null.
		String s = null;
		if (bytes != null)
			if (bytes.length <= 0)
				s = "";
			else
				try {
					s = new String(bytes, encoding);
				} catch (Exception e) {
				}
		return s;
	}

	
	/**
	 * 解析xml返回值，tagNameAndXpath中key为标签名，value表示完整路径
	 * 
	 * @param xml
	 *            xml数据
	 * @param tagNameAndXpath
	 *            标签名和xpath
	 * @return Map对象
	 * @throws Exception
	 */
	public static Map<String, Object> parseXmlFields(String xml,
			Map<String, String> tagNameAndXpath) throws Exception {
		// The XML must start with '<' at index 0, so leading whitespace such as "  <a/>" is
		// rejected.
		if ((isBlank(xml)) || (!xml.startsWith("<"))) {
			DevLog.logInfo("xml format error.");
			throw new IllegalArgumentException("xml format error.");
		}

		if (tagNameAndXpath.isEmpty()) {
			DevLog.logInfo("tagNameAndXpathMap is empty.");
			throw new IllegalArgumentException("tagNameAndXpathMap is empty.");
		}
		Map<String, Object> result = new HashMap<String, Object>();
		XmlPullParserFactory xmlParseFactory = XmlPullParserFactory
				.newInstance();
		// With namespaces on, getName returns the local name, so the map keys must be unprefixed
		// names such as "Body", not "soap:Body".
		xmlParseFactory.setNamespaceAware(true);
		XmlPullParser xmlParse = xmlParseFactory.newPullParser();

		xmlParse.setInput(new StringReader(xml));

		int event = xmlParse.getEventType();

		// Holds the name of the last element started or ended, so text that follows a closing tag
		// is looked up under the closed element's name.
		String tagName = "";
		Stack<String> tagStack = new Stack<String>();

		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				tagName = xmlParse.getName();
				tagStack.push(tagName);
				break;
			case XmlPullParser.TEXT:
				String text = trimToEmpty(xmlParse.getText());
				String xpath = tagNameAndXpath.get(tagName);
				if (isBlank(xpath))
					break;
				// 由标签栈拼出当前路径，如 [a, b] -> /a/b
				String currentPath = "/" + tagStack.toString().replaceAll(" ", "")
						.replaceAll(",", "/").substring(1);

				// The stack gives a path with a trailing "]", which is cut here. With stack
				// [Envelope, Body, Result], currentPath is "/Envelope/Body/Result]", which matches
				// the xpath "/Envelope/Body/Result".
				if (xpath.equals(currentPath.substring(0, currentPath.length() - 1))) {
					// A repeated match turns the value into a list. The first match is stored as a
					// String, the second replaces it with an ArrayList of both, and later matches
					// are appended, so values are String or List<String>.
					if (result.containsKey(tagName)) {
						Object existing = result.get(tagName);
						if ((existing == null)
								|| ((existing instanceof String))) {
							ArrayList<String> list = new ArrayList<String>();
							list.add((String) existing);
							list.add(text);
							result.put(tagName, list);
						} else {
							@SuppressWarnings("unchecked")
							List<String> list = (List<String>) existing;
							list.add(text);
						}
					} else {

						result.put(tagName, text);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = xmlParse.getName();
				// The pop keeps the stack equal to the open-element path; the result of equals is
				// discarded.
				tagStack.pop().equals(tagName);
				break;
			}

			event = xmlParse.next();
		}

		return result;
	}

	/**
	 * 进行XMLGregorianCalendar转换，容错。
	 * 
	 * 1先进行xmlGregorianCalendar转换,成功后，再判断是否设置了时区，如果设置了
	 * 且与原时区不一致，就设置时区，否则不进设置时区。 2如果转换时出现异常，就手动创建GregorianCalendar，之后用它创建
	 * XMLGregorianCalendar。
	 * 
	 * @param dateStr
	 * @param timeZone
	 * @param dateDefault
	 * @return
	 */
	public static XMLGregorianCalendar toXmlGregorianCalendar(String dateStr, TimeZone timeZone,
			Date dateDefault) {
		GregorianCalendar gregorianCalendar;
		
		XMLGregorianCalendar xmlCalendar = null;
		try {
			// A null or non-lexical dateStr throws here and switches to the fallback built from
			// dateDefault.
			xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(dateStr);

			// Offsets are in minutes and use the raw offset, which ignores daylight saving; UTC+8
			// gives 28800000 / 60000 = 480. Only the zone field is replaced, so a parsed
			// 10:00+00:00 becomes 10:00+08:00.
			if ((timeZone != null)
					&& (timeZone.getRawOffset() / 60000 != xmlCalendar
							.getTimezone())) {
				xmlCalendar.setTimezone(timeZone.getRawOffset() / 60000);
			}
			
			StringBuilder builder1 = new StringBuilder();
			builder1.append("toXMLGregorianCalendar(String dateStr, "
					+ "TimeZone timeZone, Date dateDefault): 1 dateStr=");
			builder1.append(dateStr);
			builder1.append(" timeZone=");
			builder1.append(timeZone);
			builder1.append(" dateDefault=");
			builder1.append(dateDefault);
			builder1.append(" xmlGregorianCalendar.toXMLFormat()=");
			builder1.append(xmlCalendar.toXMLFormat());
		} catch (Exception e) {

			try {
				if (timeZone == null) {
					// A null timeZone makes the fallback calendar use the default zone.
					gregorianCalendar = new GregorianCalendar();
				} else {
					gregorianCalendar = new GregorianCalendar(timeZone);
				}
				
				gregorianCalendar.setTime(dateDefault);
				xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
			} catch (Exception e2) {
				// If the fallback also fails, for example when dateDefault is null, xmlCalendar is
				// returned as it stands, normally null.
				return xmlCalendar;
			}

			try {
				StringBuilder builder2 = new StringBuilder();
				builder2.append("toXMLGregorianCalendar(String dateStr, "
						+ "TimeZone timeZone, Date dateDefault): 2 dateStr=");
				builder2.append(dateStr);
				builder2.append(" timeZone=");
				builder2.append(timeZone);
				builder2.append(" dateDefault=");
				builder2.append(dateDefault);
				builder2.append(" xmlGregorianCalendar.toXMLFormat()=");
				builder2.append(xmlCalendar.toXMLFormat());
			} catch (Exception e3) {
			}
		}
		
		return xmlCalendar;
	}
	/**
	 * 把GregorianCalendar转换-----成XMLGregorianCalendar
	 * 
	 * @param gregorianCalendar
	 * @return
	 */
	public static XMLGregorianCalendar toXmlGregorianCalendar(GregorianCalendar gregorianCalendar) {
		XMLGregorianCalendar xmlCalendar = null;
		try {
			// Any failure, including a null calendar, leaves the result null.
			xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(
					gregorianCalendar);
			StringBuilder builder = new StringBuilder();
			builder
					.append("newXMLGregorianCalendar(GregorianCalendar gregorianCalendar): gregorianCalendar=");
			builder.append(gregorianCalendar);
			builder.append(" xmlGregorianCalendar.toXMLFormat()=");
			builder.append(xmlCalendar.toXMLFormat());
		} catch (Exception e) {
		}
		return xmlCalendar;
	}

	/**
	 * 读取
	 * 
	 * @param inputStream
	 * @return 读取的字节，无数据时返回null
	 * @throws Exception
	 */
	public static byte[] readAllBytes(InputStream inputStream)
			throws Exception {
		List<Byte> byteList = new ArrayList<Byte>();
		// Reads in 4096-byte chunks into a list of boxed bytes, then copies them into an array.
		// The stream is not closed here.
		byte[] buffer = new byte[4096];
		while (true) {
			int count = inputStream.read(buffer);
			if (count == -1)
				break;
			for (int k = 0; k < count; k++)
				byteList.add(Byte.valueOf(buffer[k]));
		}
		if (byteList.isEmpty())
			return null;
		byte[] result = new byte[byteList.size()];
		int size = byteList.size();
		for (int i = 0; i < size; i++)
			result[i] = byteList.get(i);
		return result;
	}

	/**
	 * 对字符串进行base64解码
	 * 
	 * @param encodeStr
	 * @return 解码后的字节
	 */
	public static byte[] decodeBase64(String encodeStr) {
		if (isBlank(encodeStr))
			return null;
		// Blank input gives null. The text is trimmed before decoding, and invalid Base64 makes
		// decode throw IllegalArgumentException.
		return Base64.decode(trimToEmpty(encodeStr), Base64.NO_WRAP);
	}

	/**
	 * 判断字符序列是否为null或者空串,如果仅由空格所组成也返回true.
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		// trim strips every char up to ' ', so tabs and newlines alone also count as blank.
		if (str == null || str.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same null rule as encodeBase64String, but returns the encoded ASCII as bytes.
	 */
	public static byte[] encodeBase64Bytes(byte[] bytes) {
		if (isEmptyBytes(bytes))
			return null;
		return Base64.encode(bytes, Base64.NO_WRAP);
	}
	/**
	 * 判断字节数组是否为null或者0长度
	 * 
	 * @param bytes
	 * @return
	 */
	private static boolean isEmptyBytes(byte[] bytes) {
		if (bytes == null || bytes.length == 0)
			return true;
		return false;
	}
	/**
	 * 去除字符串前后空格并返回，trimToEmpty(null) = ""; trimToEmpty("") = "";
	 * trimToEmpty("B   ") = "B";
	 * 
	 * @param str
	 *            字符
	 * @return
	 */
	public static String trimToEmpty(String str) {
		if (str == null) {
			return "";
		}
		return str.trim();
	}

	public static boolean parseBoolean(String s)
    {
        if (isBlank(s))
        {
            return false;
        }
        s = s.trim();
        // After trimming, "true", "yes" and "1" are true in any case; anything else, such as "on"
        // or "0", is false.
        return "true".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s) || "".equalsIgnoreCase(s) || "1".equalsIgnoreCase(s) ? true
                : false;
    }
}
