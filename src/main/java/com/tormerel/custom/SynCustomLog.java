/*
 * Static logging helpers for custom extensions, all writing to the custom logger. error and warn
 * wrap the message in a SynCustomException with an error or warning code and log it at warning
 * level. log writes debug text only when debug is enabled.
 */
package com.tormerel.custom;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.custom.util.SynCustomException;

import org.apache.log4j.Logger;

public final class SynCustomLog {

  private SynCustomLog() {}

  public static void error(String message, Throwable t, Object... args) {
    SynCustomException customEx = new SynCustomException(message, t, CLIENT_ERROR_CODE.CUSTOM_EXTENSION_ERROR, args);
    ThrowableUtil.logWarn(Logs.CUSTOM, "error in custom extension", customEx);
  }

  public static void warn(String message, Throwable t, Object... args) {
    SynCustomException customEx = new SynCustomException(message, t, CLIENT_ERROR_CODE.CUSTOM_EXTENSION_WARN, args);
    ThrowableUtil.logWarn(Logs.CUSTOM, "warnings in custom extension", customEx);
  }

  public static void log(String logInfo) {
    if (isDebugEnabled()) {
      Logs.CUSTOM.debug(logInfo);
    }
  }

  public static boolean isDebugEnabled() {
    return Logs.CUSTOM.isDebugEnabled();
  }

  /**
   * Gives access to the Synergis custom logger.
   */
  public static Logger getLoggerCustomLogger() {
    return Logs.CUSTOM;
  }
}
