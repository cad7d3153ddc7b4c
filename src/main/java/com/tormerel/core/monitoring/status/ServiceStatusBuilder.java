/*
 * Builds a batch result that reports the status of a list of services, one line per service joined
 * by newlines, and writes each line to the timed log as well. Callers set the services, log and
 * brief flag through chained setters and then call build. An empty or unset list gives a
 * no-content result and leaves the log untouched.
 */
package com.tormerel.core.monitoring.status;

import com.tormerel.core.result.BatchResult;
import com.tormerel.core.result.ResultStatus2;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.NamedService;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import org.apache.commons.collections.CollectionUtils;

class ServiceStatusBuilder {
  private List<NamedService> services;
  private TimedAction log;
  private boolean brief;

  ServiceStatusBuilder setServices(final List<NamedService> services) {
    // Copies the list so that later changes to the caller's list do not affect build; a null
    // argument throws here.
    this.services = new ArrayList<>(services);
    return this;
  }

  ServiceStatusBuilder setLog(final TimedAction log) {
    this.log = log;
    return this;
  }

  ServiceStatusBuilder setBrief(final boolean brief) {
    this.brief = brief;
    return this;
  }

  /**
   * The log must be set whenever the list has entries, because each line is written to it.
   */
  BatchResult build() {
    if (CollectionUtils.isNotEmpty(services)) {
      return joinResults();
    }
    return emptyResult();
  }

  private BatchResult joinResults() {
    final StringJoiner result = new StringJoiner("\n");

    for (final NamedService service : services)
      appendService(service, result);

    return BatchResult.success(result.toString());
  }

  private void appendService(final NamedService<?> service, final StringJoiner result) {
    final String message = describeService(service);
    result.add(message);
    log.addMessage(message);
  }

  private static BatchResult emptyResult() {
    return BatchResult.noContent();
  }

  private String describeService(final NamedService<?> service) {
    // Brief mode and null entries give the status alone, so a null entry becomes the not-found
    // message with no title.
    if (brief || service == null) {
      return statusOf(service);
    }
    return new StringBuilder(service.getTitle2()).append(" : ").append(statusOf(service)).toString();
  }

  private static String statusOf(final NamedService<?> service) {
    try {
      return service != null ? statusCodeOf(service) : unknownStatus();
    } catch (final UncheckedException e) {
      ErrorUtil.handleThrowable((Throwable) e);
      e.hideFromClient();
      return ResultStatus2.ERROR.getMessage();
    }
  }

  private static String statusCodeOf(final NamedService<?> service) {
    // A disabled service reports the error status and any other service reports done.
    if (service.isDisabled()) {
      return ResultStatus2.ERROR.getMessage();
    }

    return ResultStatus2.DONE.getMessage();
  }

  private static String unknownStatus() {
    return BatchResult.notFound().getMessage();
  }
}
