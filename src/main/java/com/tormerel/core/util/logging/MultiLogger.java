/*
 * The overridden level checks answer true when any wrapped logger passes, while trace, debug,
 * info, error, fatal and log send each message only to the first logger in array order that is
 * enabled for it, then stop. warn, setLevel and setPriority instead reach every wrapped logger.
 * Its own name is copied from the first wrapped logger.
 */
package com.tormerel.core.util.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Logger that forwards its calls to several loggers.
 */
public class MultiLogger extends Logger {
  private Logger[] loggers;

  /**
   * Leaves the wrapped array unset; only the array constructor fills it after calling this.
   */
  protected MultiLogger(final String name) {
    super(name);
  }

  public MultiLogger() {
    // Resolves to the array constructor with one element, so it wraps only the default logger.
    this(Logs.getDefault());
  }

  public MultiLogger(final Logger... loggers) {
    // Reads element zero, so an empty array throws; Logs.multi avoids that by using the no-arg
    // constructor.
    this(loggers[0].getName());
    // Keeps the caller's array itself, so later changes to its elements show here.
    this.loggers = loggers;
  }

  @Override
  public boolean isTraceEnabled() {
    for (final Logger logger : loggers) {
      if (logger.isTraceEnabled()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void trace(final Object message, final Throwable t) {
    // Example: with A at INFO and B at TRACE, a trace call goes to B only; with both at TRACE,
    // only A gets it.
    for (final Logger logger : loggers) {
      if (logger.isTraceEnabled()) {
        logger.trace(message, t);
        return;
      }
    }
  }

  @Override
  public void trace(final Object message) {
    for (final Logger logger : loggers) {
      if (logger.isTraceEnabled()) {
        logger.trace(message);
        return;
      }
    }
  }

  @Override
  public boolean isDebugEnabled() {
    for (final Logger logger : loggers) {
      if (logger.isDebugEnabled()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void debug(final Object message, final Throwable t) {
    for (final Logger logger : loggers) {
      if (logger.isDebugEnabled()) {
        logger.debug(message, t);
        return;
      }
    }
  }

  @Override
  public void debug(final Object message) {
    for (final Logger logger : loggers) {
      if (logger.isDebugEnabled()) {
        logger.debug(message);
        return;
      }
    }
  }

  @Override
  public void error(final Object message, final Throwable t) {
    for (final Logger logger : loggers) {
      // error and fatal test the level explicitly, with the same first-match rule.
      if (logger.isEnabledFor(Level.ERROR)) {
        logger.error(message, t);
        return;
      }
    }
  }

  @Override
  public void error(final Object message) {
    for (final Logger logger : loggers) {
      if (logger.isEnabledFor(Level.ERROR)) {
        logger.error(message);
        return;
      }
    }
  }

  @Override
  public void fatal(final Object message, final Throwable t) {
    for (final Logger logger : loggers) {
      if (logger.isEnabledFor(Level.FATAL)) {
        logger.fatal(message, t);
        return;
      }
    }
  }

  @Override
  public void fatal(final Object message) {
    for (final Logger logger : loggers) {
      if (logger.isEnabledFor(Level.FATAL)) {
        logger.fatal(message);
        return;
      }
    }
  }

  @Override
  public void info(final Object message, final Throwable t) {
    for (final Logger logger : loggers) {
      if (logger.isInfoEnabled()) {
        logger.info(message, t);
        return;
      }
    }
  }

  @Override
  public void info(final Object message) {
    for (final Logger logger : loggers) {
      if (logger.isInfoEnabled()) {
        logger.info(message);
        return;
      }
    }
  }

  @Override
  public boolean isEnabledFor(final Priority level) {
    for (final Logger logger : loggers) {
      if (logger.isEnabledFor(level)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isInfoEnabled() {
    for (final Logger logger : loggers) {
      if (logger.isInfoEnabled()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void log(final Priority priority, final Object message, final Throwable t) {
    for (final Logger logger : loggers) {
      // Same first-match routing for an arbitrary priority; a message no logger accepts is
      // dropped.
      if (logger.isEnabledFor(priority)) {
        logger.log(priority, message, t);
        return;
      }
    }
  }

  @Override
  public void log(final Priority priority, final Object message) {
    for (final Logger logger : loggers) {
      if (logger.isEnabledFor(priority)) {
        logger.log(priority, message);
        return;
      }
    }
  }

  @Override
  public void log(final String callerFQCN, final Priority level, final Object message, final Throwable t) {
    for (final Logger logger : loggers) {
      if (logger.isEnabledFor(level)) {
        // The caller class name passes through so location info in the output points at the
        // original caller.
        logger.log(callerFQCN, level, message, t);
        return;
      }
    }
  }

  @Override
  public void setLevel(final Level level) {
    // Changes every wrapped logger; the level of this logger itself stays as it was.
    for (final Logger logger : loggers) {
      logger.setLevel(level);
    }
  }

  @Deprecated
  @Override
  public void setPriority(final Priority priority) {
    for (final Logger logger : loggers) {
      logger.setPriority(priority);
    }
  }

  @Override
  public void warn(final Object message, final Throwable t) {
    for (final Logger logger : loggers) {
      // No enabled check here, so each wrapped logger applies its own threshold and one warning
      // can be written several times.
      logger.warn(message, t);
    }
  }

  @Override
  public void warn(final Object message) {
    for (final Logger logger : loggers) {
      logger.warn(message);
    }
  }
}
