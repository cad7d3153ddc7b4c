package com.tormerel.core.util.xml;

public class NamespaceBinding {

	/* used: if (fallbackSrsNamespace == null || StringUtils.isBlank(fallbackSrsNamespace.getUri())) { */

	public String getUri() {
		throw new UnsupportedOperationException("getUri");
	}
}
// gen2
