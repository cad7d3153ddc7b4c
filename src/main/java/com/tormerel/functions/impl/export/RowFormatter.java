/*
 * Formats one tracking line with date, session id, project id, login and status, separated by the
 * tracking file separator.
 */
package com.tormerel.functions.impl.export;

import com.tormerel.core.util.IErrorCode;
import com.tormerel.functions.impl.tracking.TrackingColumn;

import org.apache.commons.lang3.StringUtils;

public final class RowFormatter {
    private RowFormatter() {
    }

    /**
     * A blank field leaves its slot empty but the separator is still written, so with separator
     * ";" and only date "d" set the result is "d;;;;". The session id is quoted, and the status is
     * parsed by error-code name and formatted by the STATUS column.
     */
    public static String formatRecord(String date, String projectId, String sessionId, String statusText, String login) {
        String separator = TrackingFile.getSeparator();
        StringBuilder line = new StringBuilder(date).append(separator);
        if (StringUtils.isNotBlank(sessionId)) line.append("\"").append(sessionId).append("\"");
        line.append(separator);
        if (StringUtils.isNotBlank(projectId)) line.append(projectId);
        line.append(separator);
        if (StringUtils.isNotBlank(login)) line.append(login);
        line.append(separator);
        if (StringUtils.isNotBlank(statusText))
            line.append(TrackingColumn.STATUS.formatValue(IErrorCode.fromName(statusText)));
        return line.toString();
    }

}
