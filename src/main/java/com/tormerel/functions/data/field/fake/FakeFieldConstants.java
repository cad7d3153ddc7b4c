/*
 * Holds the shared synthetic field instances and a set of their names for recognising them by
 * column name. FakeField equality is by identity, so code must compare against these exact
 * instances, or use isFakeFieldName when only a name is at hand.
 */
package com.tormerel.functions.data.field.fake;

import com.tormerel.comm.fields.EGenericType;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FakeFieldConstants {

    private FakeFieldConstants() {
        // no instances
    }

    /**
     * Reuses the singleton, so the name set and other callers see the same instance.
     */
    public static final NumberedSkField NUMBERED_SK_FIELD = NumberedSkField.getInstance();
    /**
     * The identifiers match FakeField.RESULT_FIELD and ALTERNATE_RESULT_FIELD, but these are
     * separate instances, so equals between them is false while their names match.
     */
    public static final FakeField LABEL_POINT_FIELD = new FakeField("SynerGIS_Labelpoint", null, EGenericType.NUMBER_FIXED);
    public static final FakeField FREE_LABEL_POINT_FIELD = new FakeField("SynerGIS_Freelabelpoint", null, EGenericType.NUMBER_FIXED);
    public static final FakeField ENVELOPE_FIELD = new FakeField("SynerGIS_Envelope", null, EGenericType.NUMBER_FIXED);
    public static final FakeField FROM_FIELD = new BetweenField("m_from", "RESULT.FIELD.FROM", false);
    public static final FakeField TO_FIELD = new BetweenField("m_to", "RESULT.FIELD.TO", false);
    public static final FakeField MIN_FIELD = new FakeField("m_min", null, EGenericType.NUMBER_FLOATING);
    public static final FakeField MAX_FIELD = new FakeField("m_max", null, EGenericType.NUMBER_FLOATING);
    public static final FakeField BETWEEN_FIELD = new BetweenField("m_between", "SEARCH.FIELD.M_COLUMN", false);
    public static final FakeField SOURCE_FID_COLUMN_FIELD = new FakeField("SynerGIS_Source_FID_Column", null, EGenericType.STRING);

    /**
     * Built from getName, which returns the identifier. The distance and centroid fields are not
     * listed, so isFakeFieldName returns false for their names.
     */
    private static final Set<String> FAKE_FIELD_NAMES = Stream.of(
            NUMBERED_SK_FIELD, LABEL_POINT_FIELD, FREE_LABEL_POINT_FIELD, ENVELOPE_FIELD, FROM_FIELD, TO_FIELD, MIN_FIELD, MAX_FIELD, BETWEEN_FIELD,
            SOURCE_FID_COLUMN_FIELD).map(FakeField::getName).collect(Collectors.toSet());

    /**
     * Exact, case-sensitive match: "m_between" gives true, "M_BETWEEN" gives false.
     */
    public static boolean isFakeFieldName(String name) {
        return FAKE_FIELD_NAMES.contains(name);
    }

}
