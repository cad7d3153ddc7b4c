/*
 * Translates the application's own level enum into log4j levels through a fixed immutable lookup
 * table.
 */
package com.tormerel.core.util.logging;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.apache.log4j.Level;

public class LogLevelMapping {

  private static final Map<ELogLevel, Level> levelMap = ImmutableMap.<ELogLevel, Level> builder() //
      .put(ELogLevel.TRACE, Level.TRACE) //
      .put(ELogLevel.INFO, Level.INFO) //
      .put(ELogLevel.WARN, Level.WARN) //
      .put(ELogLevel.ERROR, Level.ERROR) //
      .put(ELogLevel.FATAL, Level.FATAL) //
      .put(ELogLevel.DEBUG, Level.DEBUG) //
      .build();

  private LogLevelMapping() {
    // no-op
  }

  public static Level toLog4jLevel(final ELogLevel level) {
    // Every ELogLevel constant has an entry, so the DEBUG default applies only to an argument with
    // no entry.
    return levelMap.getOrDefault(level, Level.DEBUG);
  }
}
