package com.tormerel.core.util.net.query;

import java.util.HashMap;

public class QueryStringBuilder {

	/* used: .withParameters(new ExternalCallParameters(this, params, clientSideParams).build(encodeParamValues, excludeGeometryParam)) */

	public void withParameters(HashMap hashMap) {
		throw new UnsupportedOperationException("withParameters");
	}
}
// gen2
