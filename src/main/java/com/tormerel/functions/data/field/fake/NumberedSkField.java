/*
 * Shared single instance of the numbered fixed-point result column, which is never offered for
 * search.
 */
package com.tormerel.functions.data.field.fake;

import com.tormerel.comm.fields.EGenericType;

/**
 * the (fake) numbered SK field
 */
public class NumberedSkField extends FakeField {
    private static final String SK_IDENTIFIER = "SynerGIS_SK";

    /**
     * Created when the class loads. The private constructor keeps it the only instance, which
     * identity-based equals relies on.
     */
    private static NumberedSkField INSTANCE = new NumberedSkField();

    private NumberedSkField() {
        super(SK_IDENTIFIER, "RESULT.NUMBERED_COL.CAPTION", EGenericType.NUMBER_FIXED);
    }

    public static NumberedSkField getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

}
