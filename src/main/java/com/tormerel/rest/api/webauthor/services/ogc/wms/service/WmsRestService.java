/*
 * Implements the WMS check by chaining the request values onto a new CheckService and running it
 * with the timeout in seconds. The whole check runs inside a TimedAction logged to
 * Logs.CONTROLLER, with the URL in its message, and try-with-resources closes the action once run
 * returns or throws.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wms.service;

import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.ogc.wms.service.operation.CheckService;

import java.util.concurrent.TimeUnit;

public class WmsRestService implements IWmsRestService {

	@Override
	public IServiceCheckResult checkService(String url, String userAgent,
			String referer, PasswordCredentials credentials, long timeoutSec) {
		try (TimedAction timedAction = new TimedAction(String.format("Checking WMS service %s...", url), Logs.CONTROLLER)) {
			return new CheckService(url).userAgentHeader(userAgent)
					.refererHeader(referer)
					.credentials(credentials)
					.timeout(timeoutSec, TimeUnit.SECONDS)
					.run();
		}
	}

}
