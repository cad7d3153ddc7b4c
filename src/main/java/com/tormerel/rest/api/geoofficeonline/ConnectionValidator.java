/*
 * Checks the connection fields in a fixed order and reports the first blank one as a
 * missing-parameter error, or nothing when all are set.
 */
package com.tormerel.rest.api.geoofficeonline;

import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.MissingRequiredParameterDto;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public final class ConnectionValidator {

    private ConnectionValidator() {
    }

    /**
     * Only the first blank field is reported, so with user and password both blank the error names
     * "user"; blank covers null, empty and whitespace-only, and a null connectionInfo throws on
     * field access.
     */
    public static Optional<ErrorDto> validate(ConnectionInfo connectionInfo) {
        if (StringUtils.isBlank(connectionInfo.baseUrl)) {
            return Optional.of(new MissingRequiredParameterDto("baseUrl"));
        } else if (StringUtils.isBlank(connectionInfo.user)) {
            return Optional.of(new MissingRequiredParameterDto("user"));
        } else if (StringUtils.isBlank(connectionInfo.password)) {
            return Optional.of(new MissingRequiredParameterDto("password"));
        } else {
            return Optional.empty();
        }
    }
}
