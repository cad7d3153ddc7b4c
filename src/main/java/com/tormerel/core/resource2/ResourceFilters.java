package com.tormerel.core.resource2;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;

/**
 * Factory methods returning new {@linkplain ResourceFilter} objects
 */
public class ResourceFilters
{
  private ResourceFilters()
  {
  }

  /**
   * Passes resources whose runtime class is assignable to filterType. Null resources are dropped.
   */
  public static <C extends ServiceDescriptor, F extends C> ResourceFilter<C> typeFilter( Class<C> type, Class<F> filterType )
  {
    return new TypeFilter<>( type, filterType );
  }

  /**
   * Constructs a ResourceFilter to match the type that restricts clients to the given token instance.
   * The {@linkplain IUserToken} instance is used internally to check each instance of the object that is
   * available through the configured resource collection
   *
   * @param token  The {@linkplain IUserToken token} object
   * @param logger The {@linkplain TimedAction scope action} handler
   * @return The {@linkplain ResourceFilter} object instance. Never null
   */
  public static ResourceFilter<MapService> userFilter( IUserToken token, TimedAction logger )
  {
    return new AllowedServiceFilter( token, logger );
  }

  /**
   * Constructs a ResourceFilter for the given resource type that checks resources against the given
   * {@linkplain AuthorizationIdentity}
   *
   * @param type       The resource type
   * @param authorizer The {@linkplain AuthorizationIdentity identity} object instance
   * @param logger     The {@linkplain TimedAction scope action} handler
   * @param <C>        some type that inherits {@linkplain ServiceDescriptor}
   * @return The {@linkplain ResourceFilter} object instance. Never null
   */
  public static <C extends ServiceDescriptor> ResourceFilter<C> classFilter( Class<C> type, AuthorizationIdentity authorizer, TimedAction logger )
  {
    return new ClassFilter<>( type, authorizer, logger );
  }
}
