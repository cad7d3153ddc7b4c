/*
 * Adapts the ILog interface onto one shared log4j logger and routes each message by level. Levels
 * numbered no higher than WARNING go through ThrowableUtil.logWarn with their throwable. All other
 * levels are added to an open TimedAction, or else logged at info (INFO only) or debug.
 * openChronoLog starts that timed scope and close ends it, so messages logged between the two are
 * gathered under the action.
 */
package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.log.ELogCategory;
import com.tormerel.log.ELogCode;
import com.tormerel.log.ELogLevel;
import com.tormerel.log.ILog;
import com.tormerel.util.StringUtil;
import com.tormerel.util.TrackingUtil;

import java.io.Closeable;
import java.io.IOException;

import org.apache.log4j.Logger;

public class RestLogger implements ILog, Closeable {
  private static final Logger logger = Logs.GEOSERVER;
  private TimedAction chrono;
  
  public static Logger getLogger() {
    return logger;
  }
  
  public TimedAction openChronoLog() {
    chrono = new TimedAction("REST context chrono logging", logger);
    return chrono;
  }
  
  @Override
  public void close() throws IOException {
    if (chrono != null) {
      chrono.close();
      // Cleared so a second close does nothing and later messages go straight to the logger again.
      chrono = null;
    }
  }
  
  public void log(ELogCategory category, ELogLevel level, int code, Throwable throwable, String msg_templ, Object... args) {
    // Compares the getEsriLevel numbers: WARNING, and any level whose number is not larger, takes
    // the warning path.
    if (level.getEsriLevel() <= ELogLevel.WARNING.getEsriLevel()) {
      ThrowableUtil.logWarn(logger, StringUtil.getMessage(msg_templ, args), throwable);
    } else {
      String message = StringUtil.getMessage(msg_templ, args);
      // While a chrono is open, non-warning messages of every level are attached to it instead of
      // being logged.
      if (chrono != null) {
        chrono.addMessage(message);
      } else if (level == ELogLevel.INFO) {
        logger.info(message);
      } else {
        logger.debug(message);
      }
    }
  }
  
  public void debug(ELogCategory category, String msg_templ, Object... args) {
    log(category, ELogLevel.DEBUG, ELogCode.OK.getEsriCode(), null, msg_templ, args);
  }
  
  public void fine(ELogCategory category, String msg_templ, Object... args) {
    log(category, ELogLevel.FINE, ELogCode.OK.getEsriCode(), null, msg_templ, args);
  }
  
  public void info(ELogCategory category, String msg_templ, Object... args) {
    log(category, ELogLevel.INFO, ELogCode.OK.getEsriCode(), null, msg_templ, args);
  }
  
  public void verbose(ELogCategory category, String msg_templ, Object... args) {
    log(category, ELogLevel.VERBOSE, ELogCode.OK.getEsriCode(), null, msg_templ, args);
  }
  
  @Override
  public void warn(ELogCategory category, Throwable throwable) {
    // throwable must not be null, since its message becomes the template, with no arguments, and
    // TrackingUtil derives the code from it.
    log(category, ELogLevel.WARNING, TrackingUtil.getEsriCode(throwable), throwable, throwable.getMessage());
  }
  
  public void severe(ELogCategory category, Throwable throwable) {
    log(category, ELogLevel.SEVERE, TrackingUtil.getEsriCode(throwable), throwable, throwable.getMessage());
  }
}
