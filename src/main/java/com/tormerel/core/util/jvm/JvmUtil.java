package com.tormerel.core.util.jvm;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.MemoryManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;

/**
 * <p>
 * Utility used to manage and customize the JVM settings.
 *
 *
 * @see SystemProperty
 * @see Thread#setDefaultUncaughtExceptionHandler(java.lang.Thread.UncaughtExceptionHandler)
 */
public class JvmUtil {

  /**
   * Property store which managed the jvm system properties
   */
  private static MemoryManager propertyStore = new MemoryManager();

  private JvmUtil() {}

  /**
   * Get a system-wide logging summary that contains information about the JVM,
   * used for debug (e. g. debug protocols).
   *
   */
  public static String getSummary() {
    LogBuffer b = new LogBuffer("JVM");
    for (SystemProperty p : SystemProperty.values()) {
      // The line separator is skipped because it would break the summary layout, and the
      // truststore password to keep it out of logs.
      if (p == SystemProperty.OS_NEW_LINE || p == SystemProperty.SSL_TRUSTSTORE_PWD) {
        continue;
      }
      // Errors are caught per property, so one unreadable entry drops only that line.
      try {// Catch per property so that a missing one can not corrupt the whole
        // summary
        b.append(p.name(), getProperty(p));
      } catch (Throwable ex) {// Fall back and report
        // Handle error
        ErrorUtil.handleThrowable(ex);
      }
    }
    return b.toString();
  }

  /*--------------------------------------
   |    A c c e s s o r    M e t h o d s    |
   ======================================*/

  /**
   * Sets the value of a property in the JVM.
   *
   * @param key   the key to set the value for
   * @param value the new value
   */

  public static void setProperty(SystemProperty key, String value) {

    // Log just for information
    String oldValue = null;
    // The old value only feeds the debug message; failing to read it does not stop the update.
    try {
      oldValue = System.getProperty(key.getKey());
    } catch (SecurityException | IllegalArgumentException e) {
      if (Logs.UTIL.isDebugEnabled()) {
        ThrowableUtil.logDebug(Logs.UTIL, "Failed to read the JVM property " + key.getKey(), e);
      }
    }
    // Unlike the read above, failures of the write are not caught and reach the caller.
    System.setProperty(key.getKey(), value);
    if (Logs.UTIL.isDebugEnabled()) {
      // Never write the truststore password into the log
      boolean secret = key == SystemProperty.SSL_TRUSTSTORE_PWD;
      // Both old and new values of the truststore password are masked as three asterisks.
      StringBuilder msg = new StringBuilder("JVM property ").append(key.getKey()).append(" set to ").append(secret ? "***" : value);
      if (oldValue != null) {
        msg.append(" instead of ").append(secret ? "***" : oldValue);
      }
      Logs.UTIL.debug(msg.toString());
    }
  }

  /**
   * @param key the key within the property store
   * @return the value of system property, or <code>null</code> if not set
   */
  public static String getProperty(SystemProperty key) {
    try {
      return System.getProperty(key.getKey());
    } catch (SecurityException | IllegalArgumentException ex) {
      // Read failures are logged at debug level and rethrown as the returned throwable.
      throw ThrowableUtil.logDebug(Logs.UTIL, "Failed to read the JVM property " + key.getKey(), ex);
    }
  }

  /*--------------------------------------
   |    L i f e c y c l e    M e t h o d s    |
   ======================================*/
  /**
   * Redirects the standard error stream and uncaught exceptions to the log.
   */
  public static void installErrorHandler() {
    // The byte buffer only collects writes that bypass the overridden println; this instance also
    // becomes the handler for uncaught exceptions.
    MyErrorHandler errorHandler = new MyErrorHandler(new ByteArrayOutputStream());
    System.setErr(errorHandler);
    Thread.setDefaultUncaughtExceptionHandler(errorHandler);
  }

  /*-----------------------------------------
   |    G e t t e r    /    S e t t e r    |
   =========================================*/
  /**
   * The current JVM property store.
   *
   */
  public static MemoryManager getPropertyStore() {
    // One shared store for the whole JVM, created when this class loads.
    return propertyStore;
  }

  /**
   * <p>
   * This method collects all system properties from the JVM.
   * </p>
   *
   * @return the HashMap with all system properties.
   */
  public static Map<String, String> getAllProperties() {
    Map<String, String> allProperties = new HashMap<>();
    try {
      Map<Object, Object> systemProperties = System.getProperties();
      for (Map.Entry<Object, Object> p : systemProperties.entrySet()) {
        // The value cast assumes string entries; a non-string value added to the system properties
        // would throw ClassCastException, which is not caught.
        allProperties.put(p.getKey().toString(), (String)p.getValue());
      }
    } catch (SecurityException ex) {
      if (Logs.UTIL.isEnabledFor(Level.WARN)) {
        /*
         * When retrieving the system properties comes to security exception, it is a
         * real concern. Log as warning
         */
        ThrowableUtil.logWarn(Logs.UTIL, "Failed to read the system properties", ex);
      }
    }
    // On a security failure the map may be empty or partly filled.
    return allProperties;
  }
}
