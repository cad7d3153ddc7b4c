/*
 * Holds a transparency as a fraction from 0 (opaque) to 1 (transparent), with a separate UNSET
 * marker. Instances are made by fraction or by percentage from 0 to 100, and read back as a
 * clamped fraction, a percentage or an opacity. UNSET stores -1, which the getters clamp to 0;
 * equality and hashing compare the raw stored bits.
 */
package com.tormerel.functions.geoserver;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class Transparency {
    public static final Transparency UNSET = new Transparency();

    public static final Transparency OPAQUE = new Transparency(0f);

    public static final Transparency TRANSPARENT = new Transparency(1f);

    private final float value;

    private Transparency() {
        // -1 lies outside the valid range, so UNSET never equals any validated transparency.
        this.value = -1f;
    }

    private Transparency(float value) {
        this.value = value;
    }

    public static Transparency ofFloat(float fraction) {
        // Rejects fractions outside 0..1 with IllegalArgumentException.
        validateFraction(fraction);
        return new Transparency(fraction);
    }

    public static Transparency ofBigInteger(BigInteger percentage) {
        if (percentage == null) {
            // Null yields the UNSET singleton.
            return UNSET;
        }
        validatePercentage(percentage.intValue());
        // For example, 25 gives 0.25f.
        return new Transparency((float) percentage.intValue() / 100);
    }

    /**
     * The transparency of the given percentage, as {@link #ofBigInteger(BigInteger)}.
     */
    public static Transparency of(BigInteger percentage) {
        return ofBigInteger(percentage);
    }

    /**
     * The transparency of the given percentage, as {@link #ofInteger(Integer)}.
     */
    public static Transparency ofBigInteger(Integer percentage) {
        return ofInteger(percentage);
    }

    public static Transparency ofInteger(Integer percentage) {
        if (percentage == null) {
            return UNSET;
        }
        validatePercentage(percentage);
        return new Transparency((float) percentage / 100);
    }

    public float getTransparency() {
        // Clamps to 0..1, so UNSET reads as 0.
        return Math.min(Math.max(value, 0f), 1f);
    }

    public BigInteger getPercentage() {
        // For example, 0.25 gives 25; UNSET gives 0.
        return BigDecimal.valueOf(getTransparency() * 100).toBigInteger();
    }

    /**
     * The transparency in percent, as {@link #getPercentage()}.
     */
    public BigInteger getValue() {
        return getPercentage();
    }

    private static void validateFraction(float fraction) {
        if (fraction < 0f || fraction > 1f) {
            throw new IllegalArgumentException("Transparency out of range <0,1> : " + fraction);
        }
    }

    private static void validatePercentage(Integer percentage) {
        // Checks the range 0..100 inclusive, so 100 is fully transparent.
        if (percentage < 0 || percentage > 100) {
            throw new IllegalArgumentException("Transparency out of range <0,100> : " + percentage);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 13;
        result = prime * result + Float.floatToIntBits(value);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Transparency other = (Transparency) obj;
        // Compares float bits, so equality follows the stored value exactly.
        return Float.floatToIntBits(value) == Float.floatToIntBits(other.value);
    }

    @Override
    public String toString() {
        return "Transparency is " + value;
    }

    public Double getOpacity() {
        // Compares by identity: only the UNSET singleton gives full opacity.
        if (this == UNSET) {
            return 1.0;
        } else {
            // Goes through the float's string form, so 0.25 gives 0.75 as a double without float
            // widening digits.
            return Double.valueOf(String.valueOf((1.0f - this.value)));
        }
    }
}
