/*
 * Monitoring request that reports the status of one named GIS service or of all registered ones.
 * The constructor reads the service parameter and resolves the caller's authorization. getResult
 * then opens a temporary monitoring session, lets StatusAccess decide whether the caller may go
 * on, collects services from the resource manager, drops duplicate titles and passes the list to
 * ServiceStatusBuilder. The session is released and the current subsession cleared on every exit
 * path, and all steps log to one timed action.
 */
package com.tormerel.core.monitoring.status;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.monitor.status.StatusAccess;
import com.tormerel.core.monitor.status.StatusRequest;
import com.tormerel.core.monitor.status.SyntheticMonitorRequest;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.connectivity.external.ExternalCallParser;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.login.LoginFactory;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.NamedService;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceStatusAction implements StatusRequest {
  /**
   * Null when the parameter is absent; a null name makes the report show each service's title with
   * its status, while any non-null value gives the brief, status-only form.
   */
  private String serviceName;
  private final AuthorizedUser authorization;

  public ServiceStatusAction(final IHttpRequestWrapper request) {
    serviceName = request.getParameterValueCaseInsensitive(PARAM.service);
    authorization = LoginFactory.create(request, ExternalCallParser.parse(request)).getAuthorizedUser();
  }

  @Override
  public BatchActionType getAction() {
    return BatchActionType.GET_SERVICE_STATUS;
  }

  @Override
  public BatchResult getResult() {
    // Declared outside the try so the finally block can release it; it stays null if openSession
    // throws.
    WebSessionSlot ws = null;
      try (TimedAction log = new TimedAction(String.format("Monitoring service status %s", serviceName == null ? "" : serviceName), Logs.UTIL)) {

      ws = openSession();
      // Authorization is checked only after the session is open, so a refused request also passes
      // through the finally that releases it.
      final BatchResult status = new StatusAccess(this).resolve();
      if (!status.isDone()) {
        log.addMessage("Unauthenticated / unauthorized to execute the synmonitor request");
        return status;
      }

      return runStatusCheck(log);
    } finally {
      closeSession(ws);
    }
  }

  private static WebSessionSlot openSession() {
      final SyntheticMonitorRequest monitorRequest = new SyntheticMonitorRequest();
      final SessionManager sessionManager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).createSession(monitorRequest);
      try {
      // Registration is wrapped in try so that the finally still fills the request log context
      // when registering the login throws.
      InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getLoginRegistry().registerLogin(monitorRequest, "none (synmonitor)");
    } finally {
      RequestLogContext.populateContext(monitorRequest, null);
    }

    return SessionHolders.createHolderFromWebSession(sessionManager);
  }

  private static void closeSession(final WebSessionSlot ws) {
    InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).releaseSession(ws);
    SubsessionManager.clearCurrent();
  }

  private BatchResult runStatusCheck(final TimedAction log) {
    final List<NamedService> services = findServices();
    removeDuplicateServices(services);

    log.addMessage(services.size() + " service(s) found");

    return new ServiceStatusBuilder().setServices(services).setLog(log).setBrief(serviceName != null).build();
  }

  private static void removeDuplicateServices(final List<NamedService> services) {
    // Sorting by title puts equal titles next to each other, so one pass that compares each
    // element with the last kept one removes every repeat and keeps the first of each group; e.g.
    // titles b, a, b sort to a, b, b and end as a, b. With one element no compare or remove
    // happens.
    Collections.sort(services, (o1, o2) -> o1.getTitle2().compareTo(o2.getTitle2()));

    NamedService prev = null;
    for (Iterator<NamedService> iterator = services.iterator(); iterator.hasNext(); ) {
      NamedService ns = iterator.next();
      if (prev == null) {
        prev = ns;
        continue;
      }
      if (prev.getTitle2().equals(ns.getTitle2()))
        iterator.remove();
      else
        prev = ns;
    }
  }

  private List<NamedService> findServices() {
    // The blank check means a blank but non-null name lists all services, and brief mode stays on
    // because the name is not null.
    if (StringUtils.isNotBlank(serviceName)) {
      // A name that matches nothing gives a one-element list holding null, which the builder
      // reports as not found. This fixed-size list is acceptable because a single element is never
      // removed.
      return Arrays.asList(findService());
    }
    return findAllServices();
  }

  private NamedService<?> findService() {
    // Only resources that are NamedService instances count; the first whose title matches one of
    // the accepted name forms wins, and null is returned when none does.
    return Arrays.stream(getRegisteredServices())
          .map(ResourceReference::getResource)
          .filter(NamedService.class::isInstance)
          .map(NamedService.class::cast)
          .filter(ServiceNameMatcher.matchesName(serviceName))
          .findFirst()
          .orElseGet(() -> null);
  }

  private static List<NamedService> findAllServices() {
    return Arrays.stream(getRegisteredServices())
          .map(ResourceReference::getResource)
          .filter(NamedService.class::isInstance)
          .map(NamedService.class::cast)
          .collect(Collectors.toList());
  }

  private static ResourceReference<GisService>[] getRegisteredServices() {
    return InjectorHolder.getInjector().getInstance(ResourceManager.class).getReferences(GisService.class);
  }

  @Override
  public String toString() {
    final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
    sb.append(getAction());
    sb.append(serviceName);
    return sb.toString();
  }

  @Override
  public AuthorizedUser getAuthorization() {
    return authorization;
  }
}
