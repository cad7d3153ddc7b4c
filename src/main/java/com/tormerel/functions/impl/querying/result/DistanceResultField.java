/*
 * Result field for the synthetic distance column. It wraps one shared DistanceField instance, has
 * no query config, and has a fixed name. The display name appends the unit label in parentheses,
 * so a unit labelled "km" yields the field's display name followed by "(km)".
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.functions.data.field.fake.DistanceField;
import com.tormerel.unit.ILengthUnit;

public class DistanceResultField extends BaseResultField<RESULTFIELD_Config> {

    public static final String DISTANCE_COLUMN_NAME = "DISTANCE";
    private final ILengthUnit unit;
    /**
     * Shared statically so that ResultQueryView can sort by this same field instance.
     */
    public static final DistanceField distanceField = DistanceField.getInstance();

    DistanceResultField(ILengthUnit unit) {
        super(distanceField, null);
        this.unit = unit;
    }

    @Override
    public String getDisplayName() {
        return distanceField.getDisplayName() + "(" + unit.getLabel() + ")";
    }

    @Override
    public String getName() {
        return DISTANCE_COLUMN_NAME;
    }

}
