/*
 * Provides the context id "WebOffice", a RestLogger owned by each instance that also serves as its
 * ILog, and a factory that turns failures into unchecked exceptions.
 */
package com.tormerel.gui5;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RestLogger;
import com.tormerel.handler.IContext;
import com.tormerel.log.ILog;
import com.tormerel.log.ILogCode;
import com.tormerel.util.StringUtil;

public class WebOfficeContext implements IContext {

  private final RestLogger logger =  new RestLogger();

  @Override
  public String getID() {
    return "WebOffice";
  }

  public RestLogger getRestLogger() {
    return logger;
  }

  @Override
  public ILog getLog() {
    return getRestLogger();
  }

  @Override
  public RuntimeException getUncheckedException(Throwable source, ILogCode c, String message, Object... args) {
    // Formats the message with args through StringUtil.getMessage, then wraps it with source as
    // the cause.
    return ThrowableUtil.wrap(StringUtil.getMessage(message, args), source);
  }
}
