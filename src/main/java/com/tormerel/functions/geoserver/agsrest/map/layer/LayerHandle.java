/*
 * A map layer handle over a RasterLayer. Every accessor that exposes the underlying layer casts
 * the service layer held by MapLayerBase to RasterLayer. Each copy-producing method returns a new
 * handle made by the copy constructor.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

public class LayerHandle extends MapLayerBase<ServiceVariantF> {

  protected LayerHandle(LayerHandle original) {
    super(original);
  }

  public LayerHandle(RasterLayer layer) {
    super(layer);
  }

  /**
   * createView, getParentNode and createCopy each return a fresh copy rather than this instance.
   */
  public LayerHandle copy() {
    return new LayerHandle(this);
  }

  @Override
  public TocSubGroup createView() {
    return copy();
  }

  @Override
  public MapLayer asMapLayer() {
    return getRasterLayer();
  }

  @Override
  public ChildLayer asChildLayer() {
    return getRasterLayer();
  }

  public RasterLayer getRasterLayer() {
    // The cast relies on the base layer being a RasterLayer, which the public constructor takes as
    // its only argument.
    return (RasterLayer) super.getServiceLayer();
  }

  @Override
  public TocNode getParentNode() {
    return copy();
  }

  @Override
  public IObjectCopy createCopy() {
    return copy();
  }

  @Override
  public AbstractLayer getServiceLayer() {
    return getRasterLayer();
  }

  @Override
  public AResourceLayer getResourceLayer() {
    return getRasterLayer();
  }

}
