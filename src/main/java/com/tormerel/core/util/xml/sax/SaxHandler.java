/*
 * Turns SAX callbacks into XmlListener calls. Each element start forwards its qualified name and
 * attributes, and each element end forwards the text gathered since the most recent element start.
 */
package com.tormerel.core.util.xml.sax;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.xml.XmlListener;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler dispatching data to listener.
 */
class SaxHandler extends DefaultHandler {

    private final XmlListener listener;
    /**
     * Reset at every startElement, so at an end tag it holds only the text after the last start.
     * For <a>x<b>y</b>z</a> the listener gets y for b and yz for a, and x is never passed on.
     */
    private StringBuilder text;

    public SaxHandler(final XmlListener listener) {
        this.listener = listener;
    }

    // called when an element starts
    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes atts) {
        listener.onStartElement(qName, toNvParameters(atts));
        text = new StringBuilder();
    }

    // called on text
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        for (int i = start; i < (start + length); i++) {
            text.append(ch[i]);
        }
    }

    // called on element completed
    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        listener.onText(text.toString());
    }

    private static NvParameter[] toNvParameters(final Attributes atts) {
        final List<NvParameter> params = new ArrayList<>();
        for (int i = 0; i < atts.getLength(); i++) {
            // Attributes are passed by qualified name in the parser's order, and an element
            // without attributes yields an empty array.
            params.add(new NvParameter(atts.getQName(i), atts.getValue(i)));
        }

        return params.toArray(new NvParameter[params.size()]);
    }
}
