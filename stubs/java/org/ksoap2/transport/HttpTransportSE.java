// Stand-in for ksoap2's HttpTransportSE: posts the SOAP envelope over HTTP and parses the answer into it.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE extends Transport {

    public HttpTransportSE(String url) {
        super(url);
    }

    public HttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    @Override
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        if (soapAction == null) {
            soapAction = "\"\"";
        }
        byte[] request = createRequestData(envelope);
        requestDump = debug ? new String(request, "UTF-8") : null;
        responseDump = null;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
        if (envelope.version != SoapEnvelope.VER12) {
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        } else {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
        }
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream os = connection.getOutputStream();
            os.write(request);
            os.close();
            int status = connection.getResponseCode();
            InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (is == null || (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR)) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) {
                bos.write(buf, 0, n);
            }
            is.close();
            if (debug) {
                responseDump = new String(bos.toByteArray(), "UTF-8");
            }
            parseResponse(envelope, new ByteArrayInputStream(bos.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }
}
