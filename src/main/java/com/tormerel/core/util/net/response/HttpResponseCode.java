package com.tormerel.core.util.net.response;

public enum HttpResponseCode {
	REQUEST_URI_TOO_LARGE, OK, FORBIDDEN, UNAUTHORIZED, BAD_REQUEST, NOT_FOUND, AGS_TOKEN_REQUIRED;

	/* used: final HttpResponseCode responseCode = HttpResponseCode.fromCode(connection.getResponseCode()); */

	public static HttpResponseCode fromCode(Object value) {
		throw new UnsupportedOperationException("fromCode");
	}

	/* used: final String codeStr = String.format("%s (%s)", response.getResponseCode().getCode(), response.getResponseCode().name()); */

	public Object getCode() {
		throw new UnsupportedOperationException("getCode");
	}

	/* used: .getDescription()); */

	public Object getDescription() {
		throw new UnsupportedOperationException("getDescription");
	}

	/* used: communicatorException = createErrorWithCode(errorMessage, request, null, responseCode.getErrorCode() */

	public Object getErrorCode() {
		throw new UnsupportedOperationException("getErrorCode");
	}

	/* used: return !responseCode.isSuccess(); */

	public boolean isSuccess() {
		throw new UnsupportedOperationException("isSuccess");
	}
}
// gen2
