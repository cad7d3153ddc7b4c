/*
 * Single shared instance of the generated distance column, a floating-point synthetic field that
 * is kept out of search.
 */
package com.tormerel.functions.data.field.fake;

import com.tormerel.comm.fields.EGenericType;

/**
 * denotes the generated distance field
 */
public class DistanceField extends FakeField {
    private static DistanceField INSTANCE = new DistanceField();

    /**
     * Private so that getInstance is the only source of this field, which keeps identity-based
     * equals in FakeField consistent.
     */
    private DistanceField() {
        super("SynerGIS_DK", "RESULT.DISTANCE_COL.CAPTION", EGenericType.NUMBER_FLOATING);
    }

    public static DistanceField getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

}
