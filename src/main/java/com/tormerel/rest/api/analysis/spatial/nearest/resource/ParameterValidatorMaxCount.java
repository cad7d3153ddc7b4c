/*
 * Accepts a maxCount of exactly 1 and returns a 400 invalid_parameter error for any other value,
 * including 0 and negative numbers.
 */
package com.tormerel.rest.api.analysis.spatial.nearest.resource;

import com.tormerel.rest.response.dto.ErrorDto;

import java.util.Optional;

import javax.ws.rs.core.Response;

public class ParameterValidatorMaxCount {

    private ParameterValidatorMaxCount() {
    }

    public static Optional<ErrorDto> validate(int parameter) {
        if (parameter == 1) {
            return Optional.empty();
        } else {
            return Optional.of(new ErrorDto("invalid_parameter", "maxCount - supporting only parameter value 1", Response.Status.BAD_REQUEST));
        }
    }

}
