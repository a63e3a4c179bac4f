/*
 * Sends a filled SOAP envelope by HTTP POST and reduces the reply to one string. The web method
 * name is parsed from the envelope to build the SOAPAction header, and the body is written as
 * fixed-length UTF-8. The reply, normal or error, goes through a namespace-aware parser that keeps
 * the first *Result text and any faultstring. A fault wins over a bad status, which wins over the
 * result.
 */
package utils;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a complete SOAP envelope (a filled assets/*.xml template) to the service.
 */
public class QueryXmll {

    /**
     * Returns the text of the reply's *Result element (the server's "操作成功" on success), or a
     * message naming opName when the call failed. Never null. Runs the request on the calling thread.
     */
    public static String queryAddressByPhone(String soapXml, Context context, String opName)
            throws IOException, XmlPullParserException {
        // The length is taken in UTF-8 bytes, not characters, because fixed-length streaming needs
        // the exact byte count and Chinese text uses several bytes per character.
        byte[] request = soapXml.getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(Path.get_Path()).openConnection();
        try {
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "http://tempuri.org/" + methodName(soapXml));
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            out.write(request);
            out.close();
            int status = conn.getResponseCode();
            // A non-200 reply, such as a SOAP fault, is read from the error stream, which can be
            // null when the reply has no body.
            InputStream in = status == 200 ? conn.getInputStream() : conn.getErrorStream();
            String fault = null;
            String result = null;
            if (in != null) {
                XmlPullParser p = newParser();
                p.setInput(new ByteArrayInputStream(StreamTool.read(in)), null);
                try {
                    for (int t = p.next(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
                        if (t != XmlPullParser.START_TAG) {
                            continue;
                        }
                        if (p.getName().equals("faultstring")) {
                            fault = text(p);
                        } else if (p.getName().endsWith("Result") && result == null) {
                            result = text(p);
                        }
                    }
                } catch (XmlPullParserException e) {
                    // An error body that is not XML is ignored, so the HTTP status message is
                    // returned instead; on a 200 reply the parse error propagates.
                    if (status == 200) {
                        throw e;
                    }
                }
            }
            if (fault != null) {
                return opName + "失败:" + fault;
            }
            if (status != 200) {
                return opName + "失败:HTTP " + status;
            }
            // A missing or empty Result is reported as a failure rather than returned as "".
            return result != null && !result.isEmpty() ? result : opName + "失败:服务器无返回结果";
        } finally {
            conn.disconnect();
        }
    }

    /** The name of the Body's first element, i.e. the web method. */
    private static String methodName(String soapXml) throws IOException, XmlPullParserException {
        XmlPullParser p = newParser();
        p.setInput(new StringReader(soapXml));
        boolean inBody = false;
        // Every start tag resets inBody, so only the element opened right after Body is returned:
        // for Envelope, Header, Body, Op the answer is Op.
        for (int t = p.next(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
            if (t == XmlPullParser.START_TAG) {
                if (inBody) {
                    return p.getName();
                }
                inBody = p.getName().equals("Body");
            }
        }
        throw new XmlPullParserException("no method element in the SOAP body");
    }

    /** The text inside the element at the parser's START_TAG, up to its END_TAG. */
    private static String text(XmlPullParser p) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = p.getDepth();
        // END_TAG reports the same depth as its START_TAG, so the loop stops at this element's
        // end; text inside nested children is appended as well.
        for (int t = p.next(); !(t == XmlPullParser.END_TAG && p.getDepth() == depth); t = p.next()) {
            if (t == XmlPullParser.TEXT) {
                sb.append(p.getText());
            }
        }
        return sb.toString();
    }

    private static XmlPullParser newParser() throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newPullParser();
    }
}
