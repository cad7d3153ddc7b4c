package com.tormerel.core.util.logging.appenders;

import com.tormerel.core.util.logging.LogLayout;
import com.tormerel.core.util.logging.Logs;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

/**
 * FileAppender implementation for logging web office application logs.<br>
 * <br>
 * NOTE: All configuration setups are done in method {@code create()}.
 *
 * @see #create()
 */
public final class WebOfficeRootAppender extends RollingFileAppender {

    private static final String MAX_FILE_SIZE = "10MB";
    private static final int MAX_BACKUP_INDEX = 9;

    /**
     * Stays null until create() runs. getLogFile uses that null to decide where to look for the
     * file.
     */
    private static RootLogConfig config;

    private WebOfficeRootAppender(String pattern, String header) throws IOException {
        // Needs config to be set first, which create() does inside its lock.
        super(new LogLayout(pattern, header), config.getFile().getAbsolutePath());
        this.setMaxFileSize(MAX_FILE_SIZE);
        this.setMaxBackupIndex(MAX_BACKUP_INDEX);
        this.setImmediateFlush(true); // prevent a loosing of events
    }

    /**
     * Each call replaces the static config, so getLogFile and writeHeader follow the most recent
     * appender.
     */
    public static WebOfficeRootAppender create() throws IOException {
        synchronized (WebOfficeRootAppender.class) {
            config = new RootLogConfig();
            WebOfficeRootAppender appender = new WebOfficeRootAppender(RootLogConfig.getLayoutPattern(),
                    RootLogConfig.getHeader());
            appender.setEncoding("UTF-8");
            appender.activateOptions();
            return appender;
        }
    }

    /**
     * Gets the log file of this appender or, if no appender was created, the file of the first
     * {@code org.apache.log4j.FileAppender} of {@code Logs.ROOT_WO}.
     *
     * @return the log file of the web office application
     */
    public static File getLogFile() {
        // Without a created appender, the file comes from whatever FileAppender is already
        // attached to Logs.ROOT_WO.
        return null == config? findFileAppenderFile(Logs.ROOT_WO) : config.getFile();
    }
    
    private static File findFileAppenderFile(Logger logger) {
        @SuppressWarnings("unchecked")
        Enumeration<Appender> allAppenders = logger.getAllAppenders();
        // Only the first FileAppender found counts, in the logger's own order of appenders.
        while (allAppenders.hasMoreElements()) {
            Appender elm = allAppenders.nextElement();
            if (elm instanceof FileAppender) {
                return new File(((FileAppender)elm).getFile());
            }
        }
        // Returns new File("") rather than null when no FileAppender exists.
        return new File("");
    }

    @Override
    public void closeFile() {
        super.closeFile();
    }

    @Override
    public void writeHeader() {
        boolean fileIsEmpty = 0 == config.getFile().length();
        if (fileIsEmpty) {
            super.writeHeader();
        }
    }

}
