/*
 * Builds the log4j rolling appender that writes tracking rows as CSV to WebOffice.csv in the
 * workspace. The appender rolls that file by day into the statistics backup directory as
 * WebOffice_yyMMdd.csv, a name StatisticsFiles later lists. createAppender first runs CsvBackup on
 * the current file path and then configures the appender step by step. Activation comes only after
 * the error logger, layout, target file and policy are set, and the activated appender is checked
 * before it is returned.
 */
package com.tormerel.functions.impl.export;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.LogLayout;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.rolling.RollingFileAppender;
import org.apache.log4j.rolling.TimeBasedRollingPolicy;

public final class TrackingAppenderFactory {

    private static final String ROLLING_SUFFIX = "_%d{yyMMdd}.";

    private TrackingAppenderFactory() {
        //UTILITY
    }

    public static RollingFileAppender createAppender() {
        cleanupOldFiles();
        return buildAppender();
    }

    private static void cleanupOldFiles() {
        new CsvBackup(TrackingDirectory.getTrackingDirectoryPath()).backupIfChanged();
    }

    private static RollingFileAppender buildAppender() {
        RollingFileAppender appender = new RollingFileAppender();
        setUtilLogger(appender);
        setLayout(appender);
        setFileTarget(appender);
        setImmediateFlush(appender);
        configureRollingPolicy(appender);
        appender.activateOptions();

        // A blank file name after activation is treated as a failure to open the target and turned
        // into an exception, so callers never receive an appender without a file.
        verifyFile(appender);

        return appender;
    }

    private static void verifyFile(RollingFileAppender appender) {
        if (StringUtils.isBlank(appender.getFile())) {
            throw ThrowableUtil.create(
                    String.format("Log appender for the tracking file %s cannot be activated. Please check "
                            + "permissions for the folder (write, delete).", getTrackingFilePath()));
        }
    }

    private static void setUtilLogger(RollingFileAppender appender) {
        appender.getErrorHandler().setLogger(Logs.UTIL);
    }

    private static void setLayout(RollingFileAppender appender) {
        appender.setLayout(createLayout());
    }

    private static LogLayout createLayout() {
        return new LogLayout(LogPattern.pattern(), CsvHeader.header());
    }

    private static void setFileTarget(RollingFileAppender appender) {
        appender.setFile(getTrackingFilePath());
    }

    private static String getTrackingFilePath() {
        return TrackingDirectory.getTrackingDirectoryPath();
    }

    private static void setImmediateFlush(RollingFileAppender appender) {
        // Each row is written through at once, which lets TrackingFile see new rows when it
        // re-reads the current file on each query.
        appender.setImmediateFlush(true);
    }

    private static void configureRollingPolicy(RollingFileAppender appender) {
        TimeBasedRollingPolicy policy = createRollingPolicy();
        appender.setRollingPolicy(policy);
        // TimeBasedRollingPolicy acts as both the rolling and the triggering policy, so the same
        // instance is passed to both setters.
        appender.setTriggeringPolicy(policy);
    }

    private static TimeBasedRollingPolicy createRollingPolicy() {
        TimeBasedRollingPolicy policy = new TimeBasedRollingPolicy();
        policy.setFileNamePattern(getRollingFileNamePattern());
        policy.activateOptions();
        return policy;
    }

    private static String getRollingFileNamePattern() {
        return FileUtil.resolveRelativeFile(StatisticsFiles.getBackupDirectory(), getFileNamePatternString(), false)
                .getAbsolutePath();
    }

    private static String getFileNamePatternString() {
        // Yields WebOffice_%d{yyMMdd}.csv, where the date token is replaced by the day of the
        // period being rolled.
        return new StringBuilder(TrackingFile.PREFIX).append(ROLLING_SUFFIX).append(TrackingFile.EXTENSION).toString();
    }

}
