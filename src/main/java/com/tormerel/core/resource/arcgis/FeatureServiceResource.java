package com.tormerel.core.resource.arcgis;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.group.ServiceItemAccessFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.feature.table.FeatureTableMarker;

import java.util.Optional;

/**
 * A {@linkplain ServiceItemAccessFilter} implementation that uses a wrapped {@linkplain AuthorizationIdentity} instance
 * to filter feature service edit layers
 */
class FeatureServiceResource extends ServiceItemAccessFilter
{
  FeatureServiceResource( AuthorizationIdentity auth, TimedAction logger )
  {
    super( auth, logger );
  }

  /**
   * Return the resource type value for resources that are processed by this filter object
   *
   * @return The {@linkplain Class} object (Class). Never null
   */
  @Override
  public Class<FeatureServiceEditLayer> getResourceClass()
  {
    return FeatureServiceEditLayer.class;
  }

  public ServiceDescriptor<?> getLayerData( FeatureServiceEditLayer layer )
  {
    return layer.getDataSource2();
  }

  public String getDisplayName( FeatureServiceEditLayer layer )
  {
    return layer.getQuotedName();
  }

  /**
   * Returns an {@linkplain Optional} representation of the given full layer object
   * that will either be empty or return the given layer
   *
   * @param layer The target layer
   * @return An {@linkplain Optional} object
   */
  public Optional<FeatureServiceEditLayer> filterByLayer( FeatureServiceEditLayer layer )
  {
    // A layer passes only if the base access filter matches it and the authorizer's access is
    // still valid.
    return super.findMatch( layer ).filter( resource -> getAuthorizer().getAccess().isValid() );
  }

  @Override
  public ServiceDescriptor getService( Resource source )
  {
    // The service descriptor that the access check uses is the layer's data source, not the layer
    // itself.
    return getLayerData( (FeatureServiceEditLayer) source );
  }

  /**
   * Unchecked cast. A resource that is not a FeatureServiceEditLayer throws a ClassCastException.
   */
  @Override
  public Optional findMatch( Resource source )
  {
    return filterByLayer( (FeatureServiceEditLayer) source );
  }

  @Override
  public String getResourceId( Resource source )
  {
    // The quoted layer name is used as the resource identifier.
    return getDisplayName( (FeatureServiceEditLayer) source );
  }
}
