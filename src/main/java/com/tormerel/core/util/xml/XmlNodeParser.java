package com.tormerel.core.util.xml;

import com.tormerel.geom.ISpatialReference;

import org.w3c.dom.Node;

/**
 * An implementation is identified by name().
 */
public interface XmlNodeParser {
    /**
     * The name of this parser
     */
    String name();

    /**
     * Parse an object from an xml node
     *
     * @param docNode  Document node containing serialized objects from the wire
     * @param spatRef  The spatial reference of any shapes present in the document
     * @return an object with special parsing
     */
    Object parseXml(Node docNode, ISpatialReference spatRef);
}
