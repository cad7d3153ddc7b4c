/*
 * Checked upload-failure exception that carries a status text built from its message.
 */
package com.tormerel.functions.controller.upload;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Exception used when an upload action fails.
 */
public class UploadException extends Exception {

  private static final long serialVersionUID = 4869693884788784325L;

  public UploadException(final String message, final Throwable cause) {
    super(message, cause);
    // The field initializer has already run, so this appends to it. A message timeout gives FAILED
    // :: timeout, while a null or blank message leaves just FAILED.
    status += StringUtils.isNotBlank(message) ? " :: " + message : "";
  }

  public String getStatus() {
    return status;
  }
  
  @Override
  public String toString() {
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("details", status);
    return builder.toString();
  }
  
  private String status = "FAILED";
}
