/*
 * Builds a WebMapsDto filled with the given web maps in one call; the class itself cannot be
 * instantiated.
 */
package com.tormerel.rest.api.webauthor.agol.webmap.service.dto;

import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDto;

import java.util.List;

public class WebMapsDtoFactory
{
	private WebMapsDtoFactory(
	)
	{
	}

	public static WebMapsDto create(
		final List<WebMapDto> webmapsIn
	)
	{
		final WebMapsDto result = new WebMapsDto();

		result.addAll(webmapsIn);

		return result;
	}
	
}
