package com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto;

import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

/**
 * A project converted from a web map: its name (the title of the web map) and the project
 * configuration text.
 */
public class ProjectDto implements IDtoSerializableAsJson {

	@SerializedName("name")
	private final String name;

	@SerializedName("project")
	private final String project;

	public ProjectDto(final String name, final String project) {
		this.name = name;
		this.project = project;
	}

	public String getName() {
		return name;
	}

	public String getProject() {
		return project;
	}
}
