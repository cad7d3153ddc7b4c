package com.tormerel.core.util.serialize;

import org.w3c.dom.Document;

public class XmlWriter {

	/* used: return XmlWriter.write(getDocument()).getWriter().toString(); */

	public static Object write(Document document) {
		throw new UnsupportedOperationException("write");
	}
}
// gen2
