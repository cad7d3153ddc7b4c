package com.tormerel.core.controller.filter.validatetoken;

import java.util.List;

public class ValidateTokenParameterMap {

	/* used: this.parameterMap = ValidateTokenParameterMap.create(parameters); */

	public static ValidateTokenParameterMap create(String text) {
		throw new UnsupportedOperationException("create");
	}

	/* used: private ValidateTokenParameterMap parameterMap = ValidateTokenParameterMap.empty(); */

	public static ValidateTokenParameterMap empty() {
		throw new UnsupportedOperationException("empty");
	}

	/* used: attributes.put(this.parameterMap.getParameterNameReq(key), value); */

	public String getParameterNameReq(String text) {
		throw new UnsupportedOperationException("getParameterNameReq");
	}

	/* used: if (!this.parameterMap.isEmpty()) { */

	public boolean isEmpty() {
		throw new UnsupportedOperationException("isEmpty");
	}

	/* used: for (final String key : this.parameterMap.keySet()) { */

	public java.util.List<String> keySet() {
		throw new UnsupportedOperationException("keySet");
	}
}
// gen2
