// Stand-in for ksoap2-android's SoapSerializationEnvelope: writes a SoapObject call as a SOAP 1.1 request
// and reads the response into SoapObject / SoapPrimitive trees.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: parameters unprefixed, so they sit in the method's namespace. */
    public boolean dotNet;
    private SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /** null for an empty *Response, its only child, or a Vector of all children. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getPropertyCount() == 0) {
            return null;
        }
        if (body.getPropertyCount() == 1) {
            return body.getProperty(0);
        }
        return new Vector<>(body.values);
    }

    @Override
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        // The version given to the constructor is never read, so the SOAP 1.1 envelope and
        // encoding namespaces are always written; ksoap2 picks them by version.
        sb.append("<v:Envelope xmlns:i=\"http://www.w3.org/1999/XMLSchema-instance\"")
                .append(" xmlns:d=\"http://www.w3.org/1999/XMLSchema\"")
                .append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
                .append(" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\" id=\"o0\" c:root=\"1\">");
        for (int i = 0; i < bodyOut.values.size(); i++) {
            String name = bodyOut.names.get(i);
            Object value = bodyOut.values.get(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:null=\"true\" />");
            } else {
                // Every non-null value goes out as its toString() typed d:string, so a nested
                // SoapObject becomes its text; ksoap2 derives i:type from the value's class and
                // writes nested SoapObjects as child elements.
                sb.append('<').append(name).append(" i:type=\"d:string\">").append(escape(value.toString()))
                        .append("</").append(name).append('>');
            }
        }
        return sb.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\r", "&#13;");
    }

    @Override
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV, "Envelope");
        p.nextTag();
        if ("Header".equals(p.getName())) {
            skip(p);
            p.nextTag();
        }
        p.require(XmlPullParser.START_TAG, ENV, "Body");
        p.nextTag();
        if (ENV.equals(p.getNamespace()) && "Fault".equals(p.getName())) {
            SoapObject fault = (SoapObject) read(p, true);
            bodyIn = new SoapFault(text(fault, "faultcode"), text(fault, "faultstring"));
        } else {
            bodyIn = read(p, true);
        }
    }

    private static String text(SoapObject o, String name) {
        return o.hasProperty(name) ? String.valueOf(o.getProperty(name)) : null;
    }

    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int t = p.next();
            depth += t == XmlPullParser.START_TAG ? 1 : t == XmlPullParser.END_TAG ? -1 : 0;
        }
    }

    /** Reads the element at the parser's START_TAG up to its END_TAG. */
    private static Object read(XmlPullParser p, boolean alwaysObject) throws IOException, XmlPullParserException {
        SoapObject o = new SoapObject(p.getNamespace(), p.getName());
        StringBuilder text = new StringBuilder();
        int t;
        while ((t = p.next()) != XmlPullParser.END_TAG) {
            if (t == XmlPullParser.START_TAG) {
                String name = p.getName();
                o.addProperty(name, read(p, false));
            } else if (t == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (t == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        if (alwaysObject || o.getPropertyCount() > 0) {
            return o;
        }
        return text.length() > 0 ? new SoapPrimitive(text.toString()) : new SoapObject(o.namespace, "anyType");
    }
}
