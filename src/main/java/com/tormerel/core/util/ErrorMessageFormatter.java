/*
 * Builds a one-line error text from a wrapped UncheckedException. format returns an empty string
 * when the exception reports isPrinting. Otherwise it writes the code and " - " unless the code is
 * DEFAULT, then appends either "# " and the exception id, or, once asDetailed has been called, the
 * admin message and a description of the cause. asDetailed only sets a flag, so it has to be
 * called before format to have any effect.
 */
package com.tormerel.core.util;

import com.tormerel.functions.geoserver.agsrest.holder.Holder;

import org.apache.commons.lang3.StringUtils;

class ErrorMessageFormatter extends Holder<UncheckedException> {
  /**
   * Set only by asDetailed and never cleared, so a formatter stays detailed once switched.
   */
  private boolean detailed;

  ErrorMessageFormatter(UncheckedException delegate) {
    super(delegate);
  }

  ErrorMessageFormatter asDetailed() {
    detailed = true;
    return this;
  }

  String format() {
    if (getValue().isPrinting()) {
      return "";
    } else {
      ErrorCode code = getValue().getUserMessage().getCode();
      StringBuilder error = new StringBuilder();
      // Identity check against DEFAULT: a DEFAULT code gives just "# " and the id, while any other
      // code puts its text and " - " first.
      if (code != CLIENT_ERROR_CODE.DEFAULT) {
        error.append(code.toString()).append(" - ");
      }

      if (detailed) {
        return formatAdminMessage(error);
      } else {
        return formatId(error);
      }
    }
  }

  private String formatId(StringBuilder error) {
    return error.append("# ").append(getValue().getId()).toString();
  }

  private String formatAdminMessage(StringBuilder error) {
    String msg = getValue().getAdminMessage();
    if (StringUtils.isNotBlank(msg)) {
      error.append(msg);
    }
    Throwable cause = getValue().getCause();
    // A cause that is the exception itself is skipped, so the exception is never described as its
    // own cause.
    if (cause != null && cause != getValue()) {
      error.append(UncheckedException.CAUSED_BY).append(describeCause(cause));
    }
    return error.toString();
  }

  private static String describeCause(Throwable throwable) {
    // An UncheckedException cause with a non-blank admin message is described by that message, a
    // newline and getMessage. Every other cause falls back to Throwable.toString.
    if (throwable instanceof UncheckedException) {
      String adminMsg = ((UncheckedException) throwable).getAdminMessage();
      if (StringUtils.isNotBlank(adminMsg)) {
        return adminMsg.concat("\n").concat(throwable.getMessage());
      }
    }

    return throwable.toString();
  }
}
