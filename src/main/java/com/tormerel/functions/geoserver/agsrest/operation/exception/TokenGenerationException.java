/*
 * Exception for a response matching UNABLE_TO_GENERATE_TOKEN, tagged with the client error code of
 * that name and the response's code, detail code and detail.
 */
package com.tormerel.functions.geoserver.agsrest.operation.exception;

import com.tormerel.core.util.CLIENT_ERROR_CODE;

public class TokenGenerationException extends AgsRestException {

	private static final long serialVersionUID = -2304882791250330973L;

	protected TokenGenerationException(final String message, final String code, final String detailCode, final String detail) {

        super(message, null, CLIENT_ERROR_CODE.UNABLE_TO_GENERATE_TOKEN, code, detailCode, detail);
    }
}
