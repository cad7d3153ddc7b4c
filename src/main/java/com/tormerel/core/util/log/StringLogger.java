/*
 * Collects log lines in memory, and toString returns everything logged since construction or the
 * last reset.
 */
package com.tormerel.core.util.log;

import com.tormerel.core.util.file.FileUtil;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class StringLogger implements Logger2 {

    private StringBuilder buffer;

    public StringLogger() {
        buffer = new StringBuilder();
    }

    @Override
    public void log(final String message) {
        logWithSource(null, message);
    }

    @Override
    public void logWithSource(final String source, final String message) {
        // Null or empty messages are dropped, so no line holding only a timestamp is written.
        if (StringUtils.isEmpty(message)) {
            return;
        }

        // The 23-character timestamp is left-justified in a 25-character column, which leaves two
        // spaces before the source or message.
        buffer.append(String.format("%1$-25s", currentTimestamp()));
        if (StringUtils.isNotEmpty(source)) {
            // The source is padded to 15 characters before the colon; longer sources are not cut,
            // so later text shifts right.
            buffer.append(String.format("%1$-15s: ", source));
        }
        buffer.append(message);
        buffer.append(FileUtil.NEW_LINE);
    }

    @Override
    public void logThrowable(final Throwable throwable) {
        if (throwable == null) {
            return;
        }

        // Logged under source ERROR as class name and message; a null message gives "IOException:
        // null".
        logWithSource("ERROR", throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
    }

    @Override
    public void reset() {
        // Empties the text but keeps the builder's capacity.
        buffer.setLength(0);
    }

    private static String currentTimestamp() {
        return DateTime.now().toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss,SSS"));
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

}
