/*
 * Finds one web session by exact identifier match in the registry taken from the global injector,
 * and converts it to a detailed DTO; empty when nothing matches.
 */
package com.tormerel.rest.api.session.operation;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.rest.api.IRestOperation;
import com.tormerel.rest.api.session.dto.WebsessionDto;
import com.tormerel.rest.api.session.dto.WebsessionDtoAdapter;

import java.util.Optional;

public class GetWebsessionById implements IRestOperation {

	private final String identifier;

	public GetWebsessionById(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public Optional<WebsessionDto> run() {
		// Linear scan of the registry list; if several sessions share the identifier, the first
		// one wins.
		return InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).listWebsessions().stream().filter(session -> session.getIdentifier().equals(identifier))
				.findFirst().map(WebsessionDtoAdapter::toDtoWithDetails);
	}

}
