package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.function.Predicate;

/** Holds predicates matching service types. */
public class ServiceTypePredicates {

  private ServiceTypePredicates() {
    // empty
  }

  /**
   * Returns a predicate that is true when the service is a map service.
   *
   * @return A predicate
   */
  public static Predicate<GisService<? extends ServiceMarker>> mapServicePredicate() {

    // A plain instanceof test, so subclasses of MapServiceRest also match.
    return h -> h instanceof MapServiceRest;
  }

  /**
   * Returns a predicate that is true when the service is a feature service.
   *
   * @return A predicate
   */
  public static Predicate<GisService<? extends ServiceMarker>> featureServicePredicate() {

    // A plain instanceof test; loadServiceForUrl uses it to decide whether a cached entry can be
    // reused.
    return h -> h instanceof FeatureService;
  }

  /**
   * Returns a predicate that is true when the service is a feature service, as {@link
   * #featureServicePredicate()}.
   *
   * @return A predicate
   */
  public static Predicate<GisService<? extends ServiceMarker>> isFeatureService() {
    return featureServicePredicate();
  }
}
