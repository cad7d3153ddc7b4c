/*
 * Creates an empty recordset set up with the WGS 84 spatial reference, a geometry type, a display
 * field and a field list, which the layer builders then fill with features.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;

import java.util.List;

interface RecordsetFactory {

    /**
     * Static interface methods are not inherited, so implementing classes must call this as
     * RecordsetFactory.createRecordset.
     */
    static Type_Gp_Value_Featurerecordset createRecordset(final String pLayerName,
            final List<Field> pFields,
            final String pDisplayFieldName,
            final Enum_Geometry_Type pGeomType) {

        final Type_Gp_Value_Featurerecordset recordset = new Type_Gp_Value_Featurerecordset();
        recordset.setName(pLayerName);
        recordset.setSpatialReference(SpatialReferences.wgs84Reference);
        recordset.setGeometryType(pGeomType.value());
        recordset.setDisplayFieldName(pDisplayFieldName);
        recordset.getFields().addAll(pFields);
        // An empty feature array is set here so that callers can add to
        // getFeatures().getFeatures() directly.
        recordset.setFeatures(new Array_Of_Feature());

        return recordset;
    }
}
