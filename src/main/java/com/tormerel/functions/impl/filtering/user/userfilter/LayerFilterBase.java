package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.functions.data.layer.user.UserLayer;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayerFilterBase implements LayerProvider, com.tormerel.functions.impl.filtering.user.layer.FilterLayerReference
{
  private final UserLayer<?,?> layer;

  /** Creates a new {@link LayerFilterBase} instance
   *
   * @param uLayer The {@link UserLayer} this filter is bound to */
  protected LayerFilterBase(UserLayer<?,?> uLayer)
  { layer = uLayer; }

  @Override public UserLayer<?,?> getLayer() { return layer; }

  /**
   * Prints only the bound layer, e.g. "LayerFilterBase[layer]".
   */
  @Override public String toString()
  { ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    b.append(layer);
    return b.toString(); }
}
