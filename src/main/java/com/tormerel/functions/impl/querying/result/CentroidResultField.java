/*
 * Result field for a synthetic centroid column: it wraps a new CentroidColumnField, has no query
 * config, and always reports the fixed name below.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.functions.data.field.fake.CentroidColumnField;

public class CentroidResultField extends BaseResultField<RESULTFIELD_Config> {

    public static final String CENTROID_COLUMN_NAME = "CENTROID_COLUMN";

    CentroidResultField() {
        super(new CentroidColumnField(), null);
    }

    @Override
    public String getName() {
        return CENTROID_COLUMN_NAME;
    }

}
