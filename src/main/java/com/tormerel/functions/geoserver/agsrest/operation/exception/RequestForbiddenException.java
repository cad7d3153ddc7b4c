/*
 * Exception built when a response matches NO_OPERATION_PERMISSION, tagged REQUEST_FORBIDDEN with
 * the code, detail code and detail as parameters; its constructor is public.
 */
package com.tormerel.functions.geoserver.agsrest.operation.exception;

import com.tormerel.core.util.LOG_ERROR_CODE;

public class RequestForbiddenException extends AgsRestException {

	private static final long serialVersionUID = -2304882791250330973L;

	public RequestForbiddenException(final String message, final String code, final String detailCode, final String detail) {

        super(message, null, LOG_ERROR_CODE.REQUEST_FORBIDDEN, code, detailCode, detail);
    }
}
