/*
 * Renders one service into a "record" element by running a fixed chain of attribute writers on it,
 * each adding its own attributes. Each call opens its own timed log block. Any exception from any
 * writer is wrapped and logged and turns into an empty result, so one broken service does not
 * abort the list. The block is ended and the timer closed in the finally clause.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GisService;

import java.util.Optional;

class ServiceRenderer {

  private GisService<?> service;

  public ServiceRenderer(final GisService<?> service) {
    this.service = service;
  }

  public Optional<AnyElement> render() {
    final TimedAction timer = new TimedAction("Service renderer", Logs.CONTROLLER);
    try {
      if (timer.isEnabled()) {
        timer.beginBlock(String.format("Service %s...", service.getIdentifier()));
      }
      final AnyElement clientServiceElement = renderElements(timer);
      return Optional.of(clientServiceElement);
    } catch (final Exception ex) {
      ThrowableUtil.wrap("Failed to get a description of the service " + service, ex).log();
      return Optional.empty();
    } finally {
      timer.endBlock("Done!");
      timer.close();
    }
  }

  private AnyElement renderElements(final TimedAction timer) {
    // Writers run in this order and all write into the same element: StateDescriber reads the
    // existing jsxid attribute, so it must stay after whichever earlier writer sets it, and when
    // both WoeVersionDescriber and PrintVersionDescriber apply, the later plot_ver value wins.
    final AnyElement serviceElement = new AnyElement("record");
    new IdWriter(service).write(serviceElement);
    new NameWriter(service).setLogger(timer).write(serviceElement);
    new TypeDescriber(service).setLogger(timer).write(serviceElement);
    new FeatureAccessWriter(service).setLogger(timer).write(serviceElement);
    new VersionDescriber(service).setLogger(timer).write(serviceElement);
    new CoreVersionWriter(service).setLogger(timer).write(serviceElement);
    new WoeVersionDescriber(service).setLogger(timer).write(serviceElement);
    new PrintVersionDescriber(service).setLogger(timer).write(serviceElement);
    new RequestGuardWriter(service).setLogger(timer).write(serviceElement);
    new InstancesWriter(service).setLogger(timer).write(serviceElement);
    new SpatialReferenceWriter(service).setLogger(timer).write(serviceElement);
    new ProjectionUnitWriter(service).setLogger(timer).write(serviceElement);
    new StateDescriber(service).setLogger(timer).write(serviceElement);
    new ProjectsWriter(service).setLogger(timer).write(serviceElement);
    return serviceElement;
  }
}
