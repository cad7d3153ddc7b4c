package com.tormerel.core.resource2;

import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * Static factory for LookupResult instances. It has no instances, because the constructor is
 * private.
 */
public class LookupResults
{
  private LookupResults()
  {
  }

  /**
   * Produces a lookup result object wrapping the given data
   *
   * @param result The map service layer
   * @param <T>    The ArcGIS server map or feature service descriptor object
   * @param <M>    Some object that extends the {@linkplain MapServiceLayer} interface
   * @return The result object
   */
  public static <T extends ServiceMarker, M extends MapServiceLayer<T>> LookupResult<T, M> wrapResult( M result )
  {
    // Always produces state OK, whether or not the layer is null.
    return new SimpleLookupResult<>( result );
  }

  /**
   * Produces a lookup result object for the given availability state
   *
   * @param state The map service availability value
   * @param <T>    The ArcGIS server map or feature service descriptor object
   * @param <M>    Some object that extends the {@linkplain MapServiceLayer} interface
   * @return The result object
   */
  public static <T extends ServiceMarker, M extends MapServiceLayer<T>> LookupResult<T, M> wrapState( AvailabilityState state )
  {
    // The result carries no layer, so getResult is always empty for it.
    return new SimpleLookupResult<>( state );
  }
}
