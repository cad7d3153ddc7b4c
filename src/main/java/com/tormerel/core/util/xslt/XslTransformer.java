package com.tormerel.core.util.xslt;

import java.io.File;
import org.w3c.dom.Node;

public class XslTransformer {

	/* used: String result = TextUtil.encodeUTF8(XslTransformer.transform(xsl, catalogResult)); */

	public static Object transform(File file, Node node) {
		throw new UnsupportedOperationException("transform");
	}
}
// gen2
