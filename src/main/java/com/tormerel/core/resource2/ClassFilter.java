package com.tormerel.core.resource2;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.group.ServiceItemAccessFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ServiceDescriptor;

/**
 * A {@linkplain ServiceItemAccessFilter} for resources of the given {@linkplain ServiceDescriptor} type.
 */
@SuppressWarnings( "unchecked" )
class ClassFilter<C extends ServiceDescriptor> extends ServiceItemAccessFilter
{
  /**
   * The resource class reported by getType. Resources are cast to it without a check.
   */
  private final Class<C> type;

  ClassFilter( Class<C> type, AuthorizationIdentity auth, TimedAction logger )
  {
    super( auth, logger );
    this.type = type;
  }

  /**
   * The resource is already a ServiceDescriptor, so it is returned as the service unchanged.
   */
  protected ServiceDescriptor toService( C resource )
  {
    return resource;
  }

  public String toName( C resource )
  { return resource.getServiceName(); }

  /**
   * Return the resource type value for resources that are processed by this filter object
   *
   * @return The {@linkplain Class} object (Class). Never null
   */
  @Override
  public Class<C> getResourceClass()
  {
    return type;
  }

  /**
   * Unchecked cast. A layer that is not a C fails with a ClassCastException.
   */
  @Override
  protected ServiceDescriptor getService( Resource layer )
  {
    return toService( (C) layer );
  }

  @Override
  public String getResourceId( Resource layer )
  {
    return toName( (C) layer );
  }
}
