/*
 * Records a log message together with the time and thread at which the event object was created,
 * and leaves the argument list to subclasses. The level is the only mutable field and stays 0
 * until setLevel is called. The text form joins the message and the arguments.
 */
package com.tormerel.core.util.logging.event;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class AbstractLogEvent implements LogEvent {

    private final long timestamp;
    private final String threadName;
    private final String message;
    private int level;

    public AbstractLogEvent(String message) {
        this.message = message;
        this.timestamp = System.currentTimeMillis();
        // Captured in the constructor, so the thread that builds the event is recorded, not the
        // one that later formats it.
        this.threadName = Thread.currentThread().getName();
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public abstract String[] getArguments();

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getThreadName() {
        return threadName;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String formatArguments() {
        // Objects::toString renders null elements as "null", so the arguments {"a", null} give
        // "a,null".
        return Arrays.stream(getArguments()).map(Objects::toString).collect(Collectors.joining(","));
    }

    @Override
    public String toString() {
        // For example, "Started" with the arguments {"x"} gives "Started---x", and with no
        // arguments it gives "Started---".
        return getMessage() + "---" + formatArguments();
    }
}
