/*
 * Computes the mean and population standard deviation of the area ratios of a list of legend
 * containers, once, in the constructor. An empty list gives NaN for both values.
 */
package com.tormerel.functions.impl.legend;

import java.util.List;

public class LegendStatistics {
   private final double mean;
   private final double stdDev;
   private final int count;

   public LegendStatistics(List<? extends LegendContainer> objects) {
      this.count = objects.size();
      double mean = 0;
      for (LegendContainer o : objects) {
         mean += o.getAreaRatio();
      }

      // With an empty list this is 0 / 0, so the mean, and then the standard deviation, are NaN.
      mean = mean / objects.size();

      double variance = 0;
      for (LegendContainer o : objects) {
         variance += Math.pow(o.getAreaRatio() - mean, 2);
      }

      // Divides by n, not n - 1. For example, ratios 0.2 and 0.4 give a mean of 0.3 and a standard
      // deviation of 0.1.
      double stdDev = Math.sqrt(variance / objects.size());

      this.mean = mean;
      this.stdDev = stdDev;
   }

   public int getCount() {
      return count;
   }

   public double getMean() {
      return mean;
   }

   public double getStdDev() {
      return stdDev;
   }
}
