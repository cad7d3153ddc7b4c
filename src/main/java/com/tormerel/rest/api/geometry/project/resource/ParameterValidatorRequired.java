/*
 * Checks the two required string parameters of a projection request and reports the first one
 * missing.
 */
package com.tormerel.rest.api.geometry.project.resource;

import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.MissingRequiredParameterDto;

import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public class ParameterValidatorRequired {

    private ParameterValidatorRequired() {
    }

    public static Optional<ErrorDto> validate(String project, String geometry) {
        // Both checks run eagerly, but findFirst keeps stream order: with both blank only the
        // project error is returned, and with both present the result is empty.
        return Stream.of(validateProject(project), validateGeometry(geometry)) //
                .filter(Optional::isPresent) //
                .map(Optional::get) //
                .findFirst();
    }

    private static Optional<ErrorDto> validateProject(String project) {
        // Blank covers null, empty and whitespace-only, so " " counts as missing.
        return StringUtils.isBlank(project) //
                ? Optional.of(new MissingRequiredParameterDto("project")) //
                : Optional.empty();
    }

    private static Optional<ErrorDto> validateGeometry(String geometry) {
        return StringUtils.isBlank(geometry) //
                ? Optional.of(new MissingRequiredParameterDto("geometry")) //
                : Optional.empty();
    }
}
