package com.tormerel.core.util.serialize;

import org.w3c.dom.Document;

public class XmlWriter {

	public static Object write(Document document) {
		throw new UnsupportedOperationException("write");
	}
}
