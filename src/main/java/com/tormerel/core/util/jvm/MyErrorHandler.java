package com.tormerel.core.util.jvm;

import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.io.OutputStream;
import java.io.PrintStream;

import org.apache.log4j.Level;

/**
 * <p>
 * A special JVM logging that integrates the System.getErr() according to
 * {@link Thread#setDefaultUncaughtExceptionHandler(java.lang.Thread.UncaughtExceptionHandler)}
 *
 *
 */
final class MyErrorHandler extends PrintStream implements Thread.UncaughtExceptionHandler {

  /**
   * The wrapped stream only receives output from methods not overridden here; println of objects
   * goes to the log.
   */
  MyErrorHandler(OutputStream out) {
    super(out);
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    // The level check avoids building the message when warnings are disabled.
    if (Logs.UTIL.isEnabledFor(Level.WARN)) {
      ThrowableUtil.logWarn(Logs.UTIL, "Exception in thread " + t.getName(), e);
    }
  }

  @Override
  public void println(Object x) {
    // A null object prints nothing, not the text "null".
    if (x == null) {
      return;
    }

    // All output of this method is send to System error
    logStandardError(x);
  }

  /**
   * Log information about the standard error
   */
  private static void logStandardError(Object x) {
    // Throwables are logged at WARN, all else only at DEBUG; with WARN disabled a throwable falls
    // through to the debug branch.
    if (x instanceof Throwable && Logs.UTIL.isEnabledFor(Level.WARN)) {
      // Throwables written to the stream are logged as warnings
      Logs.UTIL.warn("Standard error output " + sanitize(x.toString()));
    } else if (Logs.UTIL.isDebugEnabled()) {
      // Use debug other information
      Logs.UTIL.debug("Standard error output " + sanitize(x.toString()));
    }
  }

  /**
   * Masks passwords contained in the output.
   */
  private static String sanitize(String message) {
    // Masked before logging so passwords in error output never reach the log.
    return PasswordMasker.maskPassword(message);
  }

}
