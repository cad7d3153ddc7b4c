/*
 * A response object describing one web map item, bound to JSON through Gson's @SerializedName on
 * the fields and to XML through JAXB annotations on the getters. The five text fields start as ""
 * and their setters turn null into "", so these fields never hold null. The id and link have no
 * default and stay null until they are set. The snippet field is published under the name
 * "summary" in both formats.
 */
package com.tormerel.rest.api.agol.webmap.service.dto;

import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.LinkDto;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@XmlRootElement(name = "webmap")
public class WebMapDto extends ResponseDto {

	/**
	 * Unlike the text fields, id has no "" default, so the no-argument constructor leaves it null.
	 */
	@SerializedName("id")
	@ApiModelProperty(value = "Identifier", example = "2e2a9cc20ac24be88ece482124496592")
	private String id;

	@SerializedName("title")
	@ApiModelProperty(value = "Title", example = "WebOffice_SampleProject")
	private String title = "";

	@SerializedName("tags")
	@ApiModelProperty(value = "Tags", example = "WebOffice, VertiGIS")
	private String tags = "";
	
	@SerializedName("description")
	@ApiModelProperty(value = "Description", name = "description", example = "An item description less than 64 Kb")
	private String description = "";
	
	/**
	 * The Java name is snippet, but the JSON key, the Swagger name and the XML element (see the
	 * getter below) are all "summary".
	 */
	@SerializedName("summary")
	@ApiModelProperty(value = "Summary", name = "summary", example = "WebOffice Sample Project")
	private String snippet = "";
	
	@SerializedName("folder")
	@ApiModelProperty(value = "Folder (when any)", example = "Ausflüge")
	private String folder = "";
	
	/**
	 * Stays null unless setLink is called; neither constructor sets it.
	 */
	@SerializedName("link")
	@ApiModelProperty(value = "REST API URL of the web map", name = "link", example = "http://localhost/WebOffice/rest/agol-webmaps/2e2a9cc20ac24be88ece482124496592")
	private LinkDto link;
	
	public WebMapDto() {}
	
	public WebMapDto(String id) {
		this.id = id;
	}

	@XmlElement(name = "id")
	public String getId() {
		return id;
	}

	@XmlElement(name = "link")
	public LinkDto getLink() {
		return link;
	}

	public void setLink(LinkDto link) {
		this.link = link;
	}
	
	/**
	 * StringUtils.defaultString maps null to "", which keeps the field non-null for serialization;
	 * the other text setters behave the same way.
	 */
	public void setTitle(String value) {
		this.title = StringUtils.defaultString(value);
	}

	public void setDescription(String value) {
		this.description = StringUtils.defaultString(value);
	}

	public void setSnippet(String value) {
		this.snippet = StringUtils.defaultString(value);
	}
	
	public void setTags(String value) {
		this.tags = StringUtils.defaultString(value);
	}
	
	public void setFolder(String value) {
		this.folder = StringUtils.defaultString(value);
	}

	/**
	 * Unlike the text setters, this stores null as given.
	 */
	public void setId(String id) {
		this.id = id;
	}

	@XmlElement(name = "title")
	public String getTitle() {
		return this.title;
	}
	
	@XmlElement(name="description")
	public String getDescription() {
		return this.description;
	}
	
	@XmlElement(name="summary")
	public String getSnippet() {
		return this.snippet;
	}
	
	@XmlElement(name="folder")
	public String getFolder() {
		return this.folder;
	}
	
	@XmlElement(name="tags")
	public String getTags() {
		return this.tags;
	}

	@Override
	public String toString() {
		// Builds the text by reflection over the fields, prefixed with the short class name, e.g.
		// WebMapDto[id=...,title=...].
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
