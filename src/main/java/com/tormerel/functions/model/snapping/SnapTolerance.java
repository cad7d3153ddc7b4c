package com.tormerel.functions.model.snapping;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The snap tolerance: how near (in pixels) a position must be to a feature to be snapped to it.
 */
public final class SnapTolerance implements Serializable {
   private static final long serialVersionUID = -1813170313290103473L;

   /** the tolerance used without snap layers, the configured default of 10 */
   public static final SnapTolerance DEFAULT = new SnapTolerance(10.0D);

   private final double value;

   private SnapTolerance(final double value) {
      this.value = value;
   }

   public static SnapTolerance of(final double value) {
      return new SnapTolerance(value);
   }

   public double getTolerance() {
      return value;
   }

   /**
    * @return the tolerance as text without trailing zeros, e.g. "10" or "7.5"
    */
   public String getValue() {
      return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
   }

   /**
    * @return the tolerance as text, see {@link #getValue()}
    */
   public String getName() {
      return getValue();
   }

   @Override
   public boolean equals(final Object o) {
      return o instanceof SnapTolerance && Double.compare(((SnapTolerance) o).value, value) == 0;
   }

   @Override
   public int hashCode() {
      return Double.hashCode(value);
   }

   @Override
   public String toString() {
      return getValue();
   }
}
