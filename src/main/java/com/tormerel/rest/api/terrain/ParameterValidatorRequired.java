/*
 * Checks that the two required terrain parameters are present and reports the first missing one as
 * an error DTO.
 */
package com.tormerel.rest.api.terrain;

import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.MissingRequiredParameterDto;

import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public class ParameterValidatorRequired {

	private ParameterValidatorRequired() {
	}

	/**
	 * Project is checked before geometry, so when both are missing only the project error comes
	 * back; null, empty and whitespace-only values all count as missing, and empty means both
	 * passed.
	 */
	public static Optional<ErrorDto> validate(String project, String geometry) {
		return Stream.<Optional<ErrorDto>>of(
				validateProject(project),
				validateGeometry(geometry))
				.filter(Optional::isPresent)
				.map(Optional::get)
				.findFirst();
	}

	private static Optional<ErrorDto> validateProject(String project) {
		return StringUtils.isBlank(project)
				? Optional.of(new MissingRequiredParameterDto("project"))
				: Optional.empty();
	}

	private static Optional<ErrorDto> validateGeometry(String geometry) {
		return StringUtils.isBlank(geometry)
				? Optional.of(new MissingRequiredParameterDto("geometry"))
				: Optional.empty();
	}

}
