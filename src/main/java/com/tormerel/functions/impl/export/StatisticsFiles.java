/*
 * Collects archived tracking files, named WebOffice_ followed by six digits and an optional
 * four-digit part, from three places: the workspace, its statistics backup directory and workspace
 * subdirectories named statistics plus one digit. Looking up the backup directory creates it when
 * it is missing. When creation fails, the lookup logs an error and falls back to the workspace.
 */
package com.tormerel.functions.impl.export;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StatisticsFiles {

	public static final String DIR_NAME = "statistics";
	
	private static final Pattern STATISTICS_FILE_PATTERN = Pattern.compile("statistics[0-9]");
	private static final String TRACKING_FILE_NAME_REGEX = TrackingFile.PREFIX + "_[0-9]{6}(?>_[0-9]{4})?." + TrackingFile.EXTENSION;
	
    private StatisticsFiles() {
        //UTILITY
    }

    /**
     * Listing calls getBackupDirectory, so it may create the statistics directory as a side
     * effect. When that lookup falls back to the workspace, the same files are listed twice, and
     * TrackingDirectory.addFiles later drops the duplicates.
     */
    static List<File> listStatisticsFiles() {

        List<File> files = new ArrayList<>();
        files.addAll(Arrays.asList(FileUtil.listMatchingFiles(getWorkspaceDirectory(),
                TRACKING_FILE_NAME_REGEX)));
        files.addAll(Arrays.asList(FileUtil.listMatchingFiles(getBackupDirectory(), TRACKING_FILE_NAME_REGEX)));

        // numbered statistics subdirectories of the workspace
        for (File subDirectory : listLegacyStatisticsFiles()) {
            files.addAll(Arrays.asList(FileUtil.listMatchingFiles(subDirectory,
                    TRACKING_FILE_NAME_REGEX)));
        }

        return files;
    }

    private static File getWorkspaceDirectory() {
        return TrackingDirectory.getWorkspaceDirectory();
    }

    public static File getBackupDirectory() {
        File directory = getStatisticsDirectory();

        if (directory.exists()) {
            return directory;
        } else if (directory.mkdirs()) {
            return directory;
        }

        File backupDir = getWorkspaceDirectory();
        ThrowableUtil.createAndLogError(Logs.UTIL,
                String.format("TRACKING :: Failed to create the backup directory for the statistics files."
                        + " Please create the following directory manually: %s. Temporarily the working directory "
                        + "%s will be used instead.", directory, backupDir.getAbsolutePath()), null);
        return backupDir;
    }

    /**
     * Always workspace/statistics, whether or not it exists; getBackupDirectory is the variant
     * that makes sure it exists.
     */
    public static File getStatisticsDirectory() {
        return new File(getWorkspaceDirectory().getAbsolutePath(), DIR_NAME);
    }

    /**
     * matches() must cover the whole name, so statistics1 is listed but statistics and
     * statistics12 are not.
     */
    private static File[] listLegacyStatisticsFiles() {
        FilenameFilter nameFilter = (File directory1, String name) -> {
            Matcher matcher = STATISTICS_FILE_PATTERN.matcher(name);
            return matcher.matches();
        };

        return getWorkspaceDirectory().listFiles(nameFilter);
    }

}
