/*
 * Sends GET or UTF-8 form POST requests through the shared client and returns the body as text,
 * turning a status other than 200 or an I/O failure into HttpException. The two DTO methods post a
 * form, parse the answer as a JSON object and copy its code, msg and data into a BaseInfoDto (data
 * an object) or a NationInfoDto (data an array), giving null on any HttpException or
 * JSONException.
 */
package com.renvenix.golo3.http;

import com.renvenix.golo3.dto.BaseInfoDto;
import com.renvenix.golo3.dto.NationInfoDto;
import com.renvenix.newgolo.exception.HttpException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** GET and form POST requests to the IM server, and the reading of its {code, msg, data} answers. */
public class HttpInfoClient {
	private static final HttpInfoClient instance = new HttpInfoClient();

	public static HttpInfoClient getInstance() {
		return instance;
	}

	public String sendGet(String url) throws HttpException {
		return execute(new HttpGet(url));
	}

	public String sendPost(String url, Map<String, String> params) throws HttpException {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		try {
			// Encoding the pairs can raise an IOException, which becomes HttpException with code
			// -1, the same code as a network failure.
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		} catch (IOException e) {
			throw new HttpException(-1, e.getMessage());
		}
		return execute(post);
	}

	private String execute(HttpUriRequest request) throws HttpException {
		try {
			HttpResponse response = HttpClientManager.getHttpClient().execute(request);
			int status = response.getStatusLine().getStatusCode();
			// The body is read before the status check, so a non-200 answer carries the server's
			// text in its HttpException.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (status != 200) {
				throw new HttpException(status, body);
			}
			return body;
		} catch (IOException e) {
			throw new HttpException(-1, e.getMessage());
		}
	}

	/** Null when the server cannot be reached or the answer is no JSON. */
	public BaseInfoDto getBaseInfoDtoByPost(String url, Map<String, String> params) {
		try {
			JSONObject json = new JSONObject(sendPost(url, params));
			BaseInfoDto dto = new BaseInfoDto();
			// optString gives an empty string, not null, for a missing code or msg; optJSONObject
			// gives null when data is missing or no object.
			dto.setCode(json.optString("code"));
			dto.setMsg(json.optString("msg"));
			dto.setJsonObject(json.optJSONObject("data"));
			return dto;
		} catch (HttpException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}

	/** Null when the server cannot be reached or the answer is no JSON. */
	public NationInfoDto getNationInfoDtoByPost(String url, Map<String, String> params) {
		try {
			JSONObject json = new JSONObject(sendPost(url, params));
			NationInfoDto dto = new NationInfoDto();
			dto.setCode(json.optString("code"));
			dto.setMsg(json.optString("msg"));
			// Here data must be an array; a data object or a missing data gives null.
			dto.setJsonArray(json.optJSONArray("data"));
			return dto;
		} catch (HttpException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}
}
