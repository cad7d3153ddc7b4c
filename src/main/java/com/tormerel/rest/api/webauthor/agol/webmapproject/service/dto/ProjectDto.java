package com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto;

import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A project converted from a web map: its name (the title of the web map) and the project
 * configuration text.
 */
@XmlRootElement(name = "project")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProjectDto implements IDtoSerializableAsJson {

	@SerializedName("name")
	private final String name;

	@SerializedName("project")
	private final String project;

	/** For JAXB, which needs a constructor without arguments. */
	private ProjectDto() {
		this(null, null);
	}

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
