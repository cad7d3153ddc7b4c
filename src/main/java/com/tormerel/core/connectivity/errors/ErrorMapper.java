package com.tormerel.core.connectivity.errors;

import java.util.Optional;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.UserMessage;

import java.util.Optional;

/**
 * Generic mapper between {@link ErrorCode} and a presenter-side rendering.
 *
 * @param <T> the presenter-side rendering produced by the mapping: either an
 *            {@code AnyElement} or a {@code Type_Gui5_Status}
 */
public interface ErrorMapper<T> {

    /**
     * Maps the error of the given status, or else its user message. Fatal errors are
     * logged and rethrown.
     */
    default Optional<T> fromResult(StatusTracker<?> status) {
        // A status can carry both an error and a user message; the error wins and the message is
        // then ignored.
        final UncheckedException error = status.getError();
        if (error != null) {
            error.log();
            if (error.isFatal()) {
                // Logging happens before the rethrow, so fatal errors are recorded exactly once
                // here and never reach the mapping.
                throw error;
            }
            return Optional.of(fromException(error));
        }
        if (status.getUserMessage() != null) {
            return Optional.of(fromParametrized(status.getUserMessage()));
        }
        return Optional.empty();
    }

    default T fromException(UncheckedException e) {
        final ErrorCode code = e.getCode();
        // Codes hidden from the client are replaced by the default code, with only the error id
        // and client date as parameters.
        if (!code.shouldBeDisplayedOnClient()) {
            return map(CLIENT_ERROR_CODE.DEFAULT, new String[]{e.getId(), e.getClientDate()});
        }
        return map(code, e.getParameters(null));
    }

    default T fromParametrized(UserMessage userMessage) {
        return map(userMessage.getCode(), userMessage.getParameters());
    }

    T map(ErrorCode key, Object[] parameters);

    /** Same as {@link #fromException(UncheckedException)}. */
    default T map(UncheckedException e) {
        return fromException(e);
    }

	/** Maps the outcome held by a status tracker (see {@link #fromResult(StatusTracker)}), an exception or a user message; empty for null. */
	default Optional<T> resolve(Object value) {
		if (value == null) {
			return Optional.empty();
		}
		if (value instanceof StatusTracker) {
			return fromResult((StatusTracker<?>) value);
		}
		if (value instanceof UncheckedException) {
			return Optional.of(fromException((UncheckedException) value));
		}
		if (value instanceof UserMessage) {
			return Optional.of(fromParametrized((UserMessage) value));
		}
		throw new IllegalArgumentException("cannot map " + value.getClass().getName());
	}

	/** Same as {@link #fromResult(StatusTracker)}: the error or message of the request's status. */
	default Optional<T> mapFor(StatusTracker<?> status) {
		return fromResult(status);
	}

	/** Same as {@link #fromResult(StatusTracker)}. */
	default Optional<T> mapStatus(StatusTracker<?> status) {
		return fromResult(status);
	}
}
