/*
 * Expires one web session by turning the string identifier into a session id and passing it to the
 * registry from the global injector, returning the registry's boolean result unchanged.
 */
package com.tormerel.rest.api.session.operation;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.rest.api.IRestOperation;

public class ExpireWebsessionById implements IRestOperation {

	private final String identifier;

	public ExpireWebsessionById(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public Boolean run() {
		return InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).expire(WebsessionIdFactory.fromString(identifier));
	}

}
