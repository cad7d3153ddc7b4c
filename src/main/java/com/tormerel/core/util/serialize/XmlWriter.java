/*
 * The static write method runs an identity transform, from a new TransformerFactory, over the
 * document into the StringWriter of a fresh XmlWriter. Callers read the text from getWriter, for
 * example with toString. A transform failure is rethrown wrapped by ThrowableUtil, so write never
 * returns a partly written result.
 */
package com.tormerel.core.util.serialize;

import com.tormerel.core.util.ThrowableUtil;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes a DOM document as XML text.
 */
public final class XmlWriter {

	private final StringWriter writer = new StringWriter();

	private XmlWriter() {
	}

	/** Writes the document (UTF-8 declaration) and gives the writer holding the text. */
	public static XmlWriter write(Document document) {
		final XmlWriter result = new XmlWriter();
		try {
			final Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// This sets the encoding named in the XML declaration, while the text itself stays a
			// Java string in the writer.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(document), new StreamResult(result.writer));
		} catch (TransformerException e) {
			throw ThrowableUtil.wrap("Failed to write the XML document", e);
		}
		return result;
	}

	public StringWriter getWriter() {
		return writer;
	}
}
