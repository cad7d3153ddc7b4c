/*
 * Fallback layer with no dynamic layer and no feature layer type: both getters return null, and so
 * does getLayerType, which delegates to getFeatureLayerType. Its view is a ServiceLayer that wraps
 * the layer, and it is never composite or editable.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.functions.geoserver.FeatureLayerType;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

public class UntypedLayer extends AbstractLayer<ServiceVariantF> {

  protected UntypedLayer(final LayerDescriptor<ServiceVariantF> ld) {
    super(ld);
  }

  @Override
  public TocSubGroup<ServiceVariantF> createView(final MapDocument<ServiceVariantF> mapDocument) {
    return new ServiceLayer(this);
  }

  @Override
  public Type_Dynamic_Layer_Syn getDynamicLayer() {
    return null;
  }

  @Override
  public FeatureLayerType getFeatureLayerType() {
    return null;
  }

  @Override
  public Layer_Type_List getType() {
    return Layer_Type_List.UNTYPED;
  }

  @Override
  public boolean isComposite() {
    return false;
  }

  @Override
  public boolean isFeatureEditLayer() {
    return false;
  }

  /**
   * The kind of the layer, as {@link #getFeatureLayerType()}.
   */
  @Override
  public FeatureLayerType getLayerType() {
    return getFeatureLayerType();
  }
}
