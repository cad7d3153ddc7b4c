/*
 * Pairs a feature's graphic with an optional tag graphic. The static factories build the feature
 * graphic either directly from a point collection and a symbol, or from a feature description's
 * layer options for that symbol. Only fromGeoserverWithTag and the three-argument create attach a
 * tag. The constructor rejects a null feature graphic, while the tag may be null and is then
 * exposed as an empty Optional.
 */
package com.tormerel.functions.impl.markup;

import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FeatureDisplayFactory implements Feature2 {

  private final LocationMarker featureGraphic;
  private Marker<?> tagGraphic;

  private FeatureDisplayFactory(LocationMarker featureGraphic, Marker<?> tagGraphic) {
    this.featureGraphic = Objects.requireNonNull(featureGraphic, "featureGraphic");
    this.tagGraphic = tagGraphic;
  }

  public static FeatureDisplayFactory fromPointColl(IPointColl coll, ResolvableSymbol<?, ?> symbol) {
    return new FeatureDisplayFactory(new LocationMarker(coll, symbol), null);
  }

  public static FeatureDisplayFactory fromGeoserver(FeatureDescription description, ResolvableSymbol<?, ?> symbol) {
    // Fails with a NullPointerException if the description yields no layer options, because the
    // constructor requires a feature graphic.
    return new FeatureDisplayFactory(description.getLayerOptions(symbol), null);
  }

  public static FeatureDisplayFactory fromGeoserverWithTag(FeatureDescription description, ResolvableSymbol<?, ?> symbol,
      Marker<?> tagGraphic) {
    return new FeatureDisplayFactory(description.getLayerOptions(symbol), tagGraphic);
  }

  /**
   * @return the display of a described feature with the symbol, see {@link #fromGeoserver}
   */
  public static FeatureDisplayFactory create(FeatureDescription description, ResolvableSymbol<?, ?> symbol) {
    return fromGeoserver(description, symbol);
  }

  /**
   * @return the display of a described feature with the symbol and a tag graphic, see
   *         {@link #fromGeoserverWithTag}
   */
  public static FeatureDisplayFactory create(FeatureDescription description, ResolvableSymbol<?, ?> symbol,
      Marker<?> tagGraphic) {
    return fromGeoserverWithTag(description, symbol, tagGraphic);
  }

  /**
   * @return the graphic of the feature
   */
  public Marker<?> build() {
    // Returns only the feature graphic; the tag, if there is one, is reached through
    // getTagGraphic.
    return featureGraphic;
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
    final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    // Starts with Object's class name and hash code, then lists both graphics on separate lines.
    toStringBuilder.appendSuper(super.toString());
    toStringBuilder.append("featureGraphic", featureGraphic);
    toStringBuilder.append("tagGraphic", tagGraphic);
    return toStringBuilder.toString();
  }

}
