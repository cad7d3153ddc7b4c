/*
 * Represents a moment as a start instant plus a fixed ExpiryPeriod, and compares, hashes and
 * orders instances only by that derived expiry instant. Instances are immutable and come from the
 * two static factories; toString prints the expiry in UTC.
 */
package com.tormerel.core.util.date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public final class Expiration implements Comparable<Expiration> {
    private final long startMillis;
    private final ExpiryPeriod period;

    private Expiration(long startMillis, ExpiryPeriod period) {
        this.startMillis = startMillis;
        this.period = period;
    }

    public static Expiration ofNow(ExpiryPeriod period) {
        return of(System.currentTimeMillis(), period);
    }

    public static Expiration of(long start, ExpiryPeriod period) {
        return new Expiration(start, period);
    }

    public boolean isUnlimited() {
        return this.period == ExpiryPeriod.UNLIMITED;
    }

    /**
     * True when the expiry lies strictly before the given epoch milliseconds; with NONE the expiry
     * is start minus one, so expiresBefore(start) is true.
     */
    public boolean expiresBefore(long other) {
        return getExpiryMillis() < other;
    }

    private long getExpiryMillis() {
        return startMillis + period.getMillis();
    }

    public int hashCode() {
        int factor = 31;
        int result = 1;
        return 31 * result + (int)(getExpiryMillis() ^ getExpiryMillis() >>> 32);
    }

    /**
     * Instances with different starts and periods are equal when their sums match, which keeps
     * equals consistent with hashCode and compareTo.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            Expiration other = (Expiration)obj;
            return this.getExpiryMillis() == other.getExpiryMillis();
        } else {
            return false;
        }
    }

    public int compareWith(Expiration o) {
        return Long.compare(getExpiryMillis(), o.getExpiryMillis());
    }

    public String toString() {
        DateTime exp = new DateTime(getExpiryMillis(), DateTimeZone.UTC);
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss,SSS").print(exp);
    }

    @Override
    public int compareTo(Expiration o) {
        return compareWith(o);
    }
}
