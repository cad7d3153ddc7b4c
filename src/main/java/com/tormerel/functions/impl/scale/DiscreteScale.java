/*
 * Holds one scale denominator with a flag marking it as explicit, and is ordered and compared only
 * by the denominator. equals and hashCode both ignore the flag, so two scales of equal value with
 * different flags count as the same key in hashed collections.
 */
package com.tormerel.functions.impl.scale;

import com.tormerel.core.util.NumberFormatter;

public class DiscreteScale implements Comparable
{
    private final Double value;
    private final boolean explicit;

    public DiscreteScale(final double value, final boolean explicit)
    {
        this.value = value;
        this.explicit = explicit;
    }

    /**
     * @return true if the scale is marked as explicit
     */
    public boolean isExplicit()
    {
        return explicit;
    }

    /**
     * @return configured value
     */
    public double getValue()
    {
        return value;
    }

    public int compareScale(final DiscreteScale o)
    {
        // The order is ascending by value, so sorting places 1000 before 25000.
        if (value >  o.value) return 1;
        if (value <  o.value) return -1;
        return 0;
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

    @Override
    public boolean equals(final Object o)
    {
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        return NumberFormatter.equalsNullSafe(((DiscreteScale) o).getValue(), value);
    }

    @Override
    public String toString()
    {
        // A value of 5000 with the flag set prints as "DiscreteScale 1:5000.0, isExplicit=true]".
        return "DiscreteScale 1:" + value + ", isExplicit=" + explicit + "]";
    }

    @Override
    public int compareTo(Object other)
    {
        return compareScale((DiscreteScale) other);
    }
}
