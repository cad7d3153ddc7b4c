package com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto;

/**
 * Creates the {@link ProjectDto} of a converted web map.
 */
public final class ProjectDtoFactory {

	private ProjectDtoFactory() {
	}

	public static ProjectDto create(final String name, final String project) {
		return new ProjectDto(name, project);
	}
}
