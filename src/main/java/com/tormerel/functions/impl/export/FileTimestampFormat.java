package com.tormerel.functions.impl.export;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A utility class to format a {@link LocalDateTime} to a String using the pattern yyMMdd_HHmm.
 *
 */
public class FileTimestampFormat {

    private static final String TIMESTAMP_PATTERN = "yyMMdd_HHmm";

    /**
     * A new formatter is built per call; the result always has the form yyMMdd_HHmm, e.g.
     * 240315_0930.
     */
    private static DateTimeFormatter createFormatter() {
        return DateTimeFormatter.ofPattern(TIMESTAMP_PATTERN);
    }

    private FileTimestampFormat() {
        //UTILITY
    }

    public static String formatTimestamp(LocalDateTime dateTime) {
        return createFormatter().format(dateTime);
    }
}
