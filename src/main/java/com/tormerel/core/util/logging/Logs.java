/*
 * Holds named log4j loggers for areas of the application and configures log4j once, when the class
 * is first loaded. Configuration reads log/log4j.properties and then adds appenders through
 * LogAppenderInitializer; any exception falls back to log4j's basic console setup. reset() clears
 * and repeats that setup, and shutdown() closes log4j. The toString helpers dump objects as
 * numbered blocks, and isOutputSet checks whether loggers write anywhere besides one appender
 * named CONSOLE.
 */
package com.tormerel.core.util.logging;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.appenders.LogAppenderInitializer;

import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Appender;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public final class Logs {
  /**
   * Logger names form a dotted hierarchy, so NET is a child of UTIL and inherits its level and
   * appenders unless the properties file sets its own.
   */
  public static final Logger UTIL = Logger.getLogger("com.tormerel.util");
  public static final Logger NET = Logger.getLogger("com.tormerel.util.net");
  /**
   * xml parsing
   **/
  public static final Logger XML = Logger.getLogger("com.tormerel.util.text.xml");
  public static final Logger ENCODING = Logger.getLogger("com.tormerel.util.text.encoding");

  public static final Logger MEMORY = Logger.getLogger("com.tormerel.memory");

  public static final Logger THREAD = Logger.getLogger("com.tormerel.thread");

  /**
   * thread activity
   **/
  public static final Logger THREAD_ACTIVITY = Logger.getLogger("com.tormerel.thread.activity");

  /**
   * JDBC operations
   **/
  public static final Logger JDBC = Logger.getLogger("com.tormerel.jdbc");

  public static final Logger LDAP = Logger.getLogger("com.tormerel.ldap");

  public static final Logger CLIENT = Logger.getLogger("com.tormerel.client");


  /**
   * Selection Management
   **/
  public static final Logger SELECTION = Logger.getLogger("com.tormerel.client.selection");

  public static final Logger CONFIG = Logger.getLogger("com.tormerel.config");
  public static final Logger GEOSERVER = Logger.getLogger("com.tormerel.geoserver");

  public static final Logger CONTROLLER = Logger.getLogger("com.tormerel.controller");
  public static final Logger GUI = Logger.getLogger("com.tormerel.controller.gui");

  public static final Logger AUTHORIZATION = Logger.getLogger("com.tormerel.authorization");
  public static final Logger USER = Logger.getLogger("com.tormerel.user");
  public static final Logger BRIDGE = Logger.getLogger("com.tormerel.bridge");
  /**
   * This name lies outside the com.tormerel tree, so settings made on ROOT_WO do not reach it.
   */
  public static final Logger USERMANAGEMENT = Logger.getLogger("at.co.synergis");

  public static final Logger CUSTOM = Logger.getLogger("com.tormerel.custom");

  public static final Logger FTS_INDEX = Logger.getLogger("com.tormerel.ftsindex");
  public static final Logger FTS_QUERY = Logger.getLogger("com.tormerel.fts");

  /**
   * for default
   */
  public static final Logger ROOT_WO = Logger.getLogger("com.tormerel");

  public static final Logger FUNCTIONS_NETTRACE = Logger.getLogger("com.tormerel.functions.nettrace");
  public static final Logger FUNCTIONS_EDITING = Logger.getLogger("com.tormerel.functions.editing");

  public static final Logger GUI_EVENT = Logger.getLogger("com.tormerel.gui.event");

  static {
    // Java initializes static fields in textual order, so every logger above, including CONFIG
    // used on the failure path, exists before this runs.
    configureLogging();
  }

  private Logs() {
  }

  /**
   * Synchronized so concurrent reset() calls cannot interleave two configuration passes.
   */
  private static synchronized void configureLogging() {
    try {
      PropertyConfigurator.configure(FileUtil.loadProperties("log/log4j.properties"));
      LogAppenderInitializer.configure();
    } catch (final Exception ex) {
      // The fallback is set up before the warning, so the exception has a console appender to go
      // to.
      configureBasic();
      CONFIG.warn(ex);
    }
  }

  private static void configureBasic() {
    BasicConfigurator.configure();
  }

  public static void reset() {
    // Existing appenders and levels are cleared first, so reloading starts from an empty
    // configuration instead of adding to the old one.
    LogManager.resetConfiguration();
    configureLogging();
  }

  public static void shutdown() {
    LogManager.shutdown();
  }

  public static String toString(final Object... objects) {
    // A null or empty argument array yields an empty string, not an empty dump.
    if (ArrayUtils.isEmpty(objects)) {
      return "";
    }
    return ObjectDump.of(objects).toString();
  }

  public static String toString(final Collection<?> objects) {
    if (CollectionUtils.isEmpty(objects)) {
      return "";
    }
    return toString(objects.toArray());
  }


  private static final class ObjectDump {
    /**
     * A LinkedHashSet keeps insertion order and drops equal duplicates, and nulls are skipped on
     * add, so of("a", null, "a", 5) dumps two blocks numbered 1 and 2.
     */
    private Set<Object> objects = new LinkedHashSet<>();

    public static ObjectDump of(final Object... objectsToDump) {
      final ObjectDump objectDump = new ObjectDump();
      for (final Object object : objectsToDump) {
        objectDump.addObject(object);
      }
      return objectDump;
    }

    private void addObject(final Object object) {
      CollectionUtils.addIgnoreNull(objects, object);
    }

    @Override
    public String toString() {
      final StringBuilder stringBuilder = new StringBuilder();
      int index = 0;
      for (final Object object : objects) {
        final Class<?> clazz = object.getClass();
        // Pre-increment numbers the blocks from 1, and after the last block index equals the set
        // size, so the newline below appears only between blocks.
        stringBuilder.append("***** object " + (++index) + " *****\n");
        // Strings, numbers and classes that declare their own toString print as themselves;
        // anything else gets a reflective multi-line field dump.
        if (String.class.isAssignableFrom(clazz) || Number.class.isAssignableFrom(clazz) || overridesToString(object)) {
          stringBuilder.append(object);
        } else {
          stringBuilder.append(ToStringBuilder.reflectionToString(object, ToStringStyle.MULTI_LINE_STYLE));
        }
        if (index < objects.size()) {
          stringBuilder.append("\n");
        }
      }
      return stringBuilder.toString();
    }

  }

  static boolean overridesToString(final Object object) {
    if (object != null) {
      final Class<? extends Object> clazz = object.getClass();
      try {
        // getMethod resolves the public toString through the hierarchy, so this is true only when
        // the runtime class itself declares it; a subclass that inherits an override from its
        // parent gets false and is dumped reflectively.
        final Class<?> overridingClass = clazz.getMethod("toString").getDeclaringClass();
        return clazz == overridingClass;
      } catch (SecurityException | NoSuchMethodException e) {
        ErrorUtil.handleThrowable(e);
        return false;
      }
    }
    return false;
  }

  /**
   * Checks if there is a output destination set (other than stdOut) in the passed on loggers
   *
   * @param loggers
   *            to check
   * @return true if anything else than stdOut is set, false if only stdOut is set or output is set for no logger
   */
  public static boolean isOutputSet(final Logger[] loggers) {
    for (final Logger logger : loggers) {
      final Enumeration<?> appenders = logger.getAllAppenders();
      // getAllAppenders lists only appenders attached directly to this logger, so a logger that
      // only inherits appenders is skipped, and an empty array returns false.
      if (appenders.hasMoreElements()) {
        final String name = ((Appender) appenders.nextElement()).getName();
        // Only the first appender's name is checked: output counts as set if it is not CONSOLE or
        // if any second appender follows.
        if ((!"CONSOLE".equals(name)) || appenders.hasMoreElements()) {
          return true;
        }
      }
    }

    return false;
  }

  public static MultiLogger multi(final Logger... loggers) {
    if (loggers.length == 0) {
      // With no loggers given, the no-argument MultiLogger constructor is used.
      return new MultiLogger();
    }
    return new MultiLogger(loggers);
  }

  public static Logger getDefault() {
    // ROOT_WO is the com.tormerel logger that sits above the other com.tormerel loggers by name.
    return ROOT_WO;
  }
}
