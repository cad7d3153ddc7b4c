/*
 * Holds the status of the current request execution per thread. The first tracker created on a
 * thread registers itself in a ThreadLocal, and getInstanceFromSession falls back to a static
 * default when a thread has none. A tracker records the single strongest error and a user message,
 * and writes the code of FATAL and ERROR levels to the log context. It also derives a deadline
 * from the request timeout in minutes, which checkDuration enforces. A static concurrent map keeps
 * a free-text current action per thread id for reporting.
 */
package com.tormerel.core.util;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.bind.XmlAnnotationUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * Shranjuje status trenutne izvedbe.
 * </p>
 */
public abstract class StatusTracker<T extends Request> {
  private static StatusTracker<?> defaultTracker;

  private static ThreadLocal<StatusTracker<?>> threadTracker = new ThreadLocal<>();

  /**
   * Cast to long so timeout products are computed in long arithmetic and cannot overflow int.
   */
  private static final long MILLIS_PER_MINUTE = (long) 60 * 1000;
  private static final long NO_TIMEOUT = -1;

  private static final GuiResolver clientGui = InjectorHolder.getInjector().getInstance(GuiResolver.class);

  private UncheckedException error;
  private UserMessage userMessage;

  private final boolean nested;

  private boolean quiet;

  private long deadline = NO_TIMEOUT;

  private static Map<Long, String> actionsByThreadId = new ConcurrentHashMap<>();

  /**
   * Registers this tracker for the current thread unless another tracker is already set.
   */
  protected StatusTracker() {
    setQuiet(false);
    // Nested trackers leave the existing thread registration in place, and removeIfNotUsed clears
    // the registration only for the tracker that created it.
    nested = threadTracker.get() != null;
    if (!nested) {
      set(this);
    }
  }

  public static synchronized Map<Long, String> getActionsByThreadId() {
    // Returns a snapshot copy, so callers can neither alter nor observe later changes to the live
    // map.
    Map<Long, String> result = new HashMap<>();
    result.putAll(actionsByThreadId);
    return result;
  }

  public static void setCurrentAction(String action) {

    // A null action removes the current thread's entry instead of storing null, which
    // ConcurrentHashMap would reject.
    if (action != null) {
      actionsByThreadId.put(Thread.currentThread().getId(), action);
    } else {
      actionsByThreadId.remove(Thread.currentThread().getId());
    }
  }

  /**
   * @return current tracker. If there is not, return the default tracker.
   */
  public static StatusTracker<? extends Request> getInstanceFromSession() {
    StatusTracker<?> result = threadTracker.get();
    if (result == null) {
      result = defaultTracker;
    }
    return result;
  }

  protected static synchronized void setDefaultTracker(StatusTracker<?> newFactory) {
    defaultTracker = newFactory;
  }

  protected void setRequestTimeout() {
    // request can be null
    int timeout = 0;
    if (getRequest() != null) {
      timeout = getRequest().getTimeout();
    }

    // A zero or missing timeout means no deadline. For example, a timeout of 5 minutes sets the
    // deadline to now plus 300000 ms.
    if (timeout == 0) {
      deadline = NO_TIMEOUT;
    } else {
      long now = System.currentTimeMillis();
      deadline = now + timeout * MILLIS_PER_MINUTE;
    }

  }

  public long ttl() {
    // Returns 0 when there is no deadline, so 0 cannot distinguish "no limit" from "exactly due".
    return deadline == NO_TIMEOUT ? 0 : deadline - System.currentTimeMillis();
  }

  public void checkDuration() {
    // Timeouts are never enforced in debug builds.
    if (deadline == NO_TIMEOUT || BuildInfo.isDebugBuild()) {
      return;
    }

    long ttl = ttl();
    if (ttl < 0) {
      // Elapsed time is timeout minus the remaining ttl. With a timeout of 5 and a ttl of -2000,
      // the message reports 302000 ms.
      throw new UncheckedException("The request duration exceeds the timeout (" + getRequest().getTimeout() + " minutes): "
              + DateUtil.formatDuration(getRequest().getTimeout() * MILLIS_PER_MINUTE - ttl), null, LOG_ERROR_CODE.CLIENT_TIMEOUT);
    }
  }

  public static void remove() {
    threadTracker.remove();
  }

  protected static void set(StatusTracker<?> factory) {
    threadTracker.set(factory);
  }

  /**
   * Removes the tracker of the current thread unless this tracker is nested.
   */
  public void removeIfNotUsed() {
    if (!nested) {
      try {
        remove();
      } catch (Throwable e) {
        ThrowableUtil.logDebug(Logs.CONTROLLER, "failed to remove the status tracker", e);
      }
    }
  }

  private UserMessage resolveUserMessage() {
    // An active error's message takes precedence over a separately set user message.
    if (error != null) {
      return error.getUserMessage();
    } else {
      return userMessage;
    }
  }

  public IErrorCode getCode() {
    UserMessage um = resolveUserMessage();
    return um != null ? um.getCode() : null;
  }

  public Object[] getParameters() {
    UserMessage um = resolveUserMessage();
    return um != null ? um.getParameters() : null;
  }

  public void clearErrorType(ErrorCode code) {
    if (error != null && code != null) {
      // Only an error whose code equals the given one is cleared, and the STATUS log value is
      // reset with it.
      if (error.getCode().equals(code)) {
        error = null;
        LogContext.setValue(LogContextKey.STATUS, "");
      }
    }
  }

  public void clearUserMessage() {
    userMessage = null;
    error = null;
    LogContext.setValue(LogContextKey.STATUS, "");
  }

  public void setUserMessage(ErrorCode code, Object... parameters) {
    if (!quiet) {
      // Codes are compared by reference, so a repeated code keeps the first message and its
      // parameters.
      boolean isSame = userMessage != null && userMessage.getCode() == code;
      if (!isSame) {
        updateStatus(code);
        setUserMessage(new UserMessage(code, parameters));
      }
    }
  }

  public void setUserMessageNonQuiet(ErrorCode code, Object... parameters) {

    boolean isSame = userMessage != null && userMessage.getCode() == code;
    if (!isSame) {
      updateStatus(code);
      setUserMessage(new UserMessage(code, parameters));
    }
  }

  public UncheckedException getError() {
    return error;
  }

  public final UserMessage getUserMessage() {
    return userMessage;
  }

  public final void setUserMessage(UserMessage userMessage) {
    // A null argument is ignored, so this method cannot clear the message.
    if (userMessage != null) {
      this.userMessage = userMessage;
    }
  }

  protected UncheckedException addAndLogError(Throwable error) {
    return addAndLogError(ThrowableUtil.wrap(error));
  }

  protected UncheckedException addAndLogError(UncheckedException e) {
    setError(e);
    return e;
  }

  private void setError(UncheckedException t) {
    if (shouldBeSkipped(t)) {
      // A skipped exception has its error record reset instead of becoming the tracked error.
      t.resetErrorRecord();
    } else {
      if (error != null) {
        // The replaced error is logged so it is not lost when the newer one takes its place.
        error.log();
      }

      error = t;
      updateStatus(error.getCode());

    }
  }

  protected boolean shouldBeSkipped(UncheckedException t) {
    // Errors below WARN level, and every error while the tracker is quiet, are skipped.
    if (quiet || ELogLevel.WARN.isHigherThan(t.getCode().getLevel())) {
      return true;
    }

    ErrorCode strongestError = null;

    if (error != null) {
      if (error.equals(t)) {
        return true;
      }
      strongestError = error.getCode();
    }

    if (userMessage != null) {
      ErrorCode um = userMessage.getCode();
      // The user message code counts as strongest when there is no error, or when it is shown on
      // the client and ranks above the error.
      if (strongestError == null || um.shouldBeDisplayedOnClient() && um.isHigherThan(strongestError)) {
        strongestError = um;
      }
    }

    if (strongestError != null) {
      ErrorCode tCode = t.getCode();
      // A new error is skipped only if the strongest code so far is shown on the client and ranks
      // above it.
      if (strongestError.shouldBeDisplayedOnClient() && strongestError.isHigherThan(tCode)) {
        return true;
      }
    }

    return false;
  }

  private static void updateStatus(ErrorCode errorCode) {
    // Only FATAL and ERROR levels update the STATUS log value. Lower levels leave it unchanged.
    switch (errorCode.getLevel()) {
      case FATAL:
      case ERROR:
        LogContext.setValue(LogContextKey.STATUS, errorCode.toString());
        break;
      default:
        break;
    }
  }

  /**
   * @param quiet
   *          if the value is true no messages are set
   */
  public void setQuiet(boolean quiet) {
    this.quiet = quiet;
  }

  public boolean isQuiet() {
    return quiet;
  }

  public abstract T getRequest();

  @Override public String toString() {
    Request request = getRequest();
    if (request != null) {
      // Names the request by its XML root element, with "/" and the subaction name appended when a
      // subaction is set.
      String name = XmlAnnotationUtil.getRootElementName(request);
      Subaction_List subaction = request.getSubaction();
      if (subaction != null) {
        name += "/" + subaction.name();
      }
      return name;
    } else {
      return "StatusTracker";
    }
  }
}
