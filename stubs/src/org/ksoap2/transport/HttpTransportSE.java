// Stand-in for ksoap2-android's HttpTransportSE: POSTs a SOAP 1.1 envelope over HttpURLConnection and
// parses the reply into the envelope (a 500 carrying a soap:Fault becomes envelope.bodyIn = SoapFault).
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
    private final String url;
    private final int timeout;
    /**
     * Never read here; in ksoap2, debug keeps requestDump and responseDump copies of the exchanged
     * XML.
     */
    public boolean debug;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.toXml().getBytes("UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("SOAPAction", soapAction);
            c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            c.setRequestProperty("Connection", "close");
            c.setFixedLengthStreamingMode(request.length);
            OutputStream out = c.getOutputStream();
            out.write(request);
            out.close();
            int status = c.getResponseCode();
            InputStream in = status == 200 ? c.getInputStream() : c.getErrorStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            if (status == 200) {
                parse(envelope, body);
                return;
            }
            if (status == 500) {
                try {
                    parse(envelope, body);
                } catch (IOException | XmlPullParserException ignored) {
                    // not a SOAP document: reported as the HTTP status below
                }
                if (envelope.bodyIn instanceof SoapFault) {
                    return;
                }
            }
            // ksoap2 reports a failed status as HttpResponseException, which carries the status
            // code; here the code survives only in the message of a plain IOException.
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            c.disconnect();
        }
    }

    private static void parse(SoapEnvelope envelope, byte[] body) throws IOException, XmlPullParserException {
        XmlPullParser p = newParser();
        p.setInput(new ByteArrayInputStream(body), null);
        envelope.parse(p);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    private static XmlPullParser newParser() throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newPullParser();
    }
}
