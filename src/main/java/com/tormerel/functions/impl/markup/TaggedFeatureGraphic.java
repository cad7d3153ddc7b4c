package com.tormerel.functions.impl.markup;

import com.tormerel.functions.impl.marker.Marker;

import java.util.Optional;

public interface TaggedFeatureGraphic {


  Marker<?> getFeatureGraphic();

  /**
   * Empty when the feature has no tag graphic.
   */
  Optional<Marker<?>> getTagGraphic();

}
