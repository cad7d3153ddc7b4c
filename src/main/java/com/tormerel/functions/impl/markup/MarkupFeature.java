package com.tormerel.functions.impl.markup;

import com.tormerel.functions.impl.marker.Marker;

import java.util.Objects;
import java.util.Optional;

/**
 * A feature drawn as markup on the map: its graphic and an optional tag graphic beside it.
 */
public class MarkupFeature implements Feature2 {

  private final Marker<?> featureGraphic;
  private final Marker<?> tagGraphic;

  public MarkupFeature(final Marker<?> featureGraphic, final Marker<?> tagGraphic) {
    this.featureGraphic = Objects.requireNonNull(featureGraphic, "featureGraphic");
    this.tagGraphic = tagGraphic;
  }

  @Override
  public Marker<?> getFeatureGraphic() {
    return featureGraphic;
  }

  @Override
  public Optional<Marker<?>> getTagGraphic() {
    return Optional.ofNullable(tagGraphic);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[featureGraphic=" + featureGraphic + ", tagGraphic=" + tagGraphic + "]";
  }
}
