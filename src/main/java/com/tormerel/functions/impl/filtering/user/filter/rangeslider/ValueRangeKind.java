/*
 * Names the four ways a slider's value range can be configured, each with a label that names its
 * config element. The factory methods inspect a config and pick the kind from whichever
 * sub-element is present.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.core.config.project.RANGE_SLIDER_VALUE_RANGE_Config;
import com.tormerel.core.config.project.RANGE_SLIDER_WMTS_VALUE_RANGE_Config;

public enum ValueRangeKind {
    FIXED_VALUE_LIST("Manually configured Value list (VALUE_RANGE_FIXED)"),
    NUMERIC_VALUES("Numeric Value Range (VALUE_RANGE_NUMERIC)"),
    DATE_VALUES("Date value range (VALUE_RANGE_DATE)"),
    UNIQUE_VALUES("Automatically generated value list (VALUE_RANGE_UNIQUE)")

    ;

    private final String label;

    ValueRangeKind(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * A null config causes a NullPointerException on the first getter.
     */
    public static ValueRangeKind fromValueRangeConfig(RANGE_SLIDER_VALUE_RANGE_Config config) {
        // The checks run in a fixed order and the first non-null element wins, so a config with
        // both FIXED and NUMERIC set yields FIXED_VALUE_LIST; with none set the result is null.
        ValueRangeKind valueRangeKind = null;
        if (config.getVALUE_RANGE_FIXED() != null) {
            valueRangeKind = FIXED_VALUE_LIST;
        } else if (config.getVALUE_RANGE_NUMERIC() != null) {
            valueRangeKind = NUMERIC_VALUES;
        } else if (config.getVALUE_RANGE_DATE() != null) {
            valueRangeKind = DATE_VALUES;
        } else if (config.getVALUE_RANGE_UNIQUE() != null) {
            valueRangeKind = UNIQUE_VALUES;
        }

        return valueRangeKind;
    }

    /**
     * WMTS configs are checked only for a UNIQUE element, so they map to UNIQUE_VALUES or to null.
     */
    public static ValueRangeKind fromWmtsValueRangeConfig(RANGE_SLIDER_WMTS_VALUE_RANGE_Config config) {
        ValueRangeKind valueRangeKind = null;
        if (config.getVALUE_RANGE_UNIQUE() != null) {
            valueRangeKind = UNIQUE_VALUES;
        }

        return valueRangeKind;
    }

    /**
     * Same as {@link #getLabel()}.
     */
    public String getDisplayName() {
        return getLabel();
    }
}
