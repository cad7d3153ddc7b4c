package com.tormerel.functions.impl.markup;

import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.markup.style.polygon.PolygonStyle;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * A geometry shown as an extra feature of a query result (e.g. the queried line and its buffer),
 * drawn with a symbol and without a tag.
 */
public class FeatureDisplay extends MarkupFeature {

  private FeatureDisplay(final IPointColl geometry, final ResolvableSymbol<?, ?> symbol) {
    super(new LocationMarker(geometry, symbol), null);
  }

  /**
   * @return the display of the geometry drawn as a line
   */
  public static FeatureDisplay withLineSymbol(final IPointColl geometry, final SimpleLineSymbol symbol) {
    return new FeatureDisplay(geometry, symbol);
  }

  /**
   * @return the display of the geometry drawn as a polygon
   */
  public static FeatureDisplay withPolygonStyle(final IPointColl geometry, final PolygonStyle<?> style) {
    return new FeatureDisplay(geometry, style);
  }
}
