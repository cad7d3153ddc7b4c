/*
 * Base for map items that are identified by their name. The name is returned as the id, and the
 * description is kept as given. getLayerOptions builds a LocationMarker from the subclass's
 * getGeometry and the given symbol.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

public abstract class AbstractNamedMapItem implements FeatureDescription {
  private final String name;
  private final String description;

  public AbstractNamedMapItem(final String name, final String description) {
    this.name = name;
    this.description = description;
  }

  @Override
  public final String getId() {
    return name;
  }

  @Override
  public final String getDescription() {
    return description;
  }

  @Override
  public final LocationMarker getLayerOptions(final ResolvableSymbol<?, ?> symbol) {
    return new LocationMarker(getGeometry(), symbol);
  }
}
