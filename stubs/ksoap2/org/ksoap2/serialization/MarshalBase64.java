/*
 * Stand-in for the ksoap2 library (served by no registry here): once registered on an envelope,
 * byte[] property values are written as base64 text.
 */
package org.ksoap2.serialization;

import java.util.Base64;

public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = this;
    }

    String write(byte[] value) {
        return Base64.getEncoder().encodeToString(value);
    }
}
