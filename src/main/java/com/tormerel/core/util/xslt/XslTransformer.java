package com.tormerel.core.util.xslt;

import java.io.File;
import org.w3c.dom.Node;

public class XslTransformer {

	public static Object transform(File file, Node node) {
		throw new UnsupportedOperationException("transform");
	}
}
