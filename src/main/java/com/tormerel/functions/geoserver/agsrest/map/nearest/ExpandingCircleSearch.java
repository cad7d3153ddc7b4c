package com.tormerel.functions.geoserver.agsrest.map.nearest;

import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollCircle;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;

/**
 * Used to configure a strategy how to perform a distance search {@link NearestFeatureFinder}.
 * <p>
 * Search starts at a relativley small circle and expands it till a defined limit.
 * </p>
 */
public class ExpandingCircleSearch {

  private final IPointColl geometry;

  /**
   * Default limit used when setRadius was never called, or was given a value of zero or less.
   */
  private static final ILength initialRadius = Lengths.create( 100.0, LengthUnits.METER );

  /**
   * The ratio in which {@link #step} is initialized.
   */
  private static final double radiusRatio = 0.25d;

  /**
   * -1 marks that no limit has been set yet; ensureInitialized replaces it lazily.
   */
  private double radius = -1d;

  private double step;

  public ExpandingCircleSearch( final IPointColl geometry ) {
    this.geometry = geometry;
  }

  /**
   * Sets a radius limit for the search.
   * <p>
   * If no radius is defined, a limit of 100 meters is used.
   * </p>
   *
   * @return self reference
   */
  public ExpandingCircleSearch setRadius( final ILength radius ) {
    // The value is read in the display length unit, so it is in meters only when that unit is
    // meters.
    this.radius = toMeters( radius );
    // The first circle uses a quarter of the limit. For example, a limit of 100 gives circles of
    // 25, 50 and 100, and then null.
    this.step = this.radius * radiusRatio;
    return this;
  }

  private static double toMeters( final ILength value ) {
    return value.getValue( PrintDisplayHolder.getDisplay().getLengthUnit() );
  }

  public IPointColl getGeometry() {
    return this.geometry;
  }

  /**
   * Returns the next heightened area to be checked for search.
   *
   * @return the next circle enlarging the most previously searched area or {@code null} if the radius limit is exceeded.
   */
  public PointCollCircle nextCircle() {
    ensureInitialized();

    PointCollCircle result = null;
    // The step doubles after each circle, so the last circle returned is at most the limit. It
    // reaches the limit exactly only when the limit is a power-of-two multiple of the first step.
    if( this.step <= this.radius ) {
      // Circles are centred on the label point of the reference geometry, in its spatial
      // reference.
      result = new PointCollCircle( getGeometry().getLabelpoint(),
          this.step, getGeometry().getSpatialReference() );

      this.step *= 2d;
    }

    return result;
  }

  private void ensureInitialized() {
    if( this.radius <= 0d ) {
      this.radius = toMeters( initialRadius );
      this.step = this.radius * radiusRatio;
    }
  }
}
