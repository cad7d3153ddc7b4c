package com.tormerel.core.resource2;

import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.Optional;

/**
 * The base of the LookupResult implementation. Instances are created through the {@link LookupResults}
 * factory. <pre>
 *   <code>LookupResult result = LookupResults.wrapResult( mapServiceResult )</code>
 * </pre>
 *
 * @see LookupResults
 */
class SimpleLookupResult<T extends ServiceMarker, M extends MapServiceLayer<T>>
    implements LookupResult<T, M>
{
  /**
   * This value is OK when a layer is wrapped. Otherwise it is whatever state the caller passed in.
   */
  private final AvailabilityState state;
  private final M result;

  /**
   * Stores no layer, so getResult is empty. Passing OK here gives an OK result that still has no
   * layer.
   */
  SimpleLookupResult( AvailabilityState state )
  {
    this.state = state;
    this.result = null;
  }

  /**
   * The state is forced to OK. A null layer still gives an empty result with state OK.
   */
  SimpleLookupResult( M result )
  {
    state = AvailabilityState.OK;
    this.result = result;
  }

  /**
   * Return the state of this result; either a valid mapped resource or an exclusive state value
   *
   * @return This result's {@linkplain AvailabilityState}
   */
  @Override
  public AvailabilityState getState()
  {
    return state;
  }

  /**
   * Return the internal map service layer wrapped by this result instance. If absent use
   * {@linkplain #getState()} to determine why this object represents an absent map service layer.
   *
   * @return The optional object. Always test the result object before returning the value
   */
  @Override
  public Optional<M> getResult()
  {
    // ofNullable makes a null layer show up as an empty Optional rather than throwing.
    return Optional.ofNullable( result );
  }
}
