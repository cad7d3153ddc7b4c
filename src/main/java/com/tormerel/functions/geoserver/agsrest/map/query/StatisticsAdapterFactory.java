/*
 * Builds the query adapter for a store by testing it against the service-type predicates in a
 * fixed order. A map service gets a MapServiceAdapter and a feature service gets a
 * FeatureServiceEndpoint. Any other store causes an unchecked exception.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.service.definition.ServiceDefinition;

/**
 * Static factory creating the query adapter for a map or feature service
 */
public class StatisticsAdapterFactory {

  private StatisticsAdapterFactory() {
  }

  public static FeatureQueryService create(AgsRestDataStore<?> g)
  {
   // The map-service test runs first, so a store that satisfies both predicates gets the map
   // adapter.
   if (ServiceTypePredicates.mapServicePredicate().test(g))
   {
     return createMapAdapter((MapServiceRest) g);
   }

   if (ServiceTypePredicates.featureServicePredicate().test(g))
   {
     return createFeatureAdapter((FeatureService) g);
   }

   // Reached only when neither predicate matches. The thrown exception is unchecked.
   throw UncheckedException.ns("Only map or feature service supported");
  }

  public static MapServiceAdapter createMapAdapter(MapServiceRest g) { return new MapServiceAdapter(g); }

  public static FeatureServiceEndpoint createFeatureAdapter(FeatureService g) {return new FeatureServiceEndpoint(g); }
}
