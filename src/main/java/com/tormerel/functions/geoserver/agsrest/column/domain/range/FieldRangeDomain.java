package com.tormerel.functions.geoserver.agsrest.column.domain.range;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang3.Range;

/**
 * The range domain of a field as the service describes it: its name and the values between its
 * minimum and its maximum.
 */
public class FieldRangeDomain implements RangeDomain {

    private final String name;
    private final Range<Double> range;

    public FieldRangeDomain(final String name, final double minimum, final double maximum) {
        this.name = name;
        this.range = Range.between(minimum, maximum);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Range<Double> getRange() {
        return range;
    }

    /**
     * A pure range names none of its values.
     */
    @Override
    public Map<String, String> getCodedValues() {
        return Collections.emptyMap();
    }

    @Override
    public String toString() {
        return name + " " + range;
    }
}
