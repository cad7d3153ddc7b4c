/*
 * Collects timestamped log entries for one timed operation and writes them as a single report when
 * flushed or closed. All writers append under one lock, and each entry is stamped with the current
 * nesting depth, which beginBlock and endBlock move. Paired indent markers bracket runs of entries
 * that the formatter aligns into columns. flush takes a snapshot, has the ReportFormatter render
 * it against the start time, and logs it at the configured level if the logger allows it.
 */
package com.tormerel.core.util.logging.scope;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.Application;
import com.tormerel.core.thread.StackTraceUtil;
import com.tormerel.core.util.logging.event.LogEvent;
import com.tormerel.core.util.logging.event.StringLogEvent;
import com.tormerel.core.util.logging.event.SupplierLogEvent;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class TimedAction implements Closeable, MethodTimer {

    private static final int                        DEFAULT_MAX_LENGTH = 1000;

    private final String                            label;
    private Logger                                  logger;
    /**
     * Guarded by lock; every mutation and copy synchronizes on it.
     */
    private final List<LogEvent>                    entries            = new ArrayList<>();
    private final Object                            lock               = new Object();
    private final long                              startTime;
    /**
     * Both gates logging and sets the level the report is written at; the setters and error()
     * change it for good.
     */
    private Level                                   level              = Level.DEBUG;
    private final ReportFormatter                   formatter;
    private int                                     depth;

    /**
     * Shared sentinel matched by identity; a pair of them marks a block whose rows are aligned.
     */
    public static final LogEvent                    INDENT_MARKER      = new StringLogEvent(null, "");

    public static final String truncate(String message) {
        return truncate(message, DEFAULT_MAX_LENGTH);
    }

    /**
     * Example: a 1200-character message with maxLength 1000 yields the first 1000 characters plus
     * "   ... [200 characters have been truncated]"; null and short messages return unchanged.
     */
    public static final String truncate(String message, int maxLength) {
        if (maxLength <= 0) {
            maxLength = DEFAULT_MAX_LENGTH;
        }
        if (message != null && message.length() > maxLength) {
            String truncated = message.substring(0, maxLength);
            return truncated + "   ... [" + (message.length() - truncated.length())
                    + " characters have been truncated]";
        }
        return message;
    }

    public TimedAction(String label, Logger logger) {
        this(label, new TableReportFormatter(), logger);
    }

    public TimedAction(String label, ReportFormatter formatter, Logger logger) {
        this.label = label;
        this.logger = logger;
        // All report times are measured from this moment.
        this.startTime = System.currentTimeMillis();
        this.formatter = formatter;
    }

    @Override
    public void close() {
        // Lets try-with-resources write the report; entries are not cleared, so another flush
        // repeats them.
        flush(logger);
    }

    public ReportFormatter getFormatter() {
        return formatter;
    }

    public void addMessage(String... messages) {
        addEntry(TimedAction::messageEntry, messages);
    }

    public void addMessageLazy(Supplier<String> message){
        // The supplier is called only when the logger accepts the current level.
        if(isEnabled()) {
            addMessage(message.get());
        }
    }

    @SuppressWarnings("unchecked")
    public void addValues(Supplier<?>... values) {
        addEntry(TimedAction::valuesEntry, values);
    }

    private <T> void addEntry(Function<T, LogEvent> newEntry, T messages) {
        synchronized (lock) {
            // Creating, stamping and appending under one lock stops a concurrent block change from
            // giving the entry a stale depth.
            LogEvent entry = newEntry.apply(messages);
            entry.setLevel(depth);
            entries.add(entry);
        }
    }

    public void beginBlock(String... messages) {
        synchronized (lock) {
            // The header is stamped before the increment, so it sits one level above the block's
            // contents. Example: depth 0, beginBlock("a") adds "a" at 0 and depth becomes 1.
            addMessage(messages);
            depth++;
        }
    }

    public void endBlock(String... messages) {
        synchronized (lock) {
            // Decrementing first puts the closing message back at the header's level.
            depth--;
            addMessage(messages);
        }
    }

    public void addIndentedMessage(String... messages) {
        addNestedEntry(TimedAction::messageEntry, messages);
    }

    public void beginBlockLazy(Supplier<String> message){
        if(isEnabled()) {
            // Adds one entry one level deeper and leaves depth unchanged.
            addIndentedMessage(message.get());
        }
    }

    @SuppressWarnings("unchecked")
    public void beginBlockValues(Supplier<?>... values) {
        addNestedEntry(TimedAction::valuesEntry, values);
    }

    private <T> void addNestedEntry(Function<T, LogEvent> newEntry, T messages) {
        synchronized (lock) {
            LogEvent entry = newEntry.apply(messages);
            // One level deeper than the current depth, without changing depth.
            entry.setLevel(depth+1);
            entries.add(entry);
        }
    }

    private static LogEvent messageEntry(String[] messages) {
        return new StringLogEvent(callerName(), messages);
    }

    private static LogEvent valuesEntry(Supplier<?>[] values) {
        return new SupplierLogEvent(callerName(), values);
    }

    public void addMaskedMessage(String... messages) {

        List<String> maskedMessages = new ArrayList<>();
        for (String message : messages) {
            String maskedMessage = message;
            if (maskedMessage != null) {
                // A fresh char array is all '\0', so replacing those turns "secret" into "------";
                // nulls pass through, and this entry is not given the current depth.
                maskedMessage = new String(new char[maskedMessage.length()]).replace('\0', '-');
            }
            maskedMessages.add(maskedMessage);
        }
        String[] maskedArray = maskedMessages.toArray(new String[maskedMessages.size()]);
        synchronized (lock) {
            entries.add(messageEntry(maskedArray));
        }
    }

    /**
     * Sets the logger (e.g. a {@link com.tormerel.core.util.logging.MultiLogger}) the report of this
     * action is written to from now on.
     */
    public void setFilter(Logger filter) {
        this.logger = filter;
    }

    /**
     * Sets logging level to INFO.
     */
    public void setInfoLevel() {
        level = Level.INFO;
    }

    /**
     * Sets logging level to TRACE.
     */
    public void setTraceLevel() {
        level = Level.TRACE;
    }

    public List<LogEvent> getEntries() {
        List<LogEvent> list = new ArrayList<>();
        synchronized (lock) {
            // Copying under the lock lets formatting run without holding it.
            list.addAll(entries);
        }
        return list;
    }

    /** Drops all entries collected so far. */
    public void clear() {
        synchronized (lock) {
            entries.clear();
        }
    }

    public void toggleIndentMarker() {
        synchronized (lock) {
            // A marker right after another one is dropped instead of added, so toggling twice with
            // nothing in between leaves no empty block.
            if (endsWithIndentMarker()) {
                entries.remove(entries.size() - 1);
            } else {
                entries.add(INDENT_MARKER);
            }
        }
    }

    private boolean endsWithIndentMarker() {
        return !entries.isEmpty() && entries.get(entries.size() - 1) == INDENT_MARKER;
    }

    public boolean isEnabled() {
        // Checks the stored level, the one the report will use.
        return logger.isEnabledFor(level);
    }

    public boolean isEnabledFor(Level level) {
        return logger.isEnabledFor(level);
    }

    public String report() {
        return flush(logger);
    }

    public String flush(Logger logger) {
        String formattedReport = null;
        Logger effectiveLogger = logger;
        if(effectiveLogger == null) {
            // A null argument falls back to this action's own logger.
            effectiveLogger = this.logger;
        }
        if (effectiveLogger != null && effectiveLogger.isEnabledFor(level)) {

            Application application = Application.getInstance();
            // If the application's stop time is after this action's start, the level switches to
            // INFO and a note is appended; each such flush adds another note.
            if (application != null && application.getStopTime() != null && application.getStopTime() > startTime) {
                setInfoLevel();
                addMessage(application.getName() + " STOPPED AFTER THIS TIMED ACTION HAS BEEN STARTED");
            }
            List<LogEvent> entries = getEntries();
            // Returns null when the level is disabled or nothing was recorded.
            if (!entries.isEmpty()) {
                formattedReport = format(entries);
                effectiveLogger.log(level, formattedReport);
            }
        }
        return formattedReport;
    }

    public String format(List<LogEvent> entries) {
        return formatter.formatReport(startTime, label, entries);
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getElapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    public static boolean isDebugEnabled() {
        return BuildInfo.isDebugBuild();
    }

    private static String callerName() {

        // Stack lookup only happens in debug builds; otherwise entries carry null.
        return (isDebugEnabled()) ? StackTraceUtil.getCaller() : null;
    }

	/** Adds the message only in debug builds (see {@link #isDebugEnabled()}). */
	public void debug(String message) {
		if (isDebugEnabled()) {
			addMessage(message);
		}
	}

	/** Adds a line with the column names of a table that follows. */
	public void addTableHeader(String[] columns) {
		// All column names become one argument, e.g. ["id","name"] gives "id | name".
		addMessage(String.join(" | ", columns));
	}

	/** Same as {@link #endBlock(String...)}. */
	public void finish(String message) {
		endBlock(message);
	}

	/** Same as {@link #beginBlock(String...)}. */
	public void start(String message) {
		beginBlock(message);
	}

    /** Same as {@link #addMessage(String...)}. */
    public void log(String message) {
        addMessage(message);
    }

    /** Same as {@link #addMessage(String...)}. */
    public void add(String... messages) {
        addMessage(messages);
    }

    /** Same as {@link #addMessageLazy(Supplier)}. */
    public void logLazy(Supplier<String> message) {
        addMessageLazy(message);
    }

    /** Writes the collected report to this action's logger at ERROR level. */
    public void error() {
        // The level stays ERROR, so a later close or flush also writes at ERROR.
        level = Level.ERROR;
        flush(logger);
    }

    /** Adds the message and writes the collected report at ERROR level (see {@link #error()}). */
    public void error(String message) {
        addMessage(message);
        error();
    }

    /** Same as {@link #error()}. */
    public void logError() {
        error();
    }
}
