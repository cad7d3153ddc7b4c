/*
 * Log event holding fixed string arguments copied at construction.
 */
package com.tormerel.core.util.logging.event;

import java.util.Arrays;

public class StringLogEvent extends AbstractLogEvent {

    private final String[] arguments;

    public StringLogEvent(String message, String... values){
        super(message);
        // Copying keeps later changes to the caller's array out of the event; a null array becomes
        // empty.
        this.arguments = values == null ? new String[0] : Arrays.copyOf(values, values.length);
    }

    @Override
    public String[] getArguments() {
        return arguments;
    }
}
