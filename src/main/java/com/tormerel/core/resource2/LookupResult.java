package com.tormerel.core.resource2;

import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.Optional;

/**
 * Pairs an optional map service layer with an AvailabilityState. When the layer is absent, the
 * state gives the reason.
 */
public interface LookupResult<T extends ServiceMarker, M extends MapServiceLayer<T>>
{
  /**
   * Return the state of this result; either a valid mapped resource or an exclusive state value
   *
   * @return This result's {@linkplain AvailabilityState}
   */
  AvailabilityState getState();

  /**
   * Return the internal map service layer wrapped by this result instance. If absent use
   * {@linkplain #getState()} to determine why this object represents an absent map service layer.
   *
   * @return The optional object. Always test the result object before returning the value
   */
  Optional<M> getResult();
}
