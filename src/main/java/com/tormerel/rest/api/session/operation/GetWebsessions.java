/*
 * Lists every web session from the registry taken from the global injector, converting each with
 * the plain toDto rather than the with-details conversion used for single lookups.
 */
package com.tormerel.rest.api.session.operation;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.rest.api.IRestOperation;
import com.tormerel.rest.api.session.dto.WebsessionDto;
import com.tormerel.rest.api.session.dto.WebsessionDtoAdapter;

import java.util.List;
import java.util.stream.Collectors;

public class GetWebsessions implements IRestOperation {

	@Override
	public List<WebsessionDto> run() {
		// Output order follows the registry's list, and an empty registry gives an empty list.
		return InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).listWebsessions().stream().map(WebsessionDtoAdapter::toDto).collect(Collectors.toList());
	}

}
