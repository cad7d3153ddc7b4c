/*
 * Creates a size-rolling appender for the thread activity CSV log whose file comes from a new
 * ThreadActivityLogConfig. create() sets the static config, builds the appender from the config's
 * pattern and header, sets UTF-8 and opens the file.
 */
package com.tormerel.core.util.logging.appenders;

import com.tormerel.core.util.logging.LogLayout;

import java.io.IOException;

import org.apache.log4j.RollingFileAppender;

/**
 * FileAppender implementation for logging the thread activity.<br>
 * <br>
 * NOTE: All configuration setups are done in method {@code create()}.
 *
 * @see #create()
 */
public final class ThreadActivityAppender extends RollingFileAppender {

    private static final String MAX_FILE_SIZE = "10MB";
    private static final int MAX_BACKUP_INDEX = 9;

    /**
     * Static, so each create() replaces the config that the constructor and every instance's
     * writeHeader() use.
     */
    private static ThreadActivityLogConfig config;

    private ThreadActivityAppender(String pattern, String header) throws IOException {
        super(new LogLayout(pattern, header), config.getFile().getAbsolutePath());
        this.setMaxFileSize(MAX_FILE_SIZE);
        this.setMaxBackupIndex(MAX_BACKUP_INDEX);
        this.setImmediateFlush(true); // prevent a loosing of events
    }

    public static ThreadActivityAppender create() throws IOException {
        synchronized (ThreadActivityAppender.class) {
            // The constructor reads config, so this assignment has to come first.
            config = new ThreadActivityLogConfig();
            ThreadActivityAppender appender = new ThreadActivityAppender(ThreadActivityLogConfig.getPattern(),
                    ThreadActivityLogConfig.getHeader());
            // Set before activateOptions(), which opens the file and builds its writer.
            appender.setEncoding("UTF-8");
            appender.activateOptions();
            return appender;
        }
    }

    @Override
    public void writeHeader() {
        // Only an empty file (length 0) gets the header, so a restart appending to an existing CSV
        // does not insert a second header row.
        boolean fileIsEmpty = 0 == config.getFile().length();
        if (fileIsEmpty) {
            super.writeHeader();
        }
    }

}
