/*
 * Unchecked exception that turns a failed backend result status into a message holding the failure
 * text and the failure number.
 */
package com.tormerel.functions.impl.service2;

import at.myagda1.www.ResultStatus;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

public class GeoOfficeFailureException extends UncheckedException {
	private static final long SERIAL_VERSION = 1L;

	public static final int FAULT_CODE_PRIMARY = 114;
	public static final int FAULT_CODE_SECONDARY = 99;

	public GeoOfficeFailureException(final ResultStatus failureInfo) {
		super(buildMessage(failureInfo), null, null);
	}

	/**
	 * Runs during construction, so every new instance also writes its message as a warning to the
	 * bridge log.
	 */
	private static String buildMessage(final ResultStatus failureInfo) {
		final String message = String.format("GeoOffice online Failure: %s, Failure code: %d", failureInfo.getSFehlerText(), failureInfo.getLFehlerNummer());
		Logs.BRIDGE.warn(message);
		return message;
	}

}
