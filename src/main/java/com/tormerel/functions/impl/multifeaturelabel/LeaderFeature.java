/*
 * Wraps a feature as a label candidate. Data reads, evaluation, the identifier and the description
 * all pass through to the wrapped feature. The point chosen for the leader line and that point's
 * distance are kept alongside it. The BY_DISTANCE comparator orders these wrappers first by
 * distance and then by the wrapped feature's identifier.
 */
package com.tormerel.functions.impl.multifeaturelabel;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.clickpoint.ClickPoint;

import java.util.Comparator;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LeaderFeature implements FeatureGeometryProvider {

  private FeatureGeometryProvider feature;
  private ClickPoint leaderLine;
  /**
   * Used only for ordering by BY_DISTANCE; comparing a null distance throws NullPointerException.
   */
  private Double distance;

  public LeaderFeature(final FeatureGeometryProvider feature, final ClickPoint leaderLine,
      final Double distance) {
    this.feature = feature;
    this.leaderLine = leaderLine;
    this.distance = distance;
  }

  /**
   * @return the point on the polyline nearest to the feature
   */
  public ClickPoint getLeaderLine() {
    return leaderLine;
  }

  public Double getDistance() {
    return distance;
  }

  @Override
  public Object readValue(final DataColumn column) {
    return feature.readValue(column);
  }

  @Override
  public Object evaluate(final DataColumn column) {
    return feature.evaluate(column);
  }

  @Override
  public String getIdentifier() {
    return feature.getIdentifier();
  }

  @Override
  public FeatureDescription getFeatureDescription() {
    return feature.getFeatureDescription();
  }

  @Override
  public String toString() {
    ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    b.append("feature", feature.toString());
    // The distance is not part of this text.
    b.append("leader line point", leaderLine.toString());
    return b.toString();
  }

  /**
   * Sorts by ascending distance. Equal distances fall back to the identifier strings, so two
   * features at 5.0 with identifiers "b" and "a" sort "a" first.
   */
  public static Comparator<? super LeaderFeature> BY_DISTANCE = new Comparator<LeaderFeature>() {

    public int compareLeaders(LeaderFeature o1, LeaderFeature o2) {
      int result = o1.getDistance().compareTo(o2.getDistance());
      if (result == 0) {
        return o1.feature.getIdentifier().compareTo(o2.feature.getIdentifier());
      }
      return result;
    }

    @Override
    public int compare(LeaderFeature o1, LeaderFeature o2) {
      return compareLeaders(o1, o2);
    }
  };
}
