// Stand-in for ksoap2-android's SoapEnvelope: the SOAP 1.1 envelope a transport writes and parses.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ksoap2's SoapEnvelope is a concrete class that writes through write(XmlSerializer); this stub is
 * abstract and builds the request string in toXml().
 */
public abstract class SoapEnvelope {
    public static final int VER10 = 100;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The parsed Body content: the *Response SoapObject, or a SoapFault. */
    public Object bodyIn;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request document. */
    public abstract String toXml();

    /** Reads a response document; leaves the Body's first element in bodyIn. */
    public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
