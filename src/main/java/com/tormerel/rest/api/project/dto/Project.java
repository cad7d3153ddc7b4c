/*
 * Project DTO written by both Gson and JAXB. It carries the identifier under the name "id" and an
 * optional link that stays null until a caller sets it.
 */
package com.tormerel.rest.api.project.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;
import com.tormerel.rest.api.LinkDto;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "project")
public class Project implements IDtoSerializableAsJson {

	@Expose
	@SerializedName("id")
	private String identifier;

	@Expose
	@SerializedName("link")
	@ApiModelProperty(value = "REST API URL of the web map", name = "link", example = "http://localhost/WebOffice/rest/projects/WebOffice_SampleProject")
	private LinkDto link;

	/**
	 * JAXB needs a no-argument constructor to create instances.
	 */
	public Project() {
	}

	public Project(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * getId exposes the identifier field, so the XML element is "id", the same name Gson uses.
	 */
	@XmlElement(name = "id")
	public String getId() {
		return identifier;
	}

	@XmlElement(name = "link")
	public LinkDto getLink() {
		return link;
	}

	public void setLink(LinkDto link) {
		this.link = link;
	}

}
