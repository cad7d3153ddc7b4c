/*
 * Writes one tracking row per request to a dedicated log4j logger and manages the file appender
 * for it. start, restart and stop are synchronized and share the static fileAppender. logDuration
 * reads the request fields from the thread's LogContext, and logRecord reads them from a
 * TaskResult's status map. Both do nothing unless the logger is at INFO and the action maps to a
 * non-blank label.
 */
package com.tormerel.functions.impl.tracking;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.result.TaskResult;
import com.tormerel.functions.impl.export.RowFormatter;
import com.tormerel.functions.impl.export.TrackingAppenderFactory;

import java.util.EnumMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.varia.NullAppender;

public final class Tracking
{
  private static final Logger LOGGER = Logger.getLogger("com.tormerel.tracking");

  private static FileAppender fileAppender;

  private Tracking()
  {}

  /**
   * Configures the tracking appender; falls back to the basic log4j configuration on failure.
   */
  public static synchronized void start()
  {
    try
    {
      initAppender();
    }
    catch (Exception e)
    {
      // Exceptions that initAppender does not catch itself end up here. The basic log4j
      // configuration is then applied and the failure is logged as a warning.
      useBasicConfiguration();
      Logs.CONFIG.warn("TRACKING :: " + e.getMessage(), e);
    }
  }

  private static void useBasicConfiguration()
  {
    BasicConfigurator.configure();
  }

  public static synchronized void restart()
  {
    closeAppender();
    start();
  }

  public static synchronized void stop()
  {
    closeAppender();
  }

  public static boolean isTrackingEnabled()
  {
    return LOGGER.isInfoEnabled();
  }

  public static boolean isUserTrackingEnabled()
  {
    return DefaultApplicationConfiguration.getInstance().getLogConfig().isTracking_User();
  }

  public static boolean isObjectAccessTrackingEnabled()
  {
    return DefaultApplicationConfiguration.getInstance().getLogConfig().isTracking_Object_Access();
  }

  public static void logDuration(long duration)
  {
    if (!isTrackingEnabled()) return;

    String requestName = toActionLabel(LogContext.getKeyValue(LogContextKey.ACTION));

    if (StringUtils.isBlank(requestName)) return;

    writeEntry(requestName, String.valueOf(duration), LogContext.getKeyValue(LogContextKey.RESOURCE), LogContext.getKeyValue(LogContextKey.STATUS));

    // The action key is removed after writing, so the same action is not logged again by a later
    // call on this thread.
    LogContext.removeKey(LogContextKey.ACTION);
  }

  public static void logRecord(TaskResult result)
  {
    if (!isTrackingEnabled()) return;

    final EnumMap<LogContextKey, String> context = result.getStatus();
    String requestName = toActionLabel(context.get(LogContextKey.ACTION));

    if (StringUtils.isBlank(requestName)) return;

    writeEntry(requestName, context.get(LogContextKey.DURATION), context.get(LogContextKey.RESOURCE), context.get(LogContextKey.STATUS));
  }

  private static void writeEntry(String requestName, String duration, String resource, String status)
  {
    // The IP always comes from the current thread's LogContext, even in logRecord, whose other
    // fields come from the TaskResult.
    LOGGER.info(RowFormatter.formatRecord(requestName, duration, resource, status, LogContext.getKeyValue(LogContextKey.IP)));
  }

  private static synchronized void initAppender()
  {
    // Nothing is attached while INFO is disabled, so isTrackingEnabled stays false and both log
    // methods return early.
    if (!LOGGER.isInfoEnabled()) return;

    try
    {
      closeAppender();
      fileAppender = TrackingAppenderFactory.createAppender();
      LOGGER.addAppender(fileAppender);
      // Turning additivity off sends tracking rows only to this appender, not to parent loggers.
      LOGGER.setAdditivity(false);

      if (Logs.UTIL.isDebugEnabled()) Logs.UTIL.debug("TRACKING :: Statistics in the file " + fileAppender.getFile());
    }
    catch (UncheckedException e)
    {
      new UncheckedException(
          "Configuring the tracking failed. No statistics information can be logged until WebOffice web application gets restarted!",
          e, LOG_ERROR_CODE.CAN_NOT_WRITE_IN_LOG_FILE).log();
      LOGGER.addAppender(new NullAppender());
      // Level OFF turns isTrackingEnabled false, so both log methods return before formatting any
      // row.
      LOGGER.setLevel(Level.OFF);
    }
  }

  private static void closeAppender()
  {
    if (fileAppender != null) fileAppender.close();

    // Removing all appenders also detaches a NullAppender added after a failed configuration.
    LOGGER.removeAllAppenders();
  }

  private static String toActionLabel(String action)
  {
    if (StringUtils.isBlank(action)) return null;

    // valueOf throws IllegalArgumentException for a name that is not an EServerAction constant. A
    // blank action gives null, which both callers treat as nothing to log.
    return EServerAction.valueOf(action).getTrackingLabel();
  }
}
