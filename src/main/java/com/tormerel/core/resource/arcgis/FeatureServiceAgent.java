/*
 * Defines the agent for feature service edit layers. It reports its own interface as its class
 * type, and both list accessors forward to getResources, so all three return the same layers.
 */
package com.tormerel.core.resource.arcgis;

import com.tormerel.core.resource.ResourceFilter;

import com.tormerel.core.layers.auth.LayerAuthorizerSource;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;

public interface FeatureServiceAgent extends LayerAuthorizerSource<FeatureServiceEditLayer, FeatureServiceAgent>
{
  @Override
  default Class<FeatureServiceAgent> getClassType()
  {
    return FeatureServiceAgent.class;
  }


  /** Same as {@link #getResources()}: every feature service edit layer. */
  default java.util.List<FeatureServiceEditLayer> getLayers()
  {
    return getResources();
  }

  /** Same as {@link #getResources()}. */
  default java.util.List<FeatureServiceEditLayer> getFeatureServiceLayers()
  {
    return getResources();
  }
}
