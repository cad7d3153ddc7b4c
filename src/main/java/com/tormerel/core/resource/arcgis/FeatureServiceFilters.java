/*
 * Static factories for the two feature service edit layer filters. One checks layers against a
 * user token and the other against an authorization identity, and each hands the logger to its
 * filter.
 */
package com.tormerel.core.resource.arcgis;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;

public class FeatureServiceFilters
{
  private FeatureServiceFilters()
  {
  }

  public static ResourceFilter<FeatureServiceEditLayer> forToken( IUserToken token, TimedAction logger )
  {
    // The returned filter only adds its resource class to its AbstractLayerAuthorizer base.
    return new FeatureServiceTokenResource( token, logger );
  }

  public static ResourceFilter<FeatureServiceEditLayer> forAuthorization( AuthorizationIdentity auth, TimedAction logger )
  {
    return new FeatureServiceResource( auth, logger );
  }
}
