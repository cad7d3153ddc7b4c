package com.tormerel.rest.api.session.dto;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;

public class WebsessionDtoAdapter {

	private WebsessionDtoAdapter() {
	}

	/**
	 * Fills only the id; the other fields stay null and are left out of Gson output.
	 */
	public static WebsessionDto toDto(SessionManager session) {
		WebsessionDto result = new WebsessionDto();
		result.setId(session.getIdentifier());
		return result;
	}

	/**
	 * Adds client software and subsession count; getClientSoftware() must not return null because
	 * toString() is called on it.
	 */
	public static WebsessionDto toDtoWithDetails(SessionManager session) {
		WebsessionDto result = toDto(session);
		result.setClientSoftware(session.getClientSoftware().toString());
		result.setSubsessionsCount(session.getSubsessionCount());
		return result;
	}

	/**
	 * A registered subsession, by its id, as {@link #toDto(SessionManager)} does for a web session.
	 */
	public static WebsessionDto toDto(WebSession session) {
		WebsessionDto result = new WebsessionDto();
		result.setId(session.getIdentifier());
		return result;
	}

	/**
	 * Adds the client software of the subsession and the number of subsessions of its web session
	 * (the subsession alone when its web session is no longer registered).
	 */
	public static WebsessionDto toDtoWithDetails(WebSession session) {
		WebsessionDto result = toDto(session);
		result.setClientSoftware(session.getClient().getAgentType().toString());
		result.setSubsessionsCount(InjectorHolder.getInjector().getInstance(WebsessionRegistry.class)
				.findWebsession(session.getScope()).map(SessionManager::getSubsessionCount).orElse(1));
		return result;
	}
}
