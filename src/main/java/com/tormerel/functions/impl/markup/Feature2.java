package com.tormerel.functions.impl.markup;

import com.tormerel.functions.impl.marker.Marker;

import java.util.Optional;

/**
 * A feature drawn over the map: its graphic and, optionally, a tag graphic drawn with it.
 */
public interface Feature2 extends TaggedFeatureGraphic {

  /**
   * @return the graphic of the feature, see {@link #getFeatureGraphic()}
   */
  default Marker<?> getMarker() {
    return getFeatureGraphic();
  }

  /**
   * @return the tag graphic, empty without a tag, see {@link #getTagGraphic()}
   */
  default Optional<Marker<?>> getOptionalMarker() {
    return getTagGraphic();
  }
}
