/*
 * Wraps an optional UncheckedException so it can be stored as a session attribute and shown to the
 * user. ErrorReportFactory builds instances. logAndAddToCurrentSession logs the exception and
 * stores the report under the error attribute, where ErrorReportSessions later takes it out.
 * setContext must run before getMessage returns any text. Every accessor first checks for a
 * missing exception and then returns null or false.
 */
package com.tormerel.core.connectivity.error;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.logging.ELogLevel;

/**
 * A container for an error report
 * 
 */
public class ErrorReport implements AttributeValue {

  private final UncheckedException exception;

  /**
   * Stays null until setContext is called while an exception is present. toString includes it
   * either way.
   */
  private String message;

  /**
   * Package-private, so code outside this package builds reports through ErrorReportFactory.
   */
  ErrorReport(UncheckedException exception) {
    this.exception = exception;
  }

  /**
   * Log the exception and add into the session
   */
  public void logAndAddToCurrentSession() {
    if (exception != null) {
      exception.log();
      LogContext.setValue(LogContextKey.STATUS, this.exception.getCode().toString());
      // Stores this report itself, so a later takeFromSession call returns the same object with
      // its message and code.
      SubsessionManager.setAttribute(SessionAttribute.ID.ERROR, this);
    }
  }

  public String getCode() {
    return exception != null ? String.valueOf(exception.getCode()) : null;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Formats through MessageFormatter with the given locale and escaping flag. With no exception,
   * the earlier message is kept, which is null at first.
   */
  public void setContext(boolean escapeVariableValues, LocaleCode locale) {
    if (exception != null) {
      message = MessageFormatter.formatMessage(escapeVariableValues, locale, exception);
    }

  }

  public boolean isFatal() {
    return exception != null && this.exception.isFatal();
  }

  /**
   * Null when there is no exception or its code is null.
   */
  public ELogLevel getLevel() {
    if (exception != null && exception.getCode() != null)
      return exception.getCode().getLevel();
    else
      return null;
  }

  @Override
  public String toString() {
    return new LogBuffer("").append("error", this.exception).append("message", this.message).toString();
  }

}
