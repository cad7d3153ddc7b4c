/*
 * Carries an error as an unchecked exception with three layers: an admin message for logs, a user
 * message (error code plus parameters) that can be sent to the client through the session's
 * StatusTracker, and an error record that supplies the id and creation time. Wrapping another
 * UncheckedException with the same code or none copies its state and merges the new message, so
 * the error keeps its id as it is passed up. The alreadyLogged flag, set by ThrowableUtil.logAt
 * and hideFromClient, decides which message format, stack trace and cause are shown.
 */
package com.tormerel.core.util;

import com.tormerel.core.application.Application;
import com.tormerel.core.thread.StackTraceUtil;
import com.tormerel.core.util.date.AbstractDateFormatter;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.functions.precision.IntervalUnit;

import java.io.PrintWriter;
import java.util.Date;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@SuppressWarnings("serial")
/**
 * Runtime exception carrying an error code with parameters for the user and a message for the administrator.
 */
public class UncheckedException extends RuntimeException {

  private static final long serialVersionUID = 4236199490568916100L;

  /**
   * Returned by getUserMessage whenever userMessage is null, as it is after deserialization
   * because that field is transient.
   */
  private static final UserMessage DEFAULT_USER_MESSAGE = new UserMessage(CLIENT_ERROR_CODE.DEFAULT, null);

  /**
   * Backs getId and getCreationTime; a wrapper that keeps the code shares this holder, and
   * resetErrorRecord deactivates it once the error is logged.
   */
  private final UniqueTokenHolder errorRecord;

  private final Throwable cause;
  private String adminMessage;

  private enum Severity { WARNING, ERROR, FATAL }
  private transient UserMessage userMessage = DEFAULT_USER_MESSAGE;
  private Severity severity = Severity.ERROR;
  /**
   * Head of a singly linked chain of further errors, extended at its tail by setNext.
   */
  private UncheckedException next;

  /**
   * Once true, getMessage uses the short format, getOrigin and getCause stop at this error, and
   * its trace is not printed when it is an origin.
   */
  private boolean alreadyLogged;
  private boolean recovered;
  private boolean printing;

  public static final String CAUSED_BY = FileUtil.NEW_LINE + "\tcaused by ";

  public UncheckedException(String message, Throwable throwable, ErrorCode code, Object... messageParams) {
    this(null, message, throwable, code, messageParams);
  }

  protected UncheckedException(Object discriminator, String message, Throwable throwable, ErrorCode code, Object... messageParams) {
    // Blank or null messages become empty, so the later contains and isBlank checks need no null
    // test.
    message = StringUtils.defaultIfBlank(message, "");
    Throwable toBeWrapped = throwable;
    ErrorCode codeToBeUsed = code;
    if (throwable != null) {
      // An OutOfMemoryError is replaced by an InsufficientMemoryException around it, unless
      // StackTraceUtil already finds that class on the current stack.
      if (throwable instanceof OutOfMemoryError && (codeToBeUsed != CLIENT_ERROR_CODE.INSUFFICIENT_MEMORY)) {
        if (!StackTraceUtil.isOnStack(InsufficientMemoryException.class)) {
          toBeWrapped = new InsufficientMemoryException((OutOfMemoryError) throwable);
        }
      } else if (throwable instanceof ThreadDeath && Application.getInstance() != null && Application.getInstance().isStopping()) {
        // Only a blank message is replaced; e.g. an application named X with code C gives "X being
        // stopped (C)".
        if (StringUtils.isBlank(message)) {
          message = Application.getInstance().getName() + " being stopped";
          if (codeToBeUsed != null) {
            message += " (" + codeToBeUsed.toString() + ")";
          }
        }
        codeToBeUsed = LOG_ERROR_CODE.THREAD_INTERRUPTED;
      }
      if (toBeWrapped instanceof UncheckedException) {
        /* If specified, overwrite the code of the Throwable */
        UncheckedException wrapped = (UncheckedException) toBeWrapped;
        // With the same code or none, every field of the wrapped error is taken over, including
        // its error record and stack trace, and the new message is merged in; returning here skips
        // the fresh error record and the stack trimming below.
        if (codeToBeUsed == null || wrapped.isCode(codeToBeUsed)) {
          errorRecord = wrapped.errorRecord;
          cause = wrapped.cause;
          adminMessage = wrapped.adminMessage;
          userMessage = wrapped.userMessage;
          severity = wrapped.severity;
          next = wrapped.next;
          alreadyLogged = wrapped.alreadyLogged;
          setStackTrace(wrapped.getStackTrace());
          addMessage(message, codeToBeUsed, messageParams);
          return;
        } else if (!codeToBeUsed.shouldBeDisplayedOnClient() && wrapped.getCode().shouldBeDisplayedOnClient()) {
          /* The new code is not shown on the client, so remove the wrapped error from there */
          try {
            // Reached only with a non-null codeToBeUsed, since null was handled above; the
            // tracker's message is cleared only while it shows the wrapped error.
            StatusTracker statusTracker = StatusTracker.getInstanceFromSession();
            if (statusTracker != null && wrapped.equals(statusTracker.getError())) {
              statusTracker.clearUserMessage();
            }
          } catch (UncheckedException statusEx) {
            // A session without the tracker attribute is only logged; any other failure aborts
            // construction.
            if (statusEx.isCode(LOG_ERROR_CODE.ATTRIBUTE_NOT_IN_SESSION)) {
              statusEx.log();
            } else {
              throw statusEx;
            }
          }
        }
      }
    }
    // These fields must be set before setUserMessage, because displayOnClient may log this error,
    // and logging deactivates the error record.
    adminMessage = message;
    errorRecord = new UniqueTokenHolder();
    cause = toBeWrapped;
    // The trace trimmed belongs to the origin, which may be the wrapped throwable rather than this
    // exception.
    Throwable origin = getOrigin();
    origin.setStackTrace(StackTraceUtil.trimStack(origin.getStackTrace()));
    setUserMessage(codeToBeUsed, messageParams);
  }

  public void log() {
    // Uses the logger and level of the current code; logAt marks the error as logged when that
    // level is enabled, and an error that is already logged only gets its admin message at debug
    // level.
    ThrowableUtil.logAt(getCode().getLogger(), null, this, getCode().getLevel());
  }

  public void displayOnClient() {
    // Prefers the session's StatusTracker; with no tracker, or if getting or adding to it fails,
    // the error is logged instead.
    try {
      StatusTracker tracker = StatusTracker.getInstanceFromSession();
      if (tracker != null) {
        tracker.addAndLogError(this);
        return;
      }
    } catch (Exception ex) {
      ErrorLogger.log(ex);
    }
    log();
  }

  public void hideFromClient() {
    try {
      // Logs first, then deactivates the record and marks the error as logged; the client message
      // is cleared only if the tracker shows the same code.
      log();
      resetErrorRecord();
      setIsAlreadyLogged(true);
      StatusTracker tracker = StatusTracker.getInstanceFromSession();
      if (tracker != null && getCode() == tracker.getCode()) {
        tracker.clearUserMessage();
      }
    } catch (Exception ex) {
      // If any step fails, that failure and this error are both logged.
      ThrowableUtil.wrap(ex).log();
      log();
    }
  }

  public boolean isCode(ErrorCode code) {
    // Compares by identity, so it matches only the same constant.
    return getCode() == code;
  }

  public IErrorCode getCode() {
    return getUserMessage().getCode();
  }

  public Object[] getParameters() {
    return getUserMessage().getParameters();
  }

  /**
   * For the default code, the parameters are the error id and the creation date.
   */
  public Object[] getParameters(LocaleCode locale) {
    // For the default code the parameters are derived: the id, and the creation time formatted to
    // seconds, with the user's formatter when no locale is given.
    if (isCode(CLIENT_ERROR_CODE.DEFAULT)) {
      String clientDate;
      if (locale == null) {
        clientDate = getClientDate();
      } else {
        clientDate = AbstractDateFormatter.formatWithContext(locale, new Date(getCreationTime()), IntervalUnit.SECOND);
      }
      return new Object[] { getId(), clientDate };
    } else {
      return getUserMessage().getParameters();
    }
  }

  @Override
  public String getMessage() {
    // The detailed format is used before logging and the short one after; toString follows the
    // same switch.
    return isAlreadyLogged() ? new ErrorMessageFormatter(this).format() : new ErrorMessageFormatter(this).asDetailed().format();
  }

  public String getFullDetailMessage() {
    return new ErrorMessageFormatter(this).asDetailed().format();
  }

  private static boolean isAlreadyLoggedCause(Throwable throwable) {
    return throwable instanceof UncheckedException && ((UncheckedException) throwable).isAlreadyLogged();
  }

  public void setNext(UncheckedException t) {
    // Walks the chain recursively and attaches t after its last link.
    if (next != null) {
      next.setNext(t);
    } else {
      next = t;
    }
  }

  public UncheckedException getNext() {
    return next;
  }

  @Override
  public void printStackTrace(PrintWriter pw) {
    Throwable origin = getOrigin();
    // The origin's trace stands in for this one when the origin is another throwable, and an
    // origin that is an already logged UncheckedException prints nothing.
    if (origin != this) {
      if (!(origin instanceof UncheckedException && ((UncheckedException) origin).isAlreadyLogged())) {
        origin.printStackTrace(pw);
      }
    } else {
      try {
        // The printing flag is set only while this trace is written and is cleared in finally,
        // even if printing throws.
        startPrinting();
        super.printStackTrace(pw);
      } finally {
        endPrinting();
      }
    }
  }

  void startPrinting() {
    printing = true;
  }

  void endPrinting() {
    printing = false;
  }

  boolean isPrinting() {
    return printing;
  }

  public Throwable getOrigin() {
    // Descends through unlogged UncheckedException causes; e.g. this → unlogged U → IOException
    // gives the IOException, a logged U gives U, and no cause gives this.
    if (cause instanceof UncheckedException) {
      if (((UncheckedException) cause).isAlreadyLogged()) {
        return cause;
      } else {
        return ((UncheckedException) cause).getOrigin();
      }
    }
    return cause == null ? this : cause;
  }

  public void setUserMessage(ErrorCode code, Object... params) {
    // A null code leaves the current user message unchanged; a code meant for the client is shown
    // at once.
    if (code == null) {
      return;
    }
    this.userMessage = new UserMessage(code, params);
    if (code.shouldBeDisplayedOnClient()) {
      displayOnClient();
    }
  }

  public UserMessage getUserMessage() {
    if (userMessage == null) {
      return DEFAULT_USER_MESSAGE;
    } else {
      return userMessage;
    }
  }

  public String getAdminMessage() {
    return adminMessage;
  }

  public void appendAdminMessage(String message) {
    if (message == null) {
      return;
    }
    if (adminMessage != null) {
      // Appends with a single space, e.g. "a" then "b" gives "a b".
      adminMessage += " " + message;
    } else {
      adminMessage = message;
    }
  }

  protected void addMessage(String message, ErrorCode code, Object... params) {
    // The tracker's error is cleared for a FAILOVER code, or when it equals this error and carries
    // INSUFFICIENT_MEMORY; this step runs even when the message is blank.
    if (code != null) {
      StatusTracker statusTracker = StatusTracker.getInstanceFromSession();
      if (statusTracker != null) {
        UncheckedException error = statusTracker.getError();
        if (error != null) {
          if (code == LOG_ERROR_CODE.FAILOVER || (error.isCode(CLIENT_ERROR_CODE.INSUFFICIENT_MEMORY) && equals(error))) {
            statusTracker.clearUserMessage();
          }
        }
      }
    }

    if (StringUtils.isBlank(message)) {
      return;
    }
    // The user message changes only for client codes, for FAILOVER, or while the current code is
    // still DEFAULT.
    if (code != null && (code.shouldBeDisplayedOnClient() || code == LOG_ERROR_CODE.FAILOVER || isCode(CLIENT_ERROR_CODE.DEFAULT))) {
      /* For FAILOVER, the previous code is kept in the admin message */
      if (code == LOG_ERROR_CODE.FAILOVER && getCode() != CLIENT_ERROR_CODE.DEFAULT) {
        // Keeps the replaced code visible, e.g. code C and admin message m become "C - m".
        adminMessage = getCode().toString() + " - " + adminMessage;
      }
      setUserMessage(code, params);
    }
    // The new message goes first: admin "disk full" plus message "save failed" gives "save
    // failed", CAUSED_BY, "disk full"; a message that already contains the admin text replaces it.
    if (StringUtils.isBlank(adminMessage) || message.contains(adminMessage)) {
      adminMessage = message;
    } else {
      adminMessage = new StringBuffer(message).append(CAUSED_BY).append(adminMessage).toString();
    }
  }

  public boolean isFatal() {
    // ThrowableUtil.toLog4jLevel raises ERROR to FATAL for these four client codes; no other code
    // type is fatal.
    ErrorCode code = getUserMessage().getCode();
    if (code instanceof CLIENT_ERROR_CODE) {
      switch ((CLIENT_ERROR_CODE) code) {
        case LICENSE_NO_PRODUCT_LEVEL:
        case LICENSE_NO_VALID_FILE:
        case XSD_CHANGED:
        case SESSION_EXPIRED:
          return true;
        default:
          return false;
      }
    }
    return false;
  }

  void resetErrorRecord() {
    errorRecord.deactivate();
  }

  public void setIsAlreadyLogged(boolean alreadyLogged) {
    this.alreadyLogged = alreadyLogged;
  }

  public boolean isAlreadyLogged() {
    return alreadyLogged;
  }

  private UniqueToken getErrorRecord() {
    return errorRecord.getToken();
  }

  public long getCreationTime() {
    return getErrorRecord().getCreatedAt();
  }

  public String getClientDate() {
    return DateUtil.getUserFormatter().formatDate(new Date(getCreationTime()), IntervalUnit.SECOND);
  }

  public String getId() {
    return getErrorRecord().getId();
  }

  public boolean isRecoverable() {
    // True after recover(), once a recoverable code has outlived the timeout, or when the
    // application restarted after this error was created.
    if (recovered) {
      return true;
    }
    long created = getErrorRecord().getCreatedAt();
    if (getCode().isRecoverable() && System.currentTimeMillis() - created > getTimeoutMs()) {
      return true;
    }
    return isRestartedAfter(created);
  }

  private static boolean isRestartedAfter(long created) {
    if (Application.getInstance() == null) {
      return false;
    }
    Long restartTime = Application.getInstance().getRestartTime();
    return restartTime != null && restartTime > created;
  }

  public void recover() {
    recovered = true;
  }

  /**
   * Can be overridden by subclasses.
   */
  protected long getTimeoutMs() {
    // With no application the timeout is Long.MAX_VALUE, so the age test never passes; otherwise
    // e.g. 4 interval minutes give 4 × 30000 = 120000 ms.
    Application app = Application.getInstance();
    if (app != null) {
      return app.getInitIntervalMinutes() * 30000L;
    } else {
      return Long.MAX_VALUE;
    }
  }

  public static NotImplementedException2 ni(String... optionalLabel) {
    // Only the first label is used; further ones are ignored.
    return new NotImplementedException2(ArrayUtils.isEmpty(optionalLabel) ? null : optionalLabel[0]);
  }

  public static NotSupportedException2 ns(String... optionalLabel) {
    return new NotSupportedException2(ArrayUtils.isEmpty(optionalLabel) ? null : optionalLabel[0]);
  }

  public static UncheckedException thisShouldNeverHappen(String... optionalLabel) {
    String label = null;
    if (ArrayUtils.isNotEmpty(optionalLabel)) {
      label = optionalLabel[0];
    }
    return thisShouldNeverHappen(label, null);
  }

  public static UncheckedException thisShouldNeverHappen(String message, Throwable throwable) {
    // Always tagged UNEXPECTED_STATE.
    return new UncheckedException(message, throwable, LOG_ERROR_CODE.UNEXPECTED_STATE);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    // Needs an exact class match, so a subclass never equals its base; only the admin and user
    // messages are compared, so two errors with different ids can be equal, and the StatusTracker
    // checks in this code use this.
    if (getClass() != obj.getClass()) {
      return false;
    }

    final UncheckedException other = (UncheckedException) obj;
    EqualsBuilder builder = new EqualsBuilder();
    builder.append(adminMessage, other.adminMessage);
    builder.append(getUserMessage(), other.getUserMessage());
    return builder.isEquals();
  }

  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    // Built from the same two fields as equals.
    builder.append(adminMessage);
    builder.append(getUserMessage());
    return builder.hashCode();
  }

  @Override
  public synchronized Throwable getCause() {
    Throwable t = null;
    if (cause != null) {
      t = cause;
    } else {
      t = super.getCause();
    }
    if (t != null) {
      Throwable cause = t.getCause();
      // Starting at the direct cause, descends at most five more levels, stopping at an already
      // logged UncheckedException or a cause equal to its holder; e.g. A → B → C returns C, not B.
      int i = 5;
      /* don't cause ref loop! */
      while (cause != null && !t.equals(cause) && i-- > 0 && !isAlreadyLoggedCause(t)) {
        /* limit loop length */
        t = cause;
        cause = t.getCause();
      }
    }
    return t;
  }

  @Override
  public String toString() {
    return getMessage();
  }

	/** An exception with the message. */
	public static UncheckedException create(String message) {
		return ThrowableUtil.create(message);
	}

	/** Same as {@link #ni(String...)}. */
	public static UncheckedException notImplemented() {
		return ni();
	}

	/** Same as {@link #ns(String...)}. */
	public static UncheckedException notSupported() {
		return ns();
	}

	/** Same as {@link #ns(String...)}. */
	public static UncheckedException notSupportedWith(String message) {
		// The message serves as the label.
		return ns(message);
	}

	/** Same as {@link #ns(String...)}. */
	public static UncheckedException unsupported(String message) {
		return ns(message);
	}

	/** An exception with the message. */
	public static UncheckedException withMessage(String message) {
		return ThrowableUtil.create(message);
	}
}
