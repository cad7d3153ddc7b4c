package com.tormerel.core.util.net.response;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;

import java.util.Optional;

/**
 * HTTP status codes of responses, with the error code a failed request reports. AGS_TOKEN_REQUIRED
 * is the status 499 with which ArcGIS Server asks for a token.
 */
public enum HttpResponseCode {
	OK(200, "OK", null),
	MOVED_PERMANENTLY(301, "Moved Permanently", CLIENT_ERROR_CODE.INVALID_RESPONSE),
	FOUND(302, "Found", CLIENT_ERROR_CODE.INVALID_RESPONSE),
	SEE_OTHER(303, "See Other", CLIENT_ERROR_CODE.INVALID_RESPONSE),
	BAD_REQUEST(400, "Bad Request", CLIENT_ERROR_CODE.INVALID_RESPONSE),
	UNAUTHORIZED(401, "Unauthorized", CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED),
	FORBIDDEN(403, "Forbidden", CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED),
	NOT_FOUND(404, "Not Found", CLIENT_ERROR_CODE.INVALID_RESPONSE),
	REQUEST_URI_TOO_LARGE(414, "Request-URI Too Large", CLIENT_ERROR_CODE.INVALID_RESPONSE),
	AGS_TOKEN_REQUIRED(499, "Token Required", CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED),
	/** Any other status; see the original status of the response. */
	OTHER(-1, "Other", CLIENT_ERROR_CODE.INVALID_RESPONSE);

	private final int code;
	private final String description;
	private final ErrorCode errorCode;

	private HttpResponseCode(int code, String description, ErrorCode errorCode) {
		this.code = code;
		this.description = description;
		this.errorCode = errorCode;
	}

	/** The constant of the status; OK for any other 2xx status, OTHER for any other status. */
	public static HttpResponseCode fromCode(int code) {
		for (HttpResponseCode value : values()) {
			if (value.code == code) {
				return value;
			}
		}
		return code >= 200 && code < 300 ? OK : OTHER;
	}

	public int getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/** The error code a response with this status reports; none for a success. */
	public Optional<ErrorCode> getErrorCode() {
		return Optional.ofNullable(errorCode);
	}

	public boolean isSuccess() {
		return this == OK;
	}
}
