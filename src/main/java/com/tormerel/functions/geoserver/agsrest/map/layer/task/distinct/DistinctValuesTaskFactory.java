/*
 * Chooses the distinct values task for a field from the support type its layer reports:
 * statistics, renderer or layer query. A null field, or any other support type, gives an empty
 * Optional, with a debug message naming the layer and service.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct;

import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.Optional;

/**
 * Supplies the correct task implementation for the different distinct value support types.
 */
public class DistinctValuesTaskFactory {

  private DistinctValuesTaskFactory() {
  }

  /**
   * returnCountOnly is passed unchanged to every variant.
   */
  public static Optional<AbstractDistinctValuesTask<?>> create(final AgsRestDataStore<?> service, final AbstractField layer, final ResultDescription query, final Filter2 fil,
      final boolean returnCountOnly) {
    if (layer == null) {
      return Optional.empty();
    }
    final QueryableLayer<?> layerOfService = layer.getLayer();
    switch (layerOfService.getDistinctValuesSupportType()) {
      case DIST_VALS_OVER_STATISTICS:
        return Optional.of(new StatisticsDistinctQuery(service, layer, query, fil, returnCountOnly));
      case DIST_VALS_OVER_RENDERER:
        return Optional.of(new RendererDistinctQuery(service, layer, query, fil, returnCountOnly));
      case DIST_VALS_OVER_QUERY:
        // The query variant is always created with useJsonConnector false, so it keeps the
        // inherited connection configuration.
        return Optional.of(new FieldDistinctValuesTask(service, layer, query, fil, returnCountOnly, false));
      default:
        // The check avoids building the formatted message when debug logging is off.
        if (Logs.GEOSERVER.isDebugEnabled()) {
          ThrowableUtil.logDebug(Logs.GEOSERVER,
              String.format(
                  "The layer '%s' from the service '%s' does not support distinct value requests",
                  layerOfService.getName(),
                  layerOfService.getQueryableService().getIdentifier()), null);
        }
        return Optional.empty();
    }
  }

}
