/*
 * Checks that the three required nearest-feature query parameters are present and returns an error
 * for the first one that is missing. Each private check treats null, empty and whitespace-only
 * strings alike as missing.
 */
package com.tormerel.rest.api.analysis.spatial.nearest.resource;

import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.MissingRequiredParameterDto;

import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public class ParameterValidatorRequired {

    private ParameterValidatorRequired() {
    }

    /**
     * The fixed order project, analysisGeometry, nearLayer decides which error is reported. If all
     * three are blank, only the project error comes back; if all are present, the result is empty.
     */
    public static Optional<ErrorDto> validate(String project, String analysisGeometry, String nearLayer) {
        return Stream.of(
            ParameterValidatorRequired.validateProject(project),
            ParameterValidatorRequired.validateAnalysisGeometry(analysisGeometry),
            ParameterValidatorRequired.validateNearLayer(nearLayer)
        )
            .filter(Optional::isPresent)
            .map(Optional::get)
            .findFirst();
    }

    private static Optional<ErrorDto> validateProject(String parameter) {
        // StringUtils.isBlank is true for null, "" and "   ", so a parameter made only of spaces
        // counts as missing.
        if (StringUtils.isBlank(parameter)) {
            return Optional.of(new MissingRequiredParameterDto("project"));
        }
        return Optional.empty();
    }

    private static Optional<ErrorDto> validateAnalysisGeometry(String parameter) {
        if (StringUtils.isBlank(parameter)) {
            return Optional.of(new MissingRequiredParameterDto("analysisGeometry"));
        }
        return Optional.empty();
    }

    private static Optional<ErrorDto> validateNearLayer(String parameter) {
        if (StringUtils.isBlank(parameter)) {
            return Optional.of(new MissingRequiredParameterDto("nearLayer"));
        }
        return Optional.empty();
    }

}
