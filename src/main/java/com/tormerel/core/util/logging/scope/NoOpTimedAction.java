/*
 * Timed action whose messages are discarded and whose report and flush always return an empty
 * string, so nothing is logged.
 */
package com.tormerel.core.util.logging.scope;

import com.tormerel.core.util.logging.Logs;

import org.apache.log4j.Logger;

public class NoOpTimedAction extends TimedAction {

    public NoOpTimedAction() {
        super("", Logs.UTIL);
    }

    @Override
    public void addMessage(String... messages) {
    }

    @Override
    public String report() {
        return "";
    }

    @Override
    public String flush(Logger logger) {
        return "";
    }
}
