package com.tormerel.functions.data.field.fake;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.unit.EAngleUnit;
import com.tormerel.unit.EAngularReference;

/**
 * The angle of the nearest segment of a feature, written to a field when a feature is assigned by
 * topology. The angle is measured in degrees from the configured reference.
 */
public class AngleFakeField extends FakeField {

    private final EAngularReference reference;

    public AngleFakeField(final EAngularReference reference) {
        super("SynerGIS_Angle", null, EGenericType.NUMBER_FLOATING);
        this.reference = reference;
    }

    /**
     * @return where the angle starts and which way it turns
     */
    public EAngularReference getAngularReference() {
        return reference;
    }

    /**
     * @return the unit the angle is written in: degrees
     */
    public EAngleUnit getAngleUnit() {
        return EAngleUnit.DEG;
    }
}
