package com.tormerel.core.util.logging.appenders;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * This initializer has the function to define the configuration of the predefined {@link org.apache.log4j.Appender}s in
 * the logging framework 'log4j'.<br>
 * <br>
 * A configuration is done only once, if it is not yet done, and if required from the container side rules. To check
 * this the {@link Logger} which should use the configured {@code Appender}s have to be used.<br>
 * <br>
 * Any producer of log sources can set its own appenders, so that the configuration will be skipped!
 */
public final class LogAppenderInitializer {

    private LogAppenderInitializer() {
        // this utility is not constructed
    }

    /**
     * Configures the existing appenders for the specific logging useable within this bounded context of the
     * programmer's framework.
     */
    public static void configure() {
        // The root is configured first, so the debug messages from the later steps can reach the
        // root appender.
        configureRootAppender();
        configureThreadActivity();
        configureGuiEvents();
    }

    private static void configureRootAppender() {
        // If any of these loggers already has output, the whole root configuration is skipped,
        // even when the rest have none.
        boolean isAlreadyConfigured = Logs.isOutputSet(new Logger[]{
                Logger.getRootLogger(),
                Logs.ROOT_WO,
                Logs.UTIL,
                Logs.JDBC,
                Logs.CLIENT,
                Logs.CONFIG,
                Logs.GEOSERVER,
                Logs.CONTROLLER,
                Logs.AUTHORIZATION,
                Logs.USER,
                Logs.BRIDGE,
                Logs.USERMANAGEMENT
        });
        if (isAlreadyConfigured) {
            return; // prevent the default logging
        }
        try {
            // @formatter:off
            WebOfficeRootAppender rootAppender = WebOfficeRootAppender.create();
            Logger rootLogger = Logger.getRootLogger();
            rootLogger.addAppender(rootAppender);
            if (Logs.UTIL.isDebugEnabled()) {
                Logs.UTIL.debug("Application Logs in " + rootAppender.getFile());
            }
            // @formatter:on
        } catch (IOException e) {
            // Javadoc:   The create method configures and activates the appender and opens
            //            the file for writing.
            new UncheckedException( "Logging cannnot be activated (configured)!", e,
                                    LOG_ERROR_CODE.CAN_NOT_WRITE_IN_LOG_FILE).log();
        }
    }

	public static void configureThreadActivity() {
		// Runs only when debug is enabled for THREAD_ACTIVITY and the logger has no appender yet.
		// This keeps externally configured appenders.
		if (!Logs.THREAD_ACTIVITY.isDebugEnabled()
				|| Logs.THREAD_ACTIVITY.getAllAppenders().hasMoreElements()) {
			return; // no need to create appender for the logger
		}
		try {
			ThreadActivityAppender appender = ThreadActivityAppender.create();
			Logs.THREAD_ACTIVITY.addAppender(appender);
			// Turning additivity off keeps thread activity lines out of the root application log.
			Logs.THREAD_ACTIVITY.setAdditivity(false);
			if (Logs.UTIL.isDebugEnabled()) {
				Logs.UTIL.debug("Logging thread activity in file " + appender.getFile());
			}
		} catch (IOException e) {
			// Javadoc: The create method configures and activates the appender and opens
			// the file for writing.
			new UncheckedException("No log file for logging the thread activity.", e,
					LOG_ERROR_CODE.FAILOVER).log();
		}
	}

	private static void configureGuiEvents() {
		// Runs only when info is enabled for GUI_EVENT and no appender is attached, so repeated
		// calls do not add duplicates.
		if (!Logs.GUI_EVENT.isInfoEnabled()
				|| Logs.GUI_EVENT.getAllAppenders().hasMoreElements()) {
			return; // no need to create appender for the logger
		}
		try {
			GuiEventAppender appender = GuiEventAppender.create();
			Logs.GUI_EVENT.addAppender(appender);
			Logs.GUI_EVENT.setAdditivity(false); // prevent forwarding
			// events to root appender as well
			if (Logs.UTIL.isDebugEnabled()) {
				Logs.UTIL.debug("Logging GUI events in file " + appender.getFile());
			}
		} catch (IOException e) {
			// Javadoc: The create method configures and activates the appender and opens
			// the file for writing.
			new UncheckedException("No log file for logging the GUI events.", e, LOG_ERROR_CODE.FAILOVER)
					.log();
		}
	}
}
