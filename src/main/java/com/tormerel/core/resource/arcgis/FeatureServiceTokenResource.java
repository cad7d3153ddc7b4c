package com.tormerel.core.resource.arcgis;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.layers.auth.base.AbstractLayerAuthorizer;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;

/**
 * A filter implementation that uses a wrapped {@linkplain IUserToken} instance
 * to filter feature service edit layers
 */
class FeatureServiceTokenResource extends AbstractLayerAuthorizer<FeatureServiceEditLayer>
{
  /**
   * Authorization is taken from the user token through AbstractLayerAuthorizer.
   */
  FeatureServiceTokenResource( IUserToken user, TimedAction logger )
  {
    super( user, logger );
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
}
