package com.tormerel.core.util;

import com.tormerel.core.util.logging.ELogLevel;
import org.apache.log4j.Logger;

public interface IErrorCode {

	boolean shouldBeDisplayedOnClient();

	boolean isRecoverable();

	String getKey();

	ELogLevel getLevel();

	Logger getLogger();

	boolean isHigherThan(IErrorCode other);

	/* used: return SERVER_ERROR_LABEL.equals(value) ? CLIENT_ERROR_CODE.DEFAULT : (Comparable<?>) IErrorCode.fromName(value); */

	public static Object fromName(String text) {
		throw new UnsupportedOperationException("fromName");
	}
}
// gen2
