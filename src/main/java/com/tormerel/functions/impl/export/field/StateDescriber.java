/*
 * Writes error attributes (error_message, error_code and sometimes not_authorized) onto a
 * service's element. A service with no handle is described directly from its recorded error and
 * status. Otherwise attributes are written only when the status is unavailable, after trying to
 * obtain a missing error by reloading the service once. Message text comes from
 * ErrorMessageBuilder, which uses the error when present and the status otherwise.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.bing.BingRasterServiceInfo;

class StateDescriber extends AbstractAttributeWriter {

  StateDescriber(final GisService<?> source) {
    super(source);
  }

  @Override
  public void write(final AnyElement serviceElement) {
    log("State...");
    if (source.getServiceHandle() == null) {
      describeFailure(source.getError(), source.getConnectionStatus(), serviceElement);
    } else {
      describeError(serviceElement);
    }
  }

  private void describeError(final AnyElement serviceElement) {
    UncheckedException error = null;
    final ServiceStatus state = source.getConnectionStatus();
    // For not-initialized and not-alive no reload is attempted; the status alone explains the
    // failure, and a missing error there is only logged.
    if (!state.isAvailable()) {
      if (state != ServiceStatus.NOT_INITIALIZED && state != ServiceStatus.NOT_ALIVE) {
        error = source.getError();
        // no error recorded yet: reload once to obtain one
        if (error == null && source.isUsable()) {
          try {
            // reload may change the connection status, which is why availability is read again
            // below rather than reusing state.
            source.reload();
            error = source.getError();
          } catch (final UncheckedException ex) {
            ex.log();
            // A reload failure is logged and then becomes the error shown.
            error = ex;
          }
        }
      } else if (source.getError() == null) {
        Logs.GEOSERVER.warn(String.format(
            "Service %s is %s :: the instance contains no init error.", source.getIdentifier(),
            state.toString()));
      }
    }
    if (!source.getConnectionStatus().isAvailable()) {
      if (source.getServiceHandle() instanceof BingRasterServiceInfo) {
        // For this handle type the element's jsxid gets a fixed prefix; for example "42" becomes
        // "syn_error_42".
        serviceElement.setAttribute("jsxid", "syn_error_" + serviceElement.getAttribute("jsxid"));
      }
      // state is still the status read before any reload, while the fallback error is read fresh
      // from the source.
      describeFailure(error == null ? source.getError() : error, state, serviceElement);
    }
  }

  private void describeFailure(final UncheckedException error, final ServiceStatus state,
      final AnyElement serviceElement) {
    if (error == null) {
      if (isNotAuthorized(state)) {
        // Set only when no error exists and the status is not-alive for a token-requiring service;
        // otherwise the attribute is left as it was.
        serviceElement.setAttribute("not_authorized", "true");
      }
      serviceElement.setAttribute("error_message", new ErrorMessageBuilder().setService(source)
          .setState(state).build());
      // An empty error code marks a status-only failure; when an error exists, its id is used
      // instead.
      serviceElement.setAttribute("error_code", "");
    } else {
      serviceElement.setAttribute("error_message",
          new ErrorMessageBuilder().setService(source).setError(error).build());
      serviceElement.setAttribute("error_code", error.getId());
    }
  }

  private boolean isNotAuthorized(final ServiceStatus state) {
    return state == ServiceStatus.NOT_ALIVE && source instanceof PingableRestService
        && ((PingableRestService) source).isTokenRequired();
  }
}
