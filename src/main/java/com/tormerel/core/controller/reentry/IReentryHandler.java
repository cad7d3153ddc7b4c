/*
 * Describes a pending external login: what the original request looked like (method, mode,
 * controller, parameters), which subsession it belongs to, where the browser is sent, and how the
 * returning callback request is processed.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.core.controller.ControllerType;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.RequestMethod;

import java.util.Set;

public interface IReentryHandler extends Identifiable {
  RequestMethod getInboundMethod();

  IReentryMode getInboundMode();

  ControllerType getInboundController();

  Set<HttpParam> getInboundParams();

  SessionKey getSubsessionId();

  String getOutboundUrl();

  void handleAuthentication(IHttpRequestWrapper request, TimedAction opi);
}
