package com.tormerel.core.util.xml;

import com.tormerel.core.connectivity.param.NvParameter;

/**
 * Receives callbacks in document order from SaxHandler.
 */
public interface XmlListener {

    /**
     * Notify the listener that the parsing reached the beginning of an element.
     *
     * @param elementName qualified name of the element
     * @param attributes attributes of the element, empty if there are no attributes
     * defined for this element
     */
    void onStartElement(final String elementName, final NvParameter[] attributes);

    /**
     * Notify the listener that the parsing reached the text.
     *
     * @param text text collected since the last element start
     */
    void onText(final String text);
}
