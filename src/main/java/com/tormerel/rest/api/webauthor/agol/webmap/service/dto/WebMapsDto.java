/*
 * Wraps a list of web map DTOs as a response body, named "webmaps" in both Gson JSON and JAXB XML;
 * callers fill it through addAll and read it through getWebmaps.
 */
package com.tormerel.rest.api.webauthor.agol.webmap.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDto;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="webmaps")
public class WebMapsDto extends ResponseDto
{
	@Expose
	@SerializedName("webmaps")
	@ApiModelProperty(example = "webmaps: [{...}]")
	private final List<WebMapDto> webmaps = new ArrayList<>();

	@XmlElement(name="webmaps")
	public List<WebMapDto> getWebmaps()
	{
		// Returns a new list, so changes to the result leave the held list unchanged, though the
		// elements are shared.
		return new ArrayList<>(webmaps);
	}
	
	public void addAll(final List<WebMapDto> webmapsIn)
	{
		// Appends after any existing entries and keeps duplicates; a null list throws
		// NullPointerException.
		webmaps.addAll(webmapsIn);
	}
}
