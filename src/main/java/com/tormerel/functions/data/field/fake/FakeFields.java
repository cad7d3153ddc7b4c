package com.tormerel.functions.data.field.fake;

/**
 * The fake fields the map services fill in query results; see {@link FakeFieldConstants}.
 */
public final class FakeFields {

    /** the measure range of a linear referenced feature */
    public static final FakeField BETWEEN_FIELD = FakeFieldConstants.BETWEEN_FIELD;

    /** the numbered key of a result row */
    public static final NumberedSkField NUMBERED_SK_FIELD = FakeFieldConstants.NUMBERED_SK_FIELD;

    private FakeFields() {
    }
}
