/*
 * Defines the operations for assembling a WFS request as a DOM document: creating plain and
 * namespaced elements, marshalling JAXB and OGC elements, building property elements from an edit
 * session, appending them to the document, and serialising the result with toXmlString. The
 * default methods appendConfig, appendUpdate and appendDelete all pass straight to
 * appendConfigElement, so an implementation defines that single method to handle config, update
 * and delete entries alike.
 */
package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.impl.editing.data.changes.EditSession;

import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface DocumentWriter {

	Document getDocument();

	void appendElement(Element element);
	void appendJaxbElement(JAXBElement<? extends WFSConfigElement> jaxbElement);
	void appendConfigElement(WFSConfigElement configuration);

	/**
	 * Appends the marshalled configuration element, as {@link #appendConfigElement(WFSConfigElement)}.
	 */
	default <T extends WFSConfigElement> void appendConfig(T configuration) {
		appendConfigElement(configuration);
	}

	Element createChildElement(String namespace, String localName, Element parentElement);
	Element marshalOgcElement(JAXBElement<? extends OGCConfigElement> jaxbElement, String namespace, String localName);
	List<Element> createPropertyElements(String namespace, EditSession<?> source);

	String toXmlString() throws TransformerException;
	Element createElement(String elementName);
	Element createElementNs(String namespace, String elementName);

	/**
	 * Appends the update of a transaction, as {@link #appendConfig(WFSConfigElement)}.
	 */
	default void appendUpdate(net.opengis.wfs.v_1_1_0.Update update) {
		appendConfig(update);
	}

	/**
	 * Appends the delete of a transaction, as {@link #appendConfig(WFSConfigElement)}.
	 */
	default void appendDelete(net.opengis.wfs.v_1_1_0.Delete delete) {
		appendConfig(delete);
	}
}
