package com.tormerel.core.resource2;

import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapService;

import java.util.List;
import java.util.Optional;

/**
 * A {@link ResourceFilter} implementation that only passes map-services found in the services of a user token.
 * <p>
 * Use {@link ResourceFilters#userFilter(IUserToken, TimedAction)} to return a new filter instance for a
 * user token object. Map-services that are not found are reported to the logger.</p>
 */
public class AllowedServiceFilter implements ResourceFilter<MapService>
{
  /**
   * Collects a removal message for each map service that does not pass.
   */
  private final TimedAction logger;
  private final List<IGeoService> services;

  AllowedServiceFilter( IUserToken token, TimedAction logger )
  {
    this.logger = logger;
    // The token's service list is read once, when the filter is built.
    this.services = token.getServices();
  }

  /**
   * Return the resource type value for resources that are processed by this filter object
   *
   * @return The {@linkplain Class} object (Class). Never null
   */
  @Override
  public Class<MapService> getResourceClass()
  {
    return MapService.class;
  }

  @Override
  public String getResourceId( MapService resource )
  {
    return resource.getServiceName();
  }

  /**
   * Returns an {@linkplain Optional} representation of the given full layer object
   * that will either be empty or return the given layer
   *
   * @param resource The map-service to check
   * @return An {@linkplain Optional} object
   */
  @Override
  public Optional<MapService> findMatch( MapService resource )
  {
    // A map service passes when any of the token's services names a property known to it.
    if ( matchesService( resource, this.services ) )
    {
      return Optional.of( resource );
    }
    // Removals are logged so the user can see why a service is missing.
    logger.addMessage( describeRemoval( resource, "the map-service was not found in the list of allowed map-services" ) );
    return Optional.empty();
  }

  /**
   * This implementation always returns an empty result
   *
   * @param list The resources to search
   * @return An empty {@linkplain Optional} object
   */
  @Override
  public Optional<MapService> findFirstIn( List<MapService> list )
  {
    // Only per-resource matching applies, so searching a list through this filter finds nothing.
    return Optional.empty();
  }

  public static boolean matchesService( MapService resource, List<IGeoService> services )
  {
    return findService( resource, services ).isPresent();
  }

  /**
   * Returns the first token service whose name is a known property of the map service. The result
   * is empty when the list is empty.
   */
  public static Optional<IGeoService> findService( MapService resource, List<IGeoService> services )
  {
    return services.stream()
            .filter( service -> resource.isKnownProperty( service.getName() ) )
            .findFirst();
  }
}
