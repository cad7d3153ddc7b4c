/*
 * Names the batch actions a request can ask for, and parses the action parameter into one of them.
 */
package com.tormerel.core.batch.action;

import com.tormerel.core.util.logging.Logs;

import java.util.Locale;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public enum BatchActionType {

	GET_AUTHORIZED_PROJECTS,

	GET_PROJECT_CONFIGURATIONS,

	GET_PROJECT_CONFIGURATION,

	GET_PROJECT_STATUS,

	GET_SERVICE_STATUS,

	RECREATE_FTS_INDEX,

	RELOAD_RESOURCES,

	RESTART,

	STATUS_FTS_INDEX,

	VALIDATE_SESSION;

	public static Optional<BatchActionType> parse(String action) {
		try {
			if (StringUtils.isBlank(action)) {
				return Optional.empty();
			}
			// Upper-casing with Locale.ENGLISH keeps matching independent of the server locale, so
			// "restart" and "Restart" both give RESTART. An unknown name makes valueOf throw,
			// which is caught below and returned as empty.
			return Optional.of(BatchActionType.valueOf(action.toUpperCase(Locale.ENGLISH)));
		} catch (Exception e) {
			if (Logs.CLIENT.isDebugEnabled()) {
				Logs.CLIENT.debug("Batch action, given in the query string, using parameter &action=" + action
					+ ", is not supported: " + e);
			}
			return Optional.empty();
		}
	}

}
