package com.tormerel.functions.controller.action;

import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.precision.IntervalUnit;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class ControllerTrace {
    private ControllerTrace() {}

    /**
     * Format the given timestamp with the formatter of the user.
     *
     * @param timestamp
     *            the timestampe to format
     * @return the formatted timestamp or an empty string for a negative timestamp
     */
    static String formatTimestamp(final long timestamp) {
        // A negative timestamp is treated as unset and gives an empty string instead of a date
        // before 1970.
        if (timestamp < 0) {
            return "";
        }
        return DateUtil.getUserFormatter().format(new Date(timestamp), IntervalUnit.SECOND);
    }

    /**
     * Ermittelt die verstrichene Zeit seit dem uebergebenen Zeitstempel und die inkl. Klasse und Zeilennummer
     * des Aufrufers.
     * Die Ausgabe erfolgt im spaeteren Lognachrichten Format,
     * inkl. des aktuellen Zeitstempels und Short Code Ausgabe.
     * @param startTime die Startzeit in dem die verstrichene Zeit bestimmt wird.
     * @param message   die Nachricht die mit ausgegeben wird.
     * @return          die aktuelle Zeit in Millisekunden.
     */
    public static long logElapsed(final long startTime, final String message) {
        final long endTime = System.currentTimeMillis();
        final StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        final StringBuilder tracing = new StringBuilder();
        boolean keepLooking = true;
        final long itookTime = endTime - startTime;
        // Elapsed times of -1 and more are logged; anything lower means the start time lies well
        // in the future and is skipped.
        if (itookTime > -2) {
            String whatAndWhereStr = new DateTime(endTime).toString(DateTimeFormat.forPattern("yyyy.MM.dd HH:mm:ss.SSS"))+";";
            // The elapsed time is padded to six characters, for example 42 becomes "    42", so
            // the columns of the semicolon-separated output stay aligned.
            whatAndWhereStr += String.format("%6d",itookTime)+";ms;";
            // Index 2 skips getStackTrace and this method itself, so the first frame considered is
            // the direct caller.
            for (int i = 2; (i < stackTraces.length) && keepLooking; i++) {
                final StackTraceElement ste = stackTraces[i];
                final String className = ste.getClassName();
                if (className.contains("tormerel")) {
                    final String[] pathElements = className.split("\\.");
                    final String shortClassName = pathElements[pathElements.length-1];
                    String traceLine = shortClassName+"."+ste.getMethodName()+" Line "+ste.getLineNumber()+";";
                    // The direct caller goes into the leading part of the line; frames further up
                    // are placed in front of it, so the outermost call comes first.
                    if (i == 2) {
                        whatAndWhereStr += traceLine;
                    } else {
                        tracing.insert(0,traceLine);
                    }
                    // The walk up the stack stops at the first frame whose class is named
                    // AController.
                    if (shortClassName.equals("AController")) {
                        keepLooking = false;
                    }
                }
            }
            tracing.insert(0,whatAndWhereStr+message+";");
            // The trace line is always built, but it is only written when trace logging is
            // enabled.
            if (Logs.UTIL.isTraceEnabled()) {
                Logs.UTIL.trace(tracing);
            }
        }
        return endTime;
    }
}
