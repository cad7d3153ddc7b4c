package com.tormerel.functions.impl.export;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.csv.CsvFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Moves a tracking CSV aside when its header no longer matches the current columns, so new rows
 * are not written under a stale header.
 */
public final class CsvBackup {

    private final String filePath;

    public CsvBackup(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Checks if the file specified by {@link #filePath} needs to be backed up and performs the backup if necessary.
     */
    public void backupIfChanged() {
        if (needsBackup()) {
            moveToBackup();
        }
    }

    /**
     * Checks if enhanced logging is active and the first row of the tracking input file differs from the expected column names.
     * @return {@code true} if this csv file needs to be backed up, {@code false} otherwise.
     */
    public boolean needsBackup() {
        // Only checked when enhanced logging is active, since only then do extra headers change
        // the column set.
        return EnhancedLoggingUtil.isEnhancedLoggingActive() && hasChangedColumns();
    }

    Path moveToBackup() {
        String backupName = backupFileName();
        Path inputPath = Paths.get(filePath);
        Path backupPath = Paths.get(backupName);

        try {
            // An existing backup with the same name is overwritten.
            return Files.move(inputPath, backupPath, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // The IO failure is rethrown unchecked, so callers need not declare it.
            throw ThrowableUtil.create("Building backup failed: " + e);
        }
    }

    /**
     * Returns the path of the backup file.
     */
    static String backupFileName() {
        String tConfigDir = StatisticsFiles.getStatisticsDirectory().toString();
        String tFileName = TrackingDirectory.getTrackingFileName();
        // The name is cut at the first dot and gets a timestamp, e.g. "a.b.csv" becomes
        // "a_<timestamp>.csv"; a name without a dot makes indexOf return -1 and substring throws.
        tFileName = tFileName.substring(0, tFileName.indexOf(".")) + "_" + FileTimestampFormat.formatTimestamp(LocalDateTime.now()) + ".csv";
        // Joined with a backslash separator regardless of platform.
        return tConfigDir + "\\" + tFileName;
    }

    /**
     * Returns a list of Strings, consisting of the column names of the given list of {@link DataColumn}s.
     * @param columns The list of DataColumns.
     * @return The list of column names.
     */
    static List<String> columnNamesOf(List<? extends DataColumn> columns) {
        return columns.stream()
                .map(DataColumn::getName)
                .collect(Collectors.toList());
    }

    /**
     * Checks if the first row of the tracking file differs from the column names of the tracking data source
     * followed by the additional headers.
     * @return {@code true}, if the column count or at least one value differs, {@code false} otherwise
     * or if the file is missing or empty.
     */
    boolean hasChangedColumns() {
        File inputFile = new File(filePath);
        // A missing or empty file has no header to compare, so no backup is made.
        if (!inputFile.exists() || inputFile.length() == 0) {
            return false;
        }
        List<String> fileColumns = columnNamesOf(CsvFactory.openFile(inputFile).getColumns());

        List<String> createdColumns = columnNamesOf(TrackingDirectory.getInstance().getDataSource().getColumns());
        createdColumns.addAll(EnhancedLoggingUtil.getAdditionalHeaders());

        return differs(fileColumns, createdColumns);
    }

    /**
     * Compares names in order and case-sensitively; the same names in another order count as a
     * difference.
     */
    private static boolean differs(List<String> lhsColumns, List<String> rhsColumns) {
        if (lhsColumns.size() != rhsColumns.size()) {
            return true;
        }
        for (int i = 0; i < lhsColumns.size(); i++) {
            if (!lhsColumns.get(i).equals(rhsColumns.get(i))) {
                return true;
            }
        }
        return false;
    }

}
