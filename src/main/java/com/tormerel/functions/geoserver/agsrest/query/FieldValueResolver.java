/*
 * Supplies values for special column names that are computed from a feature rather than read from
 * its attributes. Every other column gets null.
 */
package com.tormerel.functions.geoserver.agsrest.query;

import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.CoordFormat;

class FieldValueResolver {

    private static final int NO_INDEX = -1;

    private FieldValueResolver() {
        // Hide utility class constructor
    }

    /**
     * The numbered field returns the object id whatever the column index. The label point,
     * envelope and CENTROID_COLUMN names need an index other than NO_INDEX, else they give null.
     * CENTROID_COLUMN yields the centroid as an XY coordinate string in full format.
     */
    static Object resolveFieldValue(int objectId, ConfigurableColumn<?> ccol, int columnIndex, RestFeatureDescription fd) {
        String colName = ccol.getName();
        if (FakeFieldConstants.NUMBERED_SK_FIELD.getName().equals(colName)) {
            return objectId;
        } else if (FakeFieldConstants.LABEL_POINT_FIELD.getName().equals(colName) && columnIndex != NO_INDEX) {
            return fd.getCentroid();
        } else if (FakeFieldConstants.ENVELOPE_FIELD.getName().equals(colName) && columnIndex != NO_INDEX) {
            return fd.getBounds();
        } else if ("CENTROID_COLUMN".equals(colName) && columnIndex != NO_INDEX) {
            return fd.getCentroid().toCoordString(ECoordRefSystem.XY, CoordFormat.full());
        }
        return null;
    }
}
