/*
 * Adds a field's range domain, its per-subtype range domains and its value converter as messages
 * to a timed action, each one only when present.
 */
package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.Optional;

public class FieldDetailsLogger {
	private FieldDetailsLogger() {
		// static access only
	}

	public static void logFieldDetails(final AbstractField field, final TimedAction action) {
		// Skips all work, including building the strings, when the action is disabled.
		if (!action.isEnabled()) {
			return;
		}
		Optional.ofNullable(field.getFieldInfo()).ifPresent(domain -> action.addMessage(new String[] { domain.toString() }));
		Optional.ofNullable(field.getDomainRegistry()).ifPresent(domains -> action.addMessage(new String[] { domains.toString() }));
		Optional.ofNullable(field.getConverter()).ifPresent(converter -> action.addMessage(new String[] { converter.toString() }));
	}
}
