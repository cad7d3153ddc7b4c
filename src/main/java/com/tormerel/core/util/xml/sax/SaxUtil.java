package com.tormerel.core.util.xml.sax;

import com.tormerel.core.util.xml.XmlListener;
import java.io.InputStream;

import com.tormerel.core.util.xml.XmlListener;
import java.io.InputStream;

import com.tormerel.core.util.xml.XmlListener;
import java.io.InputStream;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.parsers.XmlSecurity;
import com.tormerel.core.util.xml.XmlListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class SaxUtil {

    /**
     * UTF-8 BOM bytes: 0xef 0xbb 0xbf
     */
    public static final byte[] UTF8_BOM = {(byte) 0xef, (byte) 0xbb, (byte) 0xbf};

    private SaxUtil() {
        // constructeur par defaut desactive
    }

    /**
     * Parses the given flat XML stream in a synchronous way
     * with the SAX parser and producing regular events.
     * @param listener listens the parsing events
     * @param inputStream  inputStream containing the xml data to process.
     */
    public static void parse(XmlListener listener, InputStream inputStream) {
        // A byte stream lets the parser detect the encoding itself. parseSource then sets UTF-8 as
        // the declared encoding.
        final InputSource xmlInputSource = new InputSource();
        xmlInputSource.setByteStream(inputStream);

        SaxUtil.parseSource(listener, xmlInputSource);
    }

    /**
     * Parses the given flat XML string in a synchronous way
     * with the SAX parser and producing regular events.
     * @param listener listens the parsing events
     * @param xmlFlat xml flat file as string
     */
    public static void parse2(XmlListener listener, final String xmlFlat) {
        // With a character stream, the encoding set in parseSource has no effect on how the
        // characters are read.
        SaxUtil.parseSource(listener, new InputSource(new StringReader(xmlFlat)));
    }

    private static void parseSource(XmlListener listener, final InputSource inputSource) {
        // UTF-8 is always set here, which overrides any encoding already on the source.
        inputSource.setEncoding(CharsetType.UTF_8.getCharsetName());

        try {
            // The parser is built from XmlSecurity's factory on every call. Nothing is shared
            // between parses, so concurrent calls do not interfere.
            SAXParser parser = XmlSecurity.newSAXParser(XmlSecurity.newSecureSAXParserFactory());
            parser.parse(inputSource, new SaxHandler(listener));

        } catch (FactoryConfigurationError e) {
            throw new UncheckedException("Failed to load any SAX Parser class.", e, LOG_ERROR_CODE.JVM_INSTALLATION);

        } catch (LinkageError | ParserConfigurationException e) {
            throw new UncheckedException("Failed to parse XML. Please check the SAX Parser configuration.", e, LOG_ERROR_CODE.JVM_INSTALLATION);

        } catch (SAXException | IOException e) {
            // All failures are wrapped as unchecked exceptions. A listener exception that is not a
            // SAX or IO exception propagates unwrapped.
            throw new UncheckedException("The XML stream may not be parsable. Encoding : " + inputSource.getEncoding(), e,
                                         LOG_ERROR_CODE.CAN_NOT_VALIDATE_XML);
        }
    }

    /**
     * @param xmlData data to check
     * @return true if the specified data starts with 0xef 0xbb 0xbf. See {@link #UTF8_BOM}
     */
    public static boolean hasBom(final byte[] xmlData) {
        // Null or data shorter than 3 bytes never counts as having a BOM.
        if (xmlData == null || xmlData.length < UTF8_BOM.length) {
            return false;
        }

        int i = 0;
        for (byte bomElement : UTF8_BOM) {
            if (xmlData[i] != bomElement) {
                return false;
            }
            i++;
        }

        return true;
    }

    /**
     * @param xmlData data starting with a BOM
     * @return stripped array
     * @see #hasBom(byte[])
     */
    public static byte[] stripBom(final byte[] xmlData) {
        // The precondition is hasBom(xmlData). Input shorter than 3 bytes gives a negative array
        // size, and for longer input the first 3 bytes are dropped whatever they hold.
        byte[] ba = new byte[xmlData.length - UTF8_BOM.length];

        for (int i = UTF8_BOM.length; i < xmlData.length; i++) {
            ba[i - UTF8_BOM.length] = xmlData[i];
        }

        return ba;
    }
}
