/*
 * Logging contract for plain or source-tagged messages and throwables, with a reset.
 */
package com.tormerel.core.util.log;

public interface Logger2 {

    void log(String message);

    void logWithSource(String source, String message);

    void logThrowable(Throwable throwable);

    void reset();

}
