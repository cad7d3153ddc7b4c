package com.tormerel.core.util;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Methods return a normally distributed integer value that is derived from a base value and changed by a peak distance
 * (in percent). e.g. baseValue = 500, peakDistance=10% The generated numbers follow a bell curve that has its peak at
 * the 500 and distributes right and left from there valid results in the range of 450 <= result <= 550
 */
public class JitteredValue {

    private static final int MAX_ATTEMPTS = 2;
    private final long base;
    private final long spread;
    private final Random random;

    /**
     * The spread is half the percent: base 500 at 10% gives 500*10/200 = 25, and integer division
     * cuts off any remainder.
     */
    public JitteredValue(long baseValue, int peakDistanceInPercentUp) {
        this.base = baseValue;
        this.spread = baseValue * peakDistanceInPercentUp / 200;
        this.random = new Random();
    }

    public long nextJitteredValue() {
        double coefficient = 1d;
        // Up to three draws are made; if all of them are beyond ±2, the coefficient becomes 1.
        for (int attempts = 0; attempts < (MAX_ATTEMPTS + 1); ++attempts) {
            coefficient = random.nextGaussian();
            if (Math.abs(coefficient) > MAX_ATTEMPTS) {
                coefficient = 1d;
            } else {
                break;
            }
        }
        BigDecimal bigSpread = new BigDecimal(spread);
        BigDecimal multiplier = BigDecimal.valueOf(coefficient);
        // The result lies within base ± 2*spread, here 450..550; longValue cuts off the fraction
        // toward zero.
        return base + bigSpread.multiply(multiplier).longValue();
    }

}
