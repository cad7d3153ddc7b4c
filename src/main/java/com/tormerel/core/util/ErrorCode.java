/*
 * Contract for error codes, each carrying a key, log level, logger, client visibility,
 * recoverability and an ordering via isHigherThan. fromName resolves a name case-insensitively,
 * first against CLIENT_ERROR_CODE and then against LOG_ERROR_CODE, and falls back to
 * LOG_ERROR_CODE.DEFAULT.
 */
package com.tormerel.core.util;

import com.tormerel.core.util.logging.ELogLevel;

import java.util.Arrays;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public interface ErrorCode {
    String SERVER_PREFIX = "SERVER.";

    String SEPARATOR = ".";

    Pattern DOT_PATTERN = Pattern.compile("\\.");

    boolean shouldBeDisplayedOnClient();

    boolean isRecoverable();

    String getKey();

    ELogLevel getLevel();

    Logger getLogger();

    boolean isHigherThan(ErrorCode otherCode);

    /**
     * A client code wins when both enums hold the same name; a null or unknown name matches
     * nothing and yields DEFAULT.
     */
    static ErrorCode fromName(final String name) {
        final Optional<CLIENT_ERROR_CODE> cOpt =
                Arrays.stream(CLIENT_ERROR_CODE.values()).filter(c -> c.name().equalsIgnoreCase(name))
                        .findFirst();
        return cOpt.isPresent() ? cOpt.get()
                                : Arrays.stream(LOG_ERROR_CODE.values())
                                        .filter(l -> l.name().equalsIgnoreCase(name)).findFirst()
                                        .orElseGet(() -> LOG_ERROR_CODE.DEFAULT);
    }

}
