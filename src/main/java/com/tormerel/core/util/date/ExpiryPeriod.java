/*
 * Fixed durations in milliseconds that Expiration adds to a start instant; NONE is negative, so
 * its expiry falls just before the start.
 */
package com.tormerel.core.util.date;

public enum ExpiryPeriod {
    NONE(-1L),
    THREE_MINUTES(180000L),
    QUARTER_HOUR(900000L),
    ONE_HOUR(3600000L),
    TWO_HOURS(7200000L),
    ONE_DAY(86400000L),
    UNLIMITED(315360000000L);

    private final long millis;

    private ExpiryPeriod(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
