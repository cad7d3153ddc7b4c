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

	/* used: return mapper.resolve(target()); */

	default Optional<T> resolve(Object value) {
		throw new UnsupportedOperationException("resolve");
	}
}
