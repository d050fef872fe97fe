/*
 * Shared plumbing for service clients. JSON calls start from getRequestParams, take their address
 * from getUrlByKey and are signed by getSignUrl before a subclass sends them through httpManager.
 * SOAP calls build a SoapObject, sign it into a header with createHead and wrap both in an
 * envelope. soapToBean turns the reply's return element into JSON and lets Gson fill the fields of
 * a bean. Signing reads the user id and token from the preferences on each call, so it follows the
 * user currently stored.
 */
package com.renvenix.x431pro.module.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.SignUtils;

import java.io.IOException;
import java.util.Collection;

import org.kxml2.kdom.Element;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/** Base of the service actions: configured URLs, signed JSON requests and signed SOAP calls. */
public class BaseAction {
	protected static final String NAMESPACE = "http://www.x431.com";
	/**
	 * Used only for SOAP replies; its factory lets list fields take a single element.
	 */
	private static final Gson SOAP_GSON = new GsonBuilder().registerTypeAdapterFactory(new SingleAsListFactory()).create();

	public Context context;
	protected Context mContext;
	public HttpManager httpManager;
	protected RequestParams params;
	protected SoapObject requestObj;
	protected HttpTransportSE httpTransport;
	/**
	 * soapToBean(Class) reads the reply from here, so this must hold the envelope of the last call
	 * or the result is null.
	 */
	protected SoapSerializationEnvelope envelope;

	public BaseAction(Context context) {
		this.context = context;
		this.mContext = context;
		this.httpManager = new HttpManager();
	}

	/** The URL that the configuration service gave under key, or null. */
	public String getUrlByKey(String key) throws RequestException {
		return ConfigManager.getInstance(context).getUrlByKey(key);
	}

	protected String getUserId() {
		return PreferenceHelper.getInstance(context).getString("user_id", "");
	}

	protected String getToken() {
		return PreferenceHelper.getInstance(context).getString("token", "");
	}

	/** New parameters holding the signed-in user. */
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		String userId = getUserId();
		// user_id is left out when no one is signed in, unlike getSignUrl, which always adds it.
		if (!TextUtils.isEmpty(userId)) {
			requestParams.put("user_id", userId);
		}
		return requestParams;
	}

	/** url with app_id, user_id, ver and the sign over the parameters and the token. */
	public String getSignUrl(String url, RequestParams requestParams) throws RequestException {
		if (TextUtils.isEmpty(url)) {
			// A missing configuration entry stops the call here instead of sending a request to an
			// empty address.
			throw new RequestException("No URL configured");
		}
		RequestParams query = new RequestParams();
		query.put("app_id", "x431pro");
		query.put("user_id", getUserId());
		query.put("ver", "1.0");
		// The sign covers the request parameters together with the token; null parameters sign an
		// empty map.
		query.put("sign", SignUtils.sign(getToken(), requestParams == null ? new java.util.HashMap<String, String>() : requestParams.getUrlParams()));
		// Joins with & when url already has a query, for example x?a=1 becomes x?a=1&app_id=...;
		// otherwise it joins with ?.
		return url + (url.contains("?") ? "&" : "?") + query.getParamString();
	}

	public <T> T jsonToBean(String json, Class<T> type) {
		return JsonMananger.getInstance().jsonToBean(json, type);
	}

	public <T> T parseJson(String json, Class<T> type) {
		return jsonToBean(json, type);
	}

	public SoapObject getSoapObjectParams(String method) {
		return new SoapObject(NAMESPACE, method);
	}

	public HttpTransportSE getHttpTransport(String url) {
		return new HttpTransportSE(url, 30000);
	}

	/** The authentication header: the user and the sign over the request's values and the token. */
	public Element[] createHead(SoapObject request) {
		StringBuilder values = new StringBuilder();
		PropertyInfo info = new PropertyInfo();
		// Values are joined in property order with no separator, for example serial A1 then lang
		// en give A1en; nested SoapObjects are skipped. The same PropertyInfo is reused for each
		// property.
		for (int i = 0; i < request.getPropertyCount(); i++) {
			request.getPropertyInfo(i, info);
			if (!(info.getValue() instanceof SoapObject)) {
				values.append(info.getValue());
			}
		}
		return signContent(values.toString());
	}

	public Element[] signContent(String content) {
		Element auth = new Element();
		auth.setNamespace(NAMESPACE);
		auth.setName("authenticate");
		Element cc = new Element();
		cc.setNamespace(NAMESPACE);
		cc.setName("cc");
		cc.addChild(org.kxml2.kdom.Node.TEXT, getUserId());
		auth.addChild(org.kxml2.kdom.Node.ELEMENT, cc);
		Element sign = new Element();
		sign.setNamespace(NAMESPACE);
		sign.setName("sign");
		// The token is appended to the content before signing, so the sign depends on both.
		sign.addChild(org.kxml2.kdom.Node.TEXT, SignUtils.sign(content + getToken()));
		auth.addChild(org.kxml2.kdom.Node.ELEMENT, sign);
		return new Element[] { auth };
	}

	public SoapSerializationEnvelope getSoapSerializationEnvelope(Element[] header, SoapObject request) {
		return BaseDfpvAction.createEnvelope(header, request);
	}

	/** The bean of the last call's return element (the envelope field). */
	public <T> T soapToBean(Class<T> type) {
		return soapToBean(type, envelope);
	}

	/** The return element of the answer as a bean: its child elements fill the fields of the same name. */
	public static <T> T soapToBean(Class<T> type, SoapEnvelope soapEnvelope) {
		// No envelope, or a body that is not a SoapObject, gives null.
		if (soapEnvelope == null || !(soapEnvelope.bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) soapEnvelope.bodyIn;
		// The return property is used when present, otherwise the whole body; a return that is a
		// plain value gives null.
		Object result = body.hasProperty("return") ? body.getProperty("return") : body;
		if (!(result instanceof SoapObject)) {
			return null;
		}
		return SOAP_GSON.fromJson(toJson(result), type);
	}

	static JsonElement toJson(Object value) {
		if (value instanceof SoapObject) {
			SoapObject object = (SoapObject) value;
			JsonObject json = new JsonObject();
			java.util.Set<String> repeated = new java.util.HashSet<String>();
			PropertyInfo info = new PropertyInfo();
			for (int i = 0; i < object.getPropertyCount(); i++) {
				object.getPropertyInfo(i, info);
				// Children are converted depth first; every leaf becomes a JSON string or null,
				// whatever its SOAP type.
				JsonElement child = toJson(info.getValue());
				JsonElement old = json.get(info.getName());
				if (old == null) {
					json.add(info.getName(), child);
				} else {
					// The set marks names already turned into arrays: the second item wraps the
					// first in an array and later items append to it. Three item children a, b, c
					// give item: [a, b, c].
					if (repeated.add(info.getName())) {
						JsonArray array = new JsonArray();
						array.add(old);
						json.add(info.getName(), old = array);
					}
					old.getAsJsonArray().add(child);
				}
			}
			return json;
		}
		if (value instanceof SoapPrimitive) {
			Object v = ((SoapPrimitive) value).getValue();
			// An empty value becomes JSON null, so a string field reads null rather than an empty
			// string.
			return v == null || "".equals(v.toString()) ? JsonNull.INSTANCE : new JsonPrimitive(v.toString());
		}
		return value == null ? JsonNull.INSTANCE : new JsonPrimitive(value.toString());
	}

	/** Reads one element where a list is wanted, since SOAP writes a list as the element repeated. */
	private static final class SingleAsListFactory implements TypeAdapterFactory {
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			// Returning null for other types lets Gson use its usual adapter.
			if (!Collection.class.isAssignableFrom(type.getRawType())) {
				return null;
			}
			final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
			return new TypeAdapter<T>() {
				@Override
				public void write(JsonWriter out, T value) throws IOException {
					delegate.write(out, value);
				}

				@Override
				public T read(JsonReader in) throws IOException {
					// Real arrays and null go to the normal list adapter. A single element, such
					// as one child that toJson left unwrapped, is read whole and wrapped in a
					// one-item array.
					if (in.peek() == JsonToken.BEGIN_ARRAY || in.peek() == JsonToken.NULL) {
						return delegate.read(in);
					}
					JsonArray array = new JsonArray();
					array.add(com.google.gson.internal.Streams.parse(in));
					return delegate.fromJsonTree(array);
				}
			};
		}
	}
}
