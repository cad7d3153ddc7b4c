package com.tormerel.core.util;

import java.io.PrintWriter;

/**
 * Does not print its own stack trace, only that of an origin which has not been logged yet.
 */
@SuppressWarnings("serial")
public class UncheckedExceptionWithoutStackTrace extends UncheckedException {

  private static final long serialVersionUID = 5008055903439955587L;

  public UncheckedExceptionWithoutStackTrace(String message, Throwable throwable, ErrorCode code, Object[] messageParams) {
    super(message, throwable, code, messageParams);
  }

  /**
   * Unlike the parent, this never prints its own trace when it is its own origin.
   */
  @Override
  public void printStackTrace(PrintWriter pw) {
    Throwable origin = getOrigin();
    if (origin != this) {
      if (!(origin instanceof UncheckedException && ((UncheckedException) origin).isAlreadyLogged())) {
        origin.printStackTrace(pw);
      }
    }
  }

}
