/*
 * Stand-in for the ksoap2 library (served by no registry here): a SOAP 1.1 envelope that writes
 * the request (bodyOut) as XML and reads the reply's body into nested SoapObjects (bodyIn).
 */
package org.ksoap2.serialization;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {
    public static final int VER11 = 110;
    private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Parameters are written in the method's namespace, as .NET services read them. */
    public boolean dotNet;
    public Object bodyIn;
    private SoapObject bodyOut;
    MarshalBase64 base64;

    /** Only SOAP 1.1 (version 110) is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The request envelope as XML text. */
    public String write() {
        // With dotNet a default namespace puts the parameters in the method's namespace;
        // without it they stay unqualified under a prefixed method element.
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(ENVELOPE_NS).append("\"><v:Body><").append(tag)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
            Object value = bodyOut.values.get(i);
            String text = value instanceof byte[] && base64 != null ? base64.write((byte[]) value) : String.valueOf(value);
            String name = bodyOut.names.get(i);
            xml.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append('>');
        }
        return xml.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads a reply envelope: the first element in its Body becomes bodyIn; a SOAP Fault throws. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = firstElement(factory.newDocumentBuilder().parse(in).getDocumentElement(), "Body");
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply", e);
        }
        Element content = body == null ? null : firstElement(body, null);
        if (content == null) {
            throw new IOException("SOAP reply without a body");
        }
        if (content.getLocalName().equals("Fault")) {
            Element faultString = firstElement(content, "faultstring");
            throw new IOException("SOAP Fault: " + (faultString == null ? "" : faultString.getTextContent()));
        }
        bodyIn = read(content);
    }

    /** The first child element of that local name (of any name for null). */
    private static Element firstElement(Element parent, String localName) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (localName == null || localName.equals(child.getLocalName()))) {
                return (Element) child;
            }
        }
        return null;
    }

    /** An element with child elements or no text becomes a SoapObject, one with only text its text. */
    private static Object read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                object.addPropertyIfValue(child.getLocalName(), read((Element) child));
            }
        }
        String text = element.getTextContent();
        return object.getPropertyCount() == 0 && !text.trim().isEmpty() ? text : object;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
