package com.tormerel.functions.data.field.fake;

/**
 * The label point of a feature, filled by the map services into query results; see
 * {@link FakeFieldConstants#LABEL_POINT_FIELD}.
 */
public final class LabelPointField {

    public static final FakeField LABEL_POINT_FIELD = FakeFieldConstants.LABEL_POINT_FIELD;

    private LabelPointField() {
    }
}
