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
}
