/*
 * Maps a SessionManager to a WebsessionDto, either with only its identifier or, in the detailed
 * form, also with client software text and subsession count.
 */
package com.tormerel.rest.api.session.dto;

import com.tormerel.core.sessionmanagement.SessionManager;

public class WebsessionDtoAdapter {

	private WebsessionDtoAdapter() {
	}

	public static WebsessionDto toDto(SessionManager session) {
		WebsessionDto result = new WebsessionDto();
		result.setId(session.getIdentifier());
		return result;
	}

	public static WebsessionDto toDtoWithDetails(SessionManager session) {
		// Reuses toDto so both forms set the identifier the same way.
		WebsessionDto result = toDto(session);
		result.setClientSoftware(session.getClientSoftware().toString());
		result.setSubsessionsCount(session.getSubsessionCount());
		return result;
	}
}
