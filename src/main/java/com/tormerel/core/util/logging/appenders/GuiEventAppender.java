/*
 * Builds a size-rolling appender for the GUI event CSV file whose location comes from a freshly
 * made GuiEventLogConfig. The static config is set first in create() and then read by the
 * constructor and by writeHeader().
 */
package com.tormerel.core.util.logging.appenders;

import com.tormerel.core.util.logging.LogLayout;

import java.io.IOException;

import org.apache.log4j.RollingFileAppender;

/**
 * FileAppender implementation for logging GUI events.<br>
 * <br>
 * NOTE: All configuration setups are done in method {@code create()}.
 *
 * @see #create()
 */
public final class GuiEventAppender extends RollingFileAppender {

    private static final String MAX_FILE_SIZE = "10MB";
    private static final int MAX_BACKUP_INDEX = 9;

    /**
     * Shared by every instance; each create() call replaces it, so writeHeader() of older
     * instances checks the newest config's file.
     */
    private static GuiEventLogConfig config;

    private GuiEventAppender(String pattern, String header) throws IOException {
        super(new LogLayout(pattern, header), config.getFile().getAbsolutePath());
        this.setMaxFileSize(MAX_FILE_SIZE);
        this.setMaxBackupIndex(MAX_BACKUP_INDEX);
        this.setImmediateFlush(true); // prevent a loosing of events
    }

    public static GuiEventAppender create() throws IOException {
        synchronized (ThreadActivityAppender.class) {
            // Must be assigned before the constructor runs, because the constructor reads the file
            // path from it.
            config = new GuiEventLogConfig();
            GuiEventAppender appender = new GuiEventAppender(GuiEventLogConfig.getPattern(),
                    GuiEventLogConfig.getHeader());
            // Encoding is set before activateOptions(), which opens the file and writes through a
            // writer built with it.
            appender.setEncoding("UTF-8");
            appender.activateOptions();
            return appender;
        }
    }

    @Override
    public void writeHeader() {
        // The header goes only into a file of length 0, so reopening an existing log appends
        // without repeating the column line.
        boolean fileIsEmpty = 0 == config.getFile().length();
        if (fileIsEmpty) {
            super.writeHeader();
        }
    }

}
