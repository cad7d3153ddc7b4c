/*
 * Presents a raster-backed descriptor as a map layer of raster type. Extent and legend queries go
 * to a raster layer object that the constructor builds once from the descriptor's map service
 * configuration and the matched map server. The layer reports itself as neither composite nor
 * editable, and its table-of-contents view is a handle that wraps the layer itself.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.functions.geoserver.FeatureLayerType;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;

public class RasterLayer extends AbstractLayer<ServiceVariantF> {

  private final Type_Dynamic_Layer_Syn dynamicLayer;

  /**
   * Delegates the actual implementation of the RasterLayer.
   */
  private final com.tormerel.functions.geoserver.agsrest.map.layers.RasterLayer delegate;

  protected RasterLayer(final LayerDescriptor<ServiceVariantF> ld, final Layer_Mapserver mapServer) {
    super(ld);

    // A dynamic layer is kept only when the descriptor holds exactly one. With zero or several the
    // field stays null, and getDynamicLayer then returns null.
    dynamicLayer = ld.getDynamicLayers().size() == 1 ? ld.getDynamicLayers().get(0) : null;

    // The descriptor's config is cast to AbstractMapService, so a config of any other type fails
    // here with a ClassCastException.
    this.delegate = com.tormerel.functions.geoserver.agsrest.map.layers.RasterLayer.create(
        DefaultServiceFactory.INSTANCE.createMapServiceFromConfig((AbstractMapService) getMapServiceConfig()), mapServer, null);
  }

  @Override
  public EnvelopeSyn getExtent(ISpatialReference sr) {
    return delegate.getExtent(sr);
  }

  @Override
  public TocSubGroup<ServiceVariantF> createView(final MapDocument<ServiceVariantF> mapDocument) {
    return new LayerHandle(this);
  }

  @Override
  public Layer_Type_List getType() {
    return Layer_Type_List.RASTER;
  }

  @Override
  public boolean isComposite() {
    return false;
  }

  @Override
  public boolean isFeatureEditLayer() {
    return false;
  }

  @Override
  public Type_Dynamic_Layer_Syn getDynamicLayer() {
    return dynamicLayer;
  }

  @Override
  public FeatureLayerType getFeatureLayerType() {
    return FeatureLayerType.LYR_RASTER;
  }

  @Override
  public MapLayerLegend getRenderer() {
    return delegate.getRenderer();
  }

  /**
   * The kind of the layer, as {@link #getFeatureLayerType()}.
   */
  @Override
  public FeatureLayerType getLayerType() {
    return getFeatureLayerType();
  }
}
