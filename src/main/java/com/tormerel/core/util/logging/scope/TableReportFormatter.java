/*
 * Renders a timed action's log events as a text table: a header naming the label, then one row per
 * event showing milliseconds since the start, milliseconds since the previous event on the same
 * thread, and the event's arguments as columns. buildColumns first gives every entry a
 * ColumnLayout, and formatReport then walks the entries and layouts in step, filling one format
 * string per row. Entries between a pair of indent markers share a layout sized to their widest
 * arguments. Other entries use fixed-width layouts. The depth and indent set through the interface
 * control the prefix placed before each row's first argument.
 */
package com.tormerel.core.util.logging.scope;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.event.LogEvent;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class TableReportFormatter implements ReportFormatter {

    private static final String   INDENT                = "   ";
    private static final String   EMPTY                 = "";

    /**
     * Repeated once per indent step before the first argument. After clearIndent it is empty,
     * which also makes the block padding in buildColumns zero.
     */
    private String                indent                = INDENT;
    private int                   depth                 = 0;

    @Override
    public void setDepth(int depth) {
        this.depth = depth;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public void clearIndent() {
        this.indent = EMPTY;
    }

    static boolean isDebugEnabled() {
        return BuildInfo.isDebugBuild();
    }

    @Override
    public String formatReport(long startTime, String label, List<LogEvent> entries) {

        StringBuilder buffer = new StringBuilder("timed action (").append(label).append("), duration (ms):")
                .append(FileUtil.NEW_LINE);

        try (Formatter formatter = new Formatter(buffer);) {

            // Last timestamp seen per thread name. The null key is preset so events without a
            // thread name measure their delta from the start time.
            Map<String, Long> deltaMap = new HashMap<>();
            deltaMap.put(null, startTime);

            boolean indentActive = false;
            // One layout per entry, markers included, so index i addresses the same entry in both
            // lists.
            List<ColumnLayout> columnLayouts = buildColumns(indent, isDebugEnabled(), entries);

            for (int i = 0; i < entries.size(); i++) {

                LogEvent logEvent = entries.get(i);
                ColumnLayout columnLayout = columnLayouts.get(i);
                // Markers come in pairs: the first opens a block and the second closes it. While a
                // block is open, the message column is suppressed.
                if (logEvent == TimedAction.INDENT_MARKER) {
                    indentActive = !indentActive;
                    continue;
                }

                long currentTime = logEvent.getTimestamp();

                int formatSize = columnLayout.columnCount + 2;
                Object[] formatArguments = new Object[formatSize];
                formatArguments[0] = currentTime - startTime;

                // A thread seen for the first time measures from the start time.
                Long lastTime = deltaMap.get(logEvent.getThreadName());
                if (lastTime == null) {
                    lastTime = startTime;
                }
                Long deltaTime = currentTime - lastTime;
                // With start 1000, an event at 1050 on a new thread prints 50 and 50. A second
                // event at 1050 on that thread has delta 0, so both time cells are left blank.
                if (deltaTime == 0L) {
                    formatArguments[0] = EMPTY;
                    formatArguments[1] = EMPTY;
                } else {
                    formatArguments[1] = deltaTime;
                }
                int indexOffset = 2;
                for (int j = 0; j < columnLayout.columnCount; j++) {
                    String x = EMPTY;
                    String[] arguments = logEvent.getArguments();
                    if (j < arguments.length) {
                        x = indentedCell(depth, indent, logEvent, j, arguments);
                    } else if (j == arguments.length && isDebugEnabled() && !indentActive) {
                        x = logEvent.getMessage();
                    }
                    formatArguments[j + indexOffset] = x;
                }
                formatter.format(columnLayout.format, formatArguments);
                // Recorded after formatting so the next event on this thread measures from this
                // one.
                deltaMap.put(logEvent.getThreadName(), currentTime);
            }
            return buffer.toString();
        }
    }

    @Override
    public String describeLabel(LogEvent entry) {

        // Markers carry no arguments worth joining, so they get a fixed label.
        if (entry == TimedAction.INDENT_MARKER) {
            return "TAB";
        }

        // Arguments that Objects.isVoid reports are skipped, so no empty segments appear between
        // dots.
        StringJoiner label = new StringJoiner(".");
        for (String arg : entry.getArguments()) {
            if (!Objects.isVoid(arg)) {
                label.add(arg);
            }
        }
        return label.toString();
    }

    /**
     * Only argument 0 is prefixed, with one indent per event level, plus one more when depth is
     * positive. For level 2 and depth 1, characterCount is 4 and the loop runs from 1 to 3, giving
     * three indents. Level 0 with depth 0 gives none.
     */
    private static String indentedCell(int indentLevel, String indent, LogEvent logEvent, int argumentIndex,
            String[] arguments) {

        int characterCount = logEvent.getLevel() + indentLevel;
        if (indentLevel > 0) {
            characterCount += 1;
        }
        String cellArgument;
        if (argumentIndex == 0 && characterCount > indentLevel) {
            StringBuilder indentedCell = new StringBuilder();
            for (int i = indentLevel; i < characterCount; i++) {
                indentedCell.append(indent);
            }
            indentedCell.append(arguments[argumentIndex]);
            cellArgument = indentedCell.toString();
        } else {
            cellArgument = arguments[argumentIndex];
        }
        return cellArgument;
    }

    /**
     * Entries outside a block get DEFAULT, or INDENTED in debug builds, and markers keep those
     * layouts too. Entries inside a block all get the same blockLayout, whose format is only
     * completed at the closing marker.
     */
    private static List<ColumnLayout> buildColumns(String indent, boolean debugEnabled, List<LogEvent> entries) {
        List<ColumnLayout> columnLayouts = new ArrayList<>();
        List<Integer> widths = null;
        // layout shared by all entries between two indent markers
        ColumnLayout blockLayout = null;
        int padding = 0;
        for (LogEvent entry : entries) {
            ColumnLayout columnLayout = ColumnLayout.DEFAULT;
            if (debugEnabled) {
                columnLayout = ColumnLayout.INDENTED;
            }
            if (widths == null) {
                if (entry == TimedAction.INDENT_MARKER) {
                    widths = new ArrayList<>();
                    blockLayout = new ColumnLayout();
                }
            } else if (entry == TimedAction.INDENT_MARKER) {
                // The first column widens by the indent padding of the last entry in the block. A
                // block without any argument columns has no first column to widen.
                if (!widths.isEmpty()) {
                    widths.set(0, widths.get(0) + padding);
                }
                // blockLayout is shared by reference, so entries already assigned to it see the
                // final format.
                blockLayout.buildFormat(widths.toArray(new Integer[widths.size()]));
                widths = null;
            } else {
                columnLayout = blockLayout;
                // Only the last entry's padding survives to widen the first column.
                padding = entry.getLevel() * indent.length();
                String[] arguments = entry.getArguments();
                for (int i = 0; i < arguments.length; i++) {
                    int length = String.valueOf(arguments[i]).length();
                    // A null argument counts as "null", 4 characters. An empty one counts as width
                    // 1, so every column is at least one character wide.
                    if (length == 0) {
                        length = 1;
                    }
                    if (widths.size() < i + 1) {
                        widths.add(length);
                    } else if (widths.get(i) < length) {
                        widths.set(i, length);
                    }
                }
            }
            columnLayouts.add(columnLayout);
        }
        return columnLayouts;
    }

    private static class ColumnLayout {

        /**
         * DEFAULT has one 200-wide column and INDENTED adds a 20-wide second one for the debug
         * message.
         */
        public static final ColumnLayout DEFAULT         = new ColumnLayout(200);
        public static final ColumnLayout INDENTED        = new ColumnLayout(200, 20);

        protected String                 format;
        protected int                    columnCount;

        private static final String      BASE_FORMAT     = "%-7s | %-6s ";

        ColumnLayout(Integer... widths) {
            buildFormat(widths);
        }

        /**
         * Widths [5, 3] yield "%-7s | %-6s | %-5s | %-3s " plus a newline, and columnCount 2. No
         * widths leaves just the two time columns.
         */
        void buildFormat(Integer... widths) {
            StringBuilder buffer = new StringBuilder(BASE_FORMAT);
            for (Integer width : widths) {
                buffer.append("| %-").append(width).append("s ");
            }
            this.format = buffer.append(FileUtil.NEW_LINE).toString();
            this.columnCount = widths.length;
        }
    }

}
