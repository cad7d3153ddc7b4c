package com.tormerel.core.util.logging.scope;

import com.tormerel.core.util.logging.event.LogEvent;

import java.util.List;

/**
 * Turns the collected entries of a timed action into report text.
 */
public interface ReportFormatter {

    /**
     * Sets the initial indentation depth.
     * 
     * @param depth new depth
     */
    void setDepth(int depth);

    /**
     * Returns the base indentation depth.
     */
    int getDepth();

    /**
     * Removes the indent string, so nested entries are no longer shifted.
     */
    void clearIndent();

    /**
     * Builds the report text; timestamps are shown relative to the start time.
     */
    String formatReport(long startTime, String label, List<LogEvent> entries);

    String describeLabel(LogEvent entry);


    /** Same as {@link #describeLabel(LogEvent)}. */
    default String getLabel(LogEvent entry) {
        return describeLabel(entry);
    }

    /** The depth the report starts at, same as {@link #getDepth()}. */
    default int getBaseLevel() {
        return getDepth();
    }
}
