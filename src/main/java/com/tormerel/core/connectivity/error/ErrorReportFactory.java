package com.tormerel.core.connectivity.error;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

/**
 * Builder for ErrorReport instances
 * 
 */

public final class ErrorReportFactory {

  private ErrorReportFactory() {
  }

  /**
   * Instantiate an ErrorReport from the given throwable
   */
  public static ErrorReport fromThrowable(Throwable e) {
    // Wraps any throwable so the report always holds an UncheckedException.
    return new ErrorReport(ThrowableUtil.wrap(null, e));
  }

  /**
   * Instantiate an ErrorReport from the given exception
   */
  public static ErrorReport fromException(UncheckedException exception) {
    // A null exception gives a report that logs nothing and has a null code and level.
    return new ErrorReport(exception);
  }
}
