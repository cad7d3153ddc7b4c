package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;

import java.util.List;

/**
 * Child layer of a dynamic service with its style, TOC visibility and thematic renderer.
 */
public interface DynamicLayer<T extends ServiceMarker>  extends ChildLayer<T> {
  @Override
  List<? extends DynamicLayer<T>> getChildLayers();
  FeatureLayerType getStyle();
  @Override
  Type_Dynamic_Layer_Syn getDynamicLayer();
  void setDynamicLayer(Type_Dynamic_Layer_Syn geoserverEntry);
  void setThematicRenderer(ThematicStyleGroup<T> thematicGroup);

  LayerPlacement getRenderer2();

  /**
   * Where the layer is placed among the layers of its map, as {@link #getRenderer2()}.
   */
  default LayerPlacement getRendererMode() {
    return getRenderer2();
  }

  void setVisibleInToc(boolean visible);
  boolean isQueryable();

  boolean isMinimized();

  /**
   * Kept despite being marked unused.
   */
  @SuppressWarnings("unused")
  void refreshLayer();

  /**
   * Does nothing unless overridden.
   */
  default void reset() {
    // empty method by default
  }

  /**
   * Where the layer is inserted into the TOC, as {@link #getRenderer2()}.
   */
  default LayerPlacement getTocInsertPosition() {
    return getRenderer2();
  }

  /**
   * @return the length unit of the map service the layer belongs to
   */
  com.tormerel.unit.ILengthUnit getLengthUnit();

  /**
   * @return the thematic styles of the layer
   */
  ThematicStyleGroup<T> getThematicConfig();

  /**
   * The thematic styles of the layer, as {@link #getThematicConfig()}.
   */
  default ThematicStyleGroup<T> getStyleGroup() {
    return getThematicConfig();
  }
}
