/*
 * Turns a service's failure into a message string for the user. Callers set the service and either
 * an error or a connection state through the chained setters, then call build. A set error always
 * takes precedence over the state. Errors are classified in a fixed order: I/O cause, certificate
 * or SSL, missing or timed-out service, and anything else. State messages cover only
 * not-initialized and not-alive and are empty otherwise. Localized texts that take a name get it
 * from NameWriter on the same service.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.util.ECodeAgsRest;
import com.tormerel.core.connectivity.error.MessageFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;

import java.io.IOException;

import org.apache.commons.text.StringEscapeUtils;

class ErrorMessageBuilder {

  private GisService<?> service;

  private UncheckedException error;

  private ServiceStatus state;

  ErrorMessageBuilder setService(final GisService<?> service) {
    this.service = service;
    return this;
  }

  ErrorMessageBuilder setState(final ServiceStatus state) {
    this.state = state;
    return this;
  }

  ErrorMessageBuilder setError(final UncheckedException error) {
    this.error = error;
    return this;
  }

  String build() {
    // Chooses by the error alone, so a builder given both an error and a state ignores the state.
    return error != null ? buildErrorMessage() : buildStateMessage();
  }

  private String buildErrorMessage() {
    // Order matters: an I/O cause wins even when the admin message also mentions ssl, and the
    // generic formatter is reached only when none of the three checks match.
    if (isIoError(error)) {
      // XML 1.0 escaping is applied only on this branch; the localized and formatted texts below
      // are returned as produced.
      return StringEscapeUtils.escapeXml10(ThrowableUtil.toSimpleMessage(error.getCause()));
    }
    if (isSslError(error)) {
      return LocalizedMessages.getInstance().translateForCurrentUser(
          "SERVER.ERROR.SSL_CERTIFICATE_MIGHT_BE_MISSING", getServiceName());
    }
    if (isServiceMissing(error)) {
      // A GpServiceApi service gets the fatal missing-service text; every other service type gets
      // the warning text.
      if (service instanceof GpServiceApi) {
        return LocalizedMessages.getInstance()
            .translateForCurrentUser("SERVER.FATAL.MISSING_GP_SERVICE", getServiceName());
      } else {
        return LocalizedMessages.getInstance()
            .translateForCurrentUser("SERVER.WARN.MISSING_MAP_SERVICE", getServiceName());
      }
    }
    return MessageFormatter.formatWithCause(error);
  }

  private String buildStateMessage() {
    if (state == ServiceStatus.NOT_INITIALIZED) {
      return LocalizedMessages.getInstance()
          .translateForCurrentUser("MAPSERVICES.STATE.INITIALIZING");
    }
    if (state == ServiceStatus.NOT_ALIVE) {
      String message = null;
      // A token-requiring pingable service yields the not-authorized text, which carries no
      // service name; a service matching neither branch falls through to the map-service warning
      // at the null check.
      if (service instanceof GpServiceApi) {
        message = LocalizedMessages.getInstance()
            .translateForCurrentUser("SERVER.FATAL.MISSING_GP_SERVICE", getServiceName());
      } else if (service instanceof PingableRestService
          && ((PingableRestService) service).isTokenRequired()) {
        message = LocalizedMessages.getInstance()
            .translateForCurrentUser("MAPSERVICES.STATE.NOT_AUTHORIZED");
      }
      if (message == null) {
        message = LocalizedMessages.getInstance()
            .translateForCurrentUser("SERVER.WARN.MISSING_MAP_SERVICE", getServiceName());
      }
      return message;
    }
    return "";
  }

  private static boolean isIoError(final UncheckedException error) {
    return error.getCause() instanceof IOException;
  }

  private static boolean isSslError(final UncheckedException error) {
    // The substring test is case-sensitive, so an admin message containing only "SSL" in upper
    // case does not match through this part.
    return isCertPathError(error) || error.getAdminMessage().contains("ssl");
  }

  private static boolean isCertPathError(final UncheckedException error) {
    // Compares the class name, so no compile-time reference to that exception type is needed; only
    // the direct cause is inspected, not causes further down the chain.
    return error.getCause() != null
        && error.getCause().getClass().getName().contains("SunCertPathBuilderException");
  }

  private static boolean isServiceMissing(final UncheckedException error) {
    // A request timeout is treated the same as a service that is not found or not running.
    return ECodeAgsRest.SERVICE_NOT_FOUND_OR_RUNNING.isPossible(error.getAdminMessage())
        || ECodeAgsRest.SERVICE_REQUEST_TIMEOUT.isPossible(error.getAdminMessage());
  }

  private String getServiceName() {
    return new NameWriter(service).nameValue();
  }
}
