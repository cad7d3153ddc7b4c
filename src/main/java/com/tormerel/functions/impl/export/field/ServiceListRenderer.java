/*
 * Builds the client payload that lists GIS services as XML elements. Services are first
 * partitioned, so that nettrace services sharing a host URL collapse into one entry with merged
 * project names. The combined list is then sorted by display name. Rendering runs in a parallel
 * stream: each worker temporarily takes the caller's subsession and adds its element to a
 * synchronized list, which becomes the client's content. The timer receives progress messages only
 * when enabled.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;
import com.tormerel.gui.builders2.ClientFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

public class ServiceListRenderer {

  private final TimedAction timer;

  public ServiceListRenderer(final TimedAction timer) {
    this.timer = timer;
  }

  public Data_Client renderAll(final List<? extends GisService<?>> services) {
    // Null or empty input returns a freshly created empty client without touching the session.
    if (CollectionUtils.isEmpty(services)) {
      return ClientFactory.createClient();
    }
    if (timer.isEnabled()) {
      timer.addMessage("Sorting services...");
    }
    final List<GisService<?>> sortedServices = partitionServices(services);
    // The sort runs over the combined list, so the nettrace entries appended at the end are
    // interleaved by name with the other services.
    sortServices(sortedServices);

    if (timer.isEnabled()) {
      timer.addMessage("Rendering services...");
    }
    // Synchronized because parallel workers add concurrently; element order follows completion
    // order, not the sorted order.
    final List<Element> root = Collections.synchronizedList(new ArrayList<>());
    // The session is captured on the calling thread; without a current subsession no service is
    // rendered and the returned client is empty.
    Optional.ofNullable(SubsessionManager.getCurrent())
        .ifPresent(session -> sortedServices.parallelStream()
            .forEach(service -> renderService(service, root, session)));
    return toDataClient(root);
  }

  private void renderService(final GisService<?> service, final List<Element> root,
      final WebSession session) {
    if (timer.isEnabled()) {
      timer.addIndentedMessage(String.format("Service %s...", service.getIdentifier()));
    }
    // A pool thread may carry another session or none, so the previous one is restored, or
    // cleared, in finally, even when rendering throws.
    final WebSession previous = SubsessionManager.getCurrent();
    SubsessionManager.setCurrent(session);
    try {
      // A service whose renderer returns an empty Optional contributes no element.
      new ServiceRenderer(service).render().ifPresent(root::add);
    } finally {
      if (previous == null) {
        SubsessionManager.clearCurrent();
      } else {
        SubsessionManager.setCurrent(previous);
      }
    }
  }

  private static Data_Client toDataClient(final List<Element> root) {
    final Data_Client client = ClientFactory.createClient();
    client.getAnies().addAll(root);
    return client;
  }

  private static List<GisService<?>> partitionServices(
      final List<? extends GisService<?>> services) {

    final List<GisService<?>> others = new ArrayList<>();
    final List<GeonisNetTraceService> nettraces = new ArrayList<>();
    services.stream().forEach(service -> partitionService(service, nettraces, others));
    others.addAll(nettraces);
    return others;
  }

  private static void partitionService(final GisService<?> service,
      final List<GeonisNetTraceService> nettraces, final List<GisService<?>> others) {
    if (service instanceof GeonisNetTraceService) {
      final GeonisNetTraceService current = (GeonisNetTraceService) service;
      final Optional<GeonisNetTraceService> first =
          nettraces.stream().filter(trace -> hasSameId(current, trace)).findFirst();
      if (first.isPresent()) {
        // The first collected instance absorbs the project names of later duplicates, and the
        // later instance itself is dropped.
        first.get().getConfig().mergeFrom(current.getConfig().getProjectNames());
      } else {
        nettraces.add(current);
      }
    } else {
      others.add(service);
    }
  }

  private static boolean hasSameId(final GeonisNetTraceService a, final GeonisNetTraceService b) {
    // Two nettrace services count as the same only when their host URLs are equal.
    return a.getSourceInfo().getHostUrl().equals(b.getSourceInfo().getHostUrl());
  }

  private static void sortServices(final List<? extends GisService<?>> unsortedServices) {
    Collections.sort(unsortedServices, (s1, s2) -> {
      final ServiceHandle h1 = s1.getServiceHandle();
      final ServiceHandle h2 = s2.getServiceHandle();
      // Services without a handle sort after every service that has one; two such services compare
      // equal.
      if (h1 == null) {
        if (h2 == null) {
          return 0;
        }
        return 1;
      }
      if (h2 == null) {
        return -1;
      }
      String v1 = h1.getServiceName();
      // A blank service name falls back to the host URL, so handles named "" and "Parcels" compare
      // the first one's host URL against "Parcels"; equal values are then ordered by identifier.
      if (StringUtils.isBlank(v1)) {
        v1 = h1.getHostUrl();
      }
      String v2 = h2.getServiceName();
      if (StringUtils.isBlank(v2)) {
        v2 = h2.getHostUrl();
      }
      int result = v1.compareTo(v2);
      if (result != 0) {
        return result;
      }
      return s1.getIdentifier().compareTo(s2.getIdentifier());
    });
  }
}
