package com.tormerel.core.util;

import com.google.inject.ProvisionException;
import java.net.MalformedURLException;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.application.Application;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.LogLevelMapping;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.ExecutionException;

import javax.servlet.ServletException;
import javax.xml.bind.UnmarshalException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A collection of helper methods aimed to minimize the usage of try-catch blocks.
 */
public final class ThrowableUtil {

  private static final String uncaughtKey = "uncaught";

  /**
   * Wraps the provided {@link Throwable} in an {@link UncheckedException}.
   * @param throwable the {@link Throwable} which should be wrapped
   * @return the unchecked exception
   */
  public static UncheckedException wrap(Throwable throwable) {
    return wrapOrMerge(null, throwable, null);
  }

  /**
   * Wraps the provided {@link Throwable} in an {@link UncheckedException} with the provided message.
   * @param message the message
   * @param throwable the {@link Throwable} which should be wrapped
   * @return the unchecked exception
   */
  public static UncheckedException wrap(String message, Throwable throwable) {
    return wrapOrMerge(message, throwable, null);
  }

  /**
   * Creates a new {@link UncheckedException} with the provided message.
   * @param message the message
   * @return the unchecked exception
   */
  public static UncheckedException create(String message) {
    return createCoded(message, null);
  }

  /**
   * <p>If throwable is null, this method is equivalent to {@link #createCoded(String, ErrorCode, Object...)}.</p>
   * <p>It merges the specified throwable into the returned UncheckedException. Unlike with {@link #wrap(Throwable)} and
   * {@link #wrap(String, Throwable)}, the code of the throwable is overwritten with the specified code.</p>
   * @param message An optional message describing the error
   * @param throwable A throwable to be merged into the returned UncheckedException
   * @param code The error code to be assigned to the exception
   * @param messageParams The parameters for the error code to be assigned to the exception
   * @return An UncheckedException with the specified error code
   * @see #createCoded(String, ErrorCode, Object...)
   */
  public static UncheckedException wrapWithCode(String message, Throwable throwable, ErrorCode code, Object... messageParams) {
    if (throwable == null) {
      return createCoded(message, code, messageParams);
    } else {
      return wrapOrMerge(message, throwable, code, messageParams);
    }
  }

  /**
   * Creates a new {@link UncheckedException}.
   * @param message An optional message describing the error
   * @param code The error code to be assigned to the exception
   * @param messageParams The parameters for the error code to be assigned to the exception
   * @return An UncheckedException with the specified error code
   */
  private static UncheckedException createCoded(String message, ErrorCode code, Object... messageParams) {
    return new UncheckedException(null, StringUtils.defaultIfBlank(message, ""), null, code, messageParams);
  }

  private static UncheckedException wrapOrMerge(String message, Throwable throwable, ErrorCode code, Object... messageParams) {
    // Reflection, proxy, servlet, executor and JAXB wrappers are peeled off first, so an
    // UncheckedException hidden inside one of them is merged rather than wrapped a second time.
    throwable = unwrap(throwable);
    if (throwable instanceof UncheckedException) {
      return merge(message, (UncheckedException) throwable, code, messageParams);
    }
    return wrapNew(message, throwable, code, messageParams);
  }

  public static UncheckedException merge(String message, UncheckedException throwable, ErrorCode code, Object... messageParams) {
    // Nothing to merge into (callers pass null for a new error): a new exception, as wrapWithCode.
    if (throwable == null) {
      return createCoded(message, code, messageParams);
    }
    // An incoming code that differs from the current one and does not rank below it replaces it,
    // so the current error is logged first and its record is not lost.
    if (shouldLog(code, throwable)) {
      throwable.log();
    }
    // An exception that has not been logged yet is changed in place; one that has been logged is
    // wrapped in a new exception, so the text already written to the log stays as it was.
    if (!throwable.isAlreadyLogged()) {
      throwable.addMessage(StringUtils.defaultIfBlank(message, ""), code, messageParams);
      return throwable;
    } else {
      return new UncheckedException(StringUtils.defaultIfBlank(message, ""), throwable, code, messageParams);
    }
  }

  /**
   * The condition to decide whether our current {@link UncheckedException} should
   * be logged before merging with.
   */
  private static boolean shouldLog(ErrorCode code, UncheckedException throwable) {
    // Holds only for an explicit code that differs from the current code and does not rank below
    // it; a null code never triggers logging.
    return
      code != null &&
      !throwable.isCode(code) &&
      !throwable.getCode().isHigherThan(code);
  }

  private static UncheckedException wrapNew(String message, Throwable throwable, ErrorCode code, Object... messageParams) {
    return new UncheckedException(describe(message, throwable), throwable, code, messageParams);
  }

  private static String describe(String message, Throwable throwable) {
    if (isInterruption(throwable)) {
      return messageInStoppingContext(message, throwable);
    } else {
      return fallbackMessage(message, throwable);
    }
  }

  private static String messageInStoppingContext(String message, Throwable throwable) {
    // When the application is stopping, the interruption is put down to the stop instead of being
    // reported as an independent failure.
    StringBuilder sb = new StringBuilder(StringUtils.defaultIfBlank(message, ""));
    Application application = Application.getInstance();
    if (application != null && application.isStopping()) {
      sb.append(UncheckedException.CAUSED_BY).append(application.getName()).append(" being stopped");
    }
    // With no message and no stopping application, the throwable's own toString is used, so the
    // admin message is never blank.
    if (StringUtils.isBlank(sb)) {
      return throwable.toString();
    } else {
      return sb.toString();
    }
  }

  private static String fallbackMessage(String message, Throwable throwable) {
    String msg = StringUtils.defaultIfBlank(message, "");
    if (StringUtils.isBlank(msg) && null != throwable) {
      msg = throwable.toString();
    }
    return msg;
  }

  /**
   * Whether the throwable stems from a stopped or interrupted thread.
   */
  @SuppressWarnings("deprecation")
  private static boolean isInterruption(Throwable ex) {
    // Apart from ThreadDeath and InterruptedException themselves, only a direct cause is checked;
    // an InterruptedException nested two levels deep is not recognised.
    return ex instanceof ThreadDeath || ex instanceof InterruptedException
      || ex != null && ex.getCause() instanceof InterruptedException;
  }

  /**
   * Only one layer is removed. A ServletException or ExecutionException without a root cause, and
   * an UnmarshalException without a linked exception, are returned unchanged.
   */
  private static Throwable unwrap(Throwable ex) {
    if (ex instanceof InvocationTargetException) {
      return ((InvocationTargetException) ex).getTargetException();
    }
    if (ex instanceof UndeclaredThrowableException) {
      return ((UndeclaredThrowableException) ex).getCause();
    }
    if (ex instanceof ServletException) {
      Throwable t = ((ServletException) ex).getRootCause();
      if (t != null) {
        return t; // otherwise wrap(ex)
      }
    }
    if (ex instanceof ExecutionException) {
      Throwable t = ((ExecutionException) ex).getCause();
      if (t != null) {
        return t;
      }
    }
    if (ex instanceof UnmarshalException && ((UnmarshalException) ex).getLinkedException() != null) {
      return ((UnmarshalException) ex).getLinkedException();
    }
    return ex;
  }

  /**
   * Produces one entry per throwable, e.g. "[id1 <unknown E-number>]" for one UncheckedException
   * followed by a plain exception. A null or empty argument yields a single unknown entry.
   */
  public static String formatErrorNumbers(Throwable... tArray) {
    StringBuilder errNumbers = new StringBuilder();
    if (Objects.isVoid(tArray)) {
      StringUtil.appendToSb(errNumbers, "<unknown E-number>");
    } else {
      for (Throwable t : tArray) {
        if (t instanceof UncheckedException) {
          StringUtil.appendToSb(errNumbers, ((UncheckedException) t).getId());
        } else {
          StringUtil.appendToSb(errNumbers, "<unknown E-number>");
        }
      }
    }
    return "[" + errNumbers.toString() + "]";
  }

  public static UncheckedException logError(Logger log, String message, Throwable cause) {
    return logAt(log, message, cause, ELogLevel.ERROR);
  }

  public static UncheckedException logWarn(Logger log, String message, Throwable cause) {
    return logAt(log, message, cause, ELogLevel.WARN);
  }

  public static UncheckedException logInfo(Logger log, String message, Throwable cause) {
    return logAt(log, message, cause, ELogLevel.INFO);
  }

  public static UncheckedException logDebug(Logger log, String message, Throwable cause) {
    return logAt(log, message, cause, ELogLevel.DEBUG);
  }

  public static UncheckedException logTrace(Logger log, String message, Throwable cause) {
    return logAt(log, message, cause, ELogLevel.TRACE);
  }

  /**
   * Adapter for Log4j.
   * @param log The {@link Logger} in which the error should be logged
   * @param message An optional message to be logged
   * @param cause The error to be logged
   * @param level The level at which the error should be logged
   */
  public static UncheckedException logAt(Logger log, String message, Throwable cause, ELogLevel level) {
    Validate.notNull(level, "log level must not be null");
    log = log != null ? log : Logger.getRootLogger();
    UncheckedException uncex = null;
    Throwable toLog = null;
    if (cause instanceof UncheckedException) {
      uncex = (UncheckedException) cause;
      // An exception that is already logged and gets no new message is only repeated at debug
      // level and returned as it is, which avoids a second stack trace.
      if (uncex.isAlreadyLogged()) {
        if (StringUtils.isBlank(message)) {
          String uncexMessage = uncex.getAdminMessage();
          if (StringUtils.isNotBlank(uncexMessage)) {
            log.debug(localize(uncexMessage));
          }
          return uncex;
        }
      } else if (level.isHigherThan(ELogLevel.WARN) || log.isDebugEnabled()) {
        toLog = cause;
      }
      if (StringUtils.isBlank(message)) {
        message = uncex.toString();
      } else {
        StringBuilder sb = new StringBuilder(message);
        sb.append(UncheckedException.CAUSED_BY);
        sb.append(uncex.toString());
        message = sb.toString();
      }
    } else {
      uncex = new UncheckedException(message, cause, null);
      toLog = cause;
    }
    StatusTracker statusTracker = StatusTracker.getInstanceFromSession();
    // When the session's status tracker already holds an equal error that has been logged, this
    // one is marked as logged without writing, so the same error does not appear twice.
    if (statusTracker != null && uncex.equals(statusTracker.getError()) && statusTracker.getError().isAlreadyLogged()) {
      uncex.resetErrorRecord();
      uncex.setIsAlreadyLogged(true);
      return uncex;
    }
    boolean isAlreadyLogged = false;
    // The alreadyLogged flag is set only when the level is enabled; below the threshold the
    // exception stays unlogged, so a later call at a higher level still writes it.
    if (log.isEnabledFor(toLog4jLevel(level, uncex))) {
      log.log(toLog4jLevel(level, uncex), localize(message), toLog);
      isAlreadyLogged = true;
    }
    // An exception that has been marked as logged keeps its record and is never reset to unlogged
    // here.
    if (!uncex.isAlreadyLogged()) {
      uncex.resetErrorRecord();
      uncex.setIsAlreadyLogged(isAlreadyLogged);
    }
    return uncex;
  }

  private static Level toLog4jLevel(ELogLevel level, UncheckedException uncex) {
    Level log4jLevel = LogLevelMapping.toLog4jLevel(level);
    // Codes that isFatal reports as fatal raise an ERROR to FATAL; the other levels stay as
    // mapped.
    if (log4jLevel == Level.ERROR && uncex.isFatal()) {
      log4jLevel = Level.FATAL;
    }
    return log4jLevel;
  }

  private static String localize(String text) {
    // Every logged text goes through the password masker before it reaches log4j.
    return PasswordMasker.maskPassword(text);
  }

  /**
   * Creates a simple error message in one line, e.g. for a status bar.
   * Won't include the stack trace.
   */
  public static String toSimpleMessage(Throwable ex) {
    // Returns null for a null throwable. A blank message is returned unchanged, without the class
    // name added.
    if (ex == null) {
      return null;
    }
    String exName = ex.getClass().getSimpleName();
    String message = ex.getMessage();
    if (StringUtils.isNotBlank(message)) {
      // The message is cut at the first control character, e.g. a newline, so that the result fits
      // on one line.
      int i = TextUtil.indexOfControlChar(message);
      if (i != -1) {
        message = message.substring(0, i);
      }
      if (!message.contains(exName)) {  /* prepend exception name, except if message already contains it */
        message = new StringBuilder(exName).append(": ").append(message).toString();
      }
    }
    return message;
  }

  /**
   * Generic handler which can be used for AWT errors, which are considered to be harmless, i.e only logged on DEBUG
   * level.
   */
  public static void handle(Exception ex) {
    if (Logs.UTIL.isDebugEnabled()) {
      ThrowableUtil.logDebug(Logs.UTIL, "AWT Error", ex);
    }
  }

  /**
   * Logs any uncaught error that has been stored in the LogContext and removes it from there.
   */
  public static void flushError() {
    try {
      // The stored throwable is removed before it is rethrown, so each stored error is flushed
      // only once. The wrap-and-rethrow goes through the catch below, which logs it as a warning.
      Object uncaught = LogContext.getValue(uncaughtKey);
      if (uncaught != null) {
        LogContext.removeValue(uncaughtKey);
        throw ThrowableUtil.wrap((Throwable) uncaught);
      }
    } catch (Exception rollbackEx) {
      ThrowableUtil.logWarn(Logs.UTIL, rollbackEx.toString(), rollbackEx);
    }
  }

  public static <T> T requireNotNull(T object, String message) {
    if (object == null) {
      throw create(message);
    } else {
      return object;
    }
  }

	/** Logs the message and cause as a warning; same as {@link #logWarn(Logger, String, Throwable)}. */
	public static UncheckedException b(Logger log, String message, Throwable cause) {
		return logWarn(log, message, cause);
	}

	/** Same as {@link #logWarn(Logger, String, Throwable)}. */
	public static UncheckedException logWarning(Logger log, String message, Throwable cause) {
		return logWarn(log, message, cause);
	}

	/** Same as {@link #logWarn(Logger, String, Throwable)}. */
	public static UncheckedException warn(Logger log, String message, Throwable cause) {
		return logWarn(log, message, cause);
	}

	/** Same as {@link #logWarn(Logger, String, Throwable)}. */
	public static UncheckedException wrapWarn(Logger log, String message, Throwable cause) {
		return logWarn(log, message, cause);
	}

	/** Same as {@link #logWarn(Logger, String, Throwable)}. */
	public static UncheckedException report(Logger log, String message, Throwable cause) {
		return logWarn(log, message, cause);
	}

	/** Same as {@link #logError(Logger, String, Throwable)}. */
	public static UncheckedException createAndLog(Logger log, String message, Throwable cause) {
		return logError(log, message, cause);
	}

	/** Same as {@link #logError(Logger, String, Throwable)}. */
	public static UncheckedException createAndLogError(Logger log, String message, Throwable cause) {
		return logError(log, message, cause);
	}

	/** Same as {@link #logError(Logger, String, Throwable)}. */
	public static UncheckedException wrapWithCategory(Logger log, String message, Throwable cause) {
		return logError(log, message, cause);
	}

	/** Same as {@link #logError(Logger, String, Throwable)}. */
	public static UncheckedException wrapWithLog(Logger log, String message, Throwable cause) {
		return logError(log, message, cause);
	}

	/** Same as {@link #logError(Logger, String, Throwable)}. */
	public static UncheckedException log(Logger log, String message, Throwable cause) {
		return logError(log, message, cause);
	}

	/** Same as {@link #logDebug(Logger, String, Throwable)}. */
	public static UncheckedException debug(Logger log, String message, Throwable cause) {
		return logDebug(log, message, cause);
	}

	/** Same as {@link #create(String)}. */
	public static UncheckedException createException(String message) {
		return create(message);
	}

	/** Same as {@link #wrap(String, Throwable)}. */
	public static UncheckedException createException(String message, Throwable cause) {
		return wrap(message, cause);
	}

	/** Same as {@link #create(String)}. */
	public static UncheckedException failure(String message) {
		return create(message);
	}

	/** Same as {@link #create(String)}. */
	public static UncheckedException throwNew(String message) {
		return create(message);
	}

	/** Same as {@link #wrap(String, Throwable)}. */
	public static UncheckedException createWithCause(String message, Throwable cause) {
		return wrap(message, cause);
	}

	/** Same as {@link #wrap(String, Throwable)}. */
	public static UncheckedException newUncheckedException(String message, Throwable cause) {
		return wrap(message, cause);
	}

	/** Same as {@link #wrap(String, Throwable)}. */
	public static UncheckedException unchecked(String message, Throwable cause) {
		return wrap(message, cause);
	}

	/** Same as {@link #wrap(String, Throwable)}. */
	public static UncheckedException uncheckedException(String message, Throwable cause) {
		return wrap(message, cause);
	}

	/** Same as {@link #wrap(String, Throwable)}. */
	public static UncheckedException toUnchecked(String message, Throwable cause) {
		return wrap(message, cause);
	}

	/** Same as {@link #wrap(Throwable)}. */
	public static UncheckedException toUnchecked(Throwable cause) {
		return wrap(cause);
	}

	/** The error of a failed injection: the cause of its first message, wrapped. */
	public static UncheckedException toUncheckedException(ProvisionException exception) {
		final Throwable cause = exception.getCause() != null ? exception.getCause() : exception;
		return wrap(exception.getMessage(), cause);
	}

	/** Same as {@link #wrapWithCode(String, Throwable, ErrorCode, Object...)}. */
	public static UncheckedException clientException(String message, Throwable cause, ErrorCode code, Object... messageParams) {
		return wrapWithCode(message, cause, code, messageParams);
	}

	/** Same as {@link #wrapWithCode(String, Throwable, ErrorCode, Object...)}. */
	public static UncheckedException clientExceptionWithParam(String message, Throwable cause, ErrorCode code, Object... messageParams) {
		return wrapWithCode(message, cause, code, messageParams);
	}

	/** Same as {@link #wrapWithCode(String, Throwable, ErrorCode, Object...)}. */
	public static UncheckedException createWithCode(String message, Throwable cause, ErrorCode code, Object... messageParams) {
		return wrapWithCode(message, cause, code, messageParams);
	}

	/** Same as {@link #wrapWithCode(String, Throwable, ErrorCode, Object...)}. */
	public static UncheckedException mergeWithArgument(String message, Throwable cause, ErrorCode code, Object... messageParams) {
		return wrapWithCode(message, cause, code, messageParams);
	}

	/** Same as {@link #wrapWithCode(String, Throwable, ErrorCode, Object...)}. */
	public static UncheckedException wrapWithClientCode(String message, Throwable cause, ErrorCode code, Object... messageParams) {
		return wrapWithCode(message, cause, code, messageParams);
	}

	/** Same as {@link #wrapWithCode(String, Throwable, ErrorCode, Object...)} without a code. */
	public static UncheckedException create(String message, Throwable cause) {
		return wrapWithCode(message, cause, null);
	}

	/** Same as {@link #wrapWithCode(String, Throwable, ErrorCode, Object...)}. */
	public static UncheckedException create(String message, Throwable cause, ErrorCode code, Object... messageParams) {
		return wrapWithCode(message, cause, code, messageParams);
	}

	/** Same as {@link #wrapWithCode(String, Throwable, ErrorCode, Object...)}. */
	public static UncheckedException wrap(String message, Throwable cause, ErrorCode code, Object... messageParams) {
		return wrapWithCode(message, cause, code, messageParams);
	}

	/** Same as {@link #createAndLog(Logger, String, Throwable)} without a cause: the exception, logged to the logger. */
	public static UncheckedException create(Logger log, String message) {
		return createAndLog(log, message, null);
	}

	/** Same as {@link #createAndLog(Logger, String, Throwable)}: the exception, logged with its cause to the logger. */
	public static UncheckedException create(Logger log, String message, Throwable cause) {
		return createAndLog(log, message, cause);
	}
}
