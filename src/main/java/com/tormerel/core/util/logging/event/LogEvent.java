/*
 * Contract for a log event: message, arguments, timestamp, thread name, settable level.
 */
package com.tormerel.core.util.logging.event;

public interface LogEvent {

    String getMessage();

    String[] getArguments();

    long getTimestamp();

    String getThreadName();

    int getLevel();

    void setLevel(int level);

    String formatArguments();
}
