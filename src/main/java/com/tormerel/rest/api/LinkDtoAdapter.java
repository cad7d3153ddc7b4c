package com.tormerel.rest.api;

import javax.ws.rs.core.Link;

/**
 * A mapper class for converting {@link Link} to {@link LinkDto}.
 * 
 *
 */
public class LinkDtoAdapter {
	
	private LinkDtoAdapter() {
	}
	
	/**
	 * Extracts the HREF of a JAX-RS <code>Link</code> in a DTO.
	 * 
	 * @param link The extracted data
	 * @return The data as a DTO
	 */
	public static LinkDto fromLink(Link link) {
		LinkDto dto = new LinkDto();
		// Only the URI is kept; rel, type and other link parameters are dropped.
		dto.setHref(link.getUri().toString());
		return dto;
	}
	
}
