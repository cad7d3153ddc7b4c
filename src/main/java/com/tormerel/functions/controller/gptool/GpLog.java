/*
 * Logging helpers for the GP tool flow that write to a TimedAction only when it is enabled. log
 * joins its string parts into one message. logResponse and logException format a GP result or an
 * exception and pass it to log.
 */
package com.tormerel.functions.controller.gptool;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.geoprocessing.GpJobMessage;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.ResultField;

import java.util.Optional;

class GpLog {

	private GpLog() {
		super();
	}

	static void logResponse(final GpResult response, final TimedAction logger) {
		if (logger.isEnabled()) {
			GpLog.log(logger, "Received GP response:");

			// A count line comes first, then one entry per item. For example, two output values
			// give "Response contains 2x output parameters: " followed by two separate entries.
			log(logger, "Response contains ", String.valueOf(response.getValues().size()), "x output parameters: ");
			for (final ResultField value : response.getValues()) {
				log(logger, value.toString());
			}

			log(logger, "Response contains ", String.valueOf(response.getMessages().size()), "x output messages: ");
			for (final GpJobMessage message : response.getMessages()) {
				log(logger, message.getText(), " Type: ", String.valueOf(message.getType()));
			}
		}

	}

	static void logException(final Exception e, final TimedAction logger) {
		if (logger.isEnabled()) {
			// A null message from getMessage makes map yield empty, so the fallback text is used
			// instead. A null exception would throw at Optional.of.
			final String msg = Optional.of(e).map(Throwable::getMessage).orElseGet(() -> "No message available");
			log(logger, "An exception occurred: ", String.valueOf(e), " message: ", msg);
		}
	}

	/**
	 * Parts are joined with no separator. A null part appends the text "null", following
	 * StringBuilder.append.
	 */
	static void log(final TimedAction logger, final String... messages) {
		if (logger.isEnabled()) {
			final StringBuilder b = new StringBuilder();
			for (final String str : messages) {
				b.append(str);
			}
			logger.addMessage(b.toString());
		}
	}

}
