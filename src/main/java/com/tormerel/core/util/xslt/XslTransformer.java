package com.tormerel.core.util.xslt;

import com.tormerel.core.util.ThrowableUtil;

import java.io.File;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

/**
 * Applies an XSL stylesheet file to a DOM node.
 */
public final class XslTransformer {

	private XslTransformer() {
	}

	/** The output of the stylesheet applied to the node, as text. */
	public static String transform(File xsl, Node node) {
		try {
			final Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
			final StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (TransformerException e) {
			throw ThrowableUtil.wrap("Failed to transform with the stylesheet " + xsl, e);
		}
	}
}
