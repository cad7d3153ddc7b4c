package com.tormerel.functions.geoserver.agsrest.map.layer.geometry.measure;

import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Collections;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

/**
 * Sums up the planar length of a sequence of coordinates.
 */
public class PolylineLengthCollector
      implements Collector<ICoordinate<Double>, PolylineLengthCollector.LengthState, Double> {
  public static final PolylineLengthCollector INSTANCE = new PolylineLengthCollector();

  /**
   * Tracks the first and last coordinate seen so that partial sums can be joined across the gap
   * between them.
   */
  static final class LengthState {
    protected double length;
    protected ICoordinate<Double> first;
    protected ICoordinate<Double> last;
  }

  @Override
  public Set<Characteristics> characteristics() {
    // No characteristics, so the stream keeps encounter order and always calls the finisher; order
    // matters for a path length.
    return Collections.emptySet();
  }

  @Override
  public Supplier<LengthState> supplier() {
    return PolylineLengthCollector.LengthState::new;
  }

  @Override
  public BiConsumer<LengthState, ICoordinate<Double>> accumulator() {
    return (r, t) -> {
      // The first coordinate adds no length; every later one adds its distance to the previous.
      if (r.last == null) {
        r.first = t;
      }
      else {
        r.length += distance(t, r.last);
      }
      r.last = t;
    };
  }

  @Override
  public BinaryOperator<LengthState> combiner() {
    // r1 holds the earlier part of the sequence, so the bridge runs from its last to r2's first
    // coordinate. r2.last is kept as the merged end unless r2 is empty.
    return (r1, r2) -> {
      r2.length += r1.length;
      // If either part is empty, no bridge segment is added.
      if (r1.last != null && r2.first != null) {
        r2.length += distance(r1.last, r2.first);
        r2.first = r1.first;
      }
      else if (r2.first == null) {
        r2.first = r1.first;
        r2.last = r1.last;
      }
      return r2;
    };
  }

  @Override
  public Function<LengthState, Double> finisher() {
    return (r) -> r.length;
  }

  public static double distance(final ICoordinate<Double> sta, final ICoordinate<Double> end) {
    // Planar 2D distance; Z and M are ignored.
    return Math
        .sqrt(Math.pow((end.getX() - sta.getX()), 2) + Math.pow((end.getY() - sta.getY()), 2));
  }
}
