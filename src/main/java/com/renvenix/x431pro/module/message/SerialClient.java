/*
 * Sends each product upgrade request as one SOAP call. Every public method names an operation and
 * adds the serial number, plus a card number or password where needed, as properties. It then
 * hands the request to call, which picks the service address, signs and sends the request, and
 * parses the answer into the asked type. The class keeps no fields of its own.
 */
package com.renvenix.x431pro.module.message;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.config.PrefKeys;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseDfpvAction;
import com.renvenix.x431pro.module.base.RequestBuilder;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.user.dto.CardConsumeListResult;
import com.renvenix.x431pro.module.user.dto.ProductUpgradeResponse;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/** SOAP client of the product upgrade service for one serial number: its upgrade state and its PIN card renewal. */
public class SerialClient extends BaseDfpvAction {

	public SerialClient(Context context) {
		super(context);
	}

	public ProductUpgradeResponse queryProductUpgrade(String serialNo) throws RequestException {
		RequestBuilder request = createRequest("queryProductUpgradeInfo");
		request.addProperty("serialNo", serialNo);
		return call(request, ProductUpgradeResponse.class);
	}

	/**
	 * Renews by PIN card and answers with the same response type as queryProductUpgrade.
	 */
	public ProductUpgradeResponse pinCardUpgrade(String serialNo, String cardNo) throws RequestException {
		RequestBuilder request = createRequest("updateProductByPinCard");
		request.addProperty("serialNo", serialNo);
		request.addProperty("cardNo", cardNo);
		return call(request, ProductUpgradeResponse.class);
	}

	public CloudResponse registerProduct(String serialNo, String password) throws RequestException {
		RequestBuilder request = createRequest("registerProduct");
		request.addProperty("serialNo", serialNo);
		request.addProperty("password", password);
		return call(request, CloudResponse.class);
	}

	public CardConsumeListResult queryCardConsumeList(String serialNo) throws RequestException {
		RequestBuilder request = createRequest("getCardConsumeRecordList");
		request.addProperty("serialNo", serialNo);
		return call(request, CardConsumeListResult.class);
	}

	/**
	 * A configured address wins; when it is empty, the default path under the server root is used.
	 * Only IO and XML parsing failures are wrapped in RequestException; runtime exceptions pass
	 * through unchanged.
	 */
	private <T extends CloudResponse> T call(RequestBuilder request, Class<T> type) throws RequestException {
		String serviceUrl = getConfigUrl(PrefKeys.PRODUCT_UPGRADE_SERVICE);
		if (TextUtils.isEmpty(serviceUrl)) {
			serviceUrl = getServerRoot() + "services/productUpgradeService?wsdl";
		}
		try {
			HttpTransportSE transport = createTransport(serviceUrl);
			// The result of signRequest goes to createEnvelope together with the request itself,
			// and the SOAP action passed below is an empty string.
			SoapSerializationEnvelope envelope = createEnvelope(signRequest(request), request);
			transport.call("", envelope);
			return parseResponse(type, envelope);
		} catch (IOException e) {
			throw new RequestException(e);
		} catch (XmlPullParserException e) {
			throw new RequestException(e);
		}
	}
}
