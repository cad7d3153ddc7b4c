/*
 * Severities ordered TRACE to FATAL; comparison uses declaration order.
 */
package com.tormerel.core.util.logging;

public enum ELogLevel {
  TRACE, DEBUG, INFO, WARN, ERROR, FATAL;

  public boolean isHigherThan(final ELogLevel otherLevel) {
    return this.ordinal() > otherLevel.ordinal();
  }
}
