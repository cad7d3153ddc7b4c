/*
 * Builds the tracking CSV header line from the tracking data source's column names followed by the
 * enhanced-logging additional headers. The names are joined with the tracking file separator and
 * the line is ended with the platform line separator.
 */
package com.tormerel.functions.impl.export;

import com.tormerel.functions.impl.tracking.TrackingColumn;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

final class CsvHeader {
    private CsvHeader() {
    }

    public static String header() {
        var columns = columnNames();
        addExtraColumns(columns);
        return joinColumns(columns);
    }

    public static List<String> columnNames() {
        return TrackingDirectory.getInstance().getDataSource().getColumns().stream()
                .map(TrackingColumn::getName)
                .collect(Collectors.toList());
    }

    private static void addExtraColumns(List<String> columns) {
        columns.addAll(EnhancedLoggingUtil.getAdditionalHeaders());
    }

    /**
     * With columns A and B and separator ";", the result is "A;B" followed by the line separator.
     */
    private static String joinColumns(List<String> columns) {
        return StringUtils.join(columns, TrackingFile.getSeparator()).concat(System.lineSeparator());
    }
}
