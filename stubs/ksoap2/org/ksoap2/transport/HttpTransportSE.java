/*
 * Stand-in for the ksoap2 library (served by no registry here): sends a SOAP 1.1 request over
 * HTTP and reads the reply into the envelope.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** POSTs the envelope's request; throws on an HTTP error or a SOAP Fault. */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(envelope.write().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream reply = in) {
                envelope.parse(reply); // a SOAP Fault throws here
            }
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
        } finally {
            connection.disconnect();
        }
    }
}
