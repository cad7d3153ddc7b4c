/*
 * Classifies slider values as numeric, date or string and links each one to a generic field type.
 * It also converts concrete and generic types into this enum and maps each constant by name to its
 * GUI counterpart.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Range_Slider_Value_Type;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.EConcreteType;

public enum ValueType2 {
    NUMERIC(EGenericType.NUMBER_FLOATING),
    DATE(EGenericType.DATE),
    STRING(EGenericType.STRING)

    ;

    /**
     * Set only in the constructor.
     */
    private EGenericType genericType;

    ValueType2(EGenericType genericType) {
        this.genericType = genericType;
    }

    public static ValueType2 fromConcreteType(EConcreteType concreteType) {
        // A null concrete type is rejected here instead of failing inside getGenericType().
        if (concreteType == null) {
            throw UncheckedException.ns("unexpected enum value for the EConcreteType type: '" + concreteType + "' is not supported.");
        }
        return fromGenericType(concreteType.getGenericType());
    }

    public static ValueType2 fromGenericType(EGenericType genericType) {
        // A null genericType makes the enum switch throw NullPointerException before any case is
        // reached.
        switch (genericType) {
            case NUMBER_FIXED:
            case NUMBER_FLOATING:
                // Both number kinds collapse to NUMERIC, so the mapping does not round-trip:
                // NUMBER_FIXED gives NUMERIC, whose getGenericType() is NUMBER_FLOATING.
                return NUMERIC;
            case DATE:
                return DATE;
            case STRING:
                return STRING;
            default:
                throw UncheckedException.ns("unexpected enum value for the EGenericType type: '" + genericType + "' is not supported.");
        }
    }

    public EGenericType getGenericType() {
        return genericType;
    }

    /**
     * Only NUMERIC and DATE support ordering; STRING does not.
     */
    public boolean isComparable() {
        switch (this) {
            case NUMERIC:
            case DATE:
                return true;
            case STRING:
                return false;
            default:
                throw UncheckedException.ns("unexpected enum value for the EValueType type: '" + this + "' is not supported.");
        }
    }

    public Enum_Gui5_Range_Slider_Value_Type toGuiValueType() {
        // Relies on the GUI enum having constants named NUMERIC, DATE and STRING.
        return Enum_Gui5_Range_Slider_Value_Type.valueOf(name());
    }
}
