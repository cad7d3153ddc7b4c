package com.tormerel.core.util;

/**
 * An error code (see {@link ErrorCode}) that compares itself with other codes of this kind.
 */
public interface IErrorCode extends ErrorCode {

	/** Same as {@link #isHigherThan(ErrorCode)}. */
	default boolean isHigherThan(IErrorCode other) {
		return isHigherThan((ErrorCode) other);
	}

	/** Compares by effective log level. */
	@Override
	default boolean isHigherThan(ErrorCode other) {
		return getLevel().isHigherThan(other.getLevel());
	}

	/** The client or log error code of that name (case ignored); LOG_ERROR_CODE.DEFAULT for an unknown name. */
	static ErrorCode fromName(String name) {
		return ErrorCode.fromName(name);
	}
}
