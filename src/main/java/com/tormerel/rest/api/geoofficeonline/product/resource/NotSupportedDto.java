/*
 * Error body with the fixed code "not supported" and a caller-supplied description, carrying the
 * Bad Request status.
 */
package com.tormerel.rest.api.geoofficeonline.product.resource;

import com.tormerel.rest.response.dto.ErrorDto;

import javax.ws.rs.core.Response;

public class NotSupportedDto extends ErrorDto {

    private static final String NOT_SUPPORTED = "not supported";

    public NotSupportedDto(String description) {
        super(NOT_SUPPORTED, description, Response.Status.BAD_REQUEST);
    }
}
