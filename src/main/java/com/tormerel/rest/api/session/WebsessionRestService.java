/*
 * Implements the web session operations as a Guice singleton. Each call creates a new operation
 * object, runs it and returns its result. Every run is wrapped in a TimedAction that logs to the
 * CONTROLLER log.
 */
package com.tormerel.rest.api.session;

import com.google.inject.Singleton;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.session.dto.WebsessionDto;
import com.tormerel.rest.api.session.operation.ExpireWebsessionById;
import com.tormerel.rest.api.session.operation.GetWebsessionById;
import com.tormerel.rest.api.session.operation.GetWebsessions;

import java.util.List;
import java.util.Optional;

@Singleton
public class WebsessionRestService implements IWebsessionRestService {

	@Override
	public Optional<WebsessionDto> getWebsession(String id) {
		// try-with-resources closes the TimedAction even when run throws, so the timed scope ends
		// on every path. String.format writes "null" into the message when id is null.
		try (TimedAction action = new TimedAction(String.format("Getting web session %s...", id), Logs.CONTROLLER)) {
			return new GetWebsessionById(id).run();
		}
	}

	@Override
	public List<WebsessionDto> getAll() {
		try (TimedAction action = new TimedAction("Getting all active web sessions...", Logs.CONTROLLER)) {
			return new GetWebsessions().run();
		}
	}

	@Override
	public boolean expireWebsession(String id) {
		try (TimedAction action = new TimedAction(String.format("Expiring web session %s...", id), Logs.CONTROLLER)) {
			return new ExpireWebsessionById(id).run();
		}
	}
}
