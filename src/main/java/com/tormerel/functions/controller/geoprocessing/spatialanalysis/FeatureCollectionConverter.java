/*
 * Copies a feature collection result into a new feature record set: spatial reference and features
 * come from the collection's feature set, while fields, geometry type and display field come from
 * its layer definition. The class holds no state and only exposes the static conversion.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurecollection;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;

/**
 * Type converter utility.
 *
 */
public class FeatureCollectionConverter {

    private FeatureCollectionConverter(){super();}

    /**
     * Converts "FeatureCollection" to "Recordset"
     *
     * @param source feature collection
     * @return recordset
     */
    public static Type_Gp_Value_Featurerecordset toRecordset(Type_Gp_Value_Featurecollection source)
    {
        Type_Gp_Value_Featurerecordset target = new Type_Gp_Value_Featurerecordset();
        target.setComplex(target);
        target.setSpatialReference(source.getFeatureSet().getSpatialReference());
        target.getFields().addAll(source.getLayerDefinition().getFields());
        Array_Of_Feature features = new Array_Of_Feature();
        features.getFeatures().addAll(source.getFeatureSet().getFeatures());
        target.setFeatures(features);

        // Name, M and Z flags and the transfer-limit flag are constants, not read from the source,
        // so every converted record set carries the same name.
        target.setName("uploadedSpatialAnalysisResult");
        target.setGeometryType(source.getLayerDefinition().getGeometryType());
        target.setHasM(false);
        target.setHasZ(false);
        target.setDisplayFieldName(source.getLayerDefinition().getDisplayFieldName());
        target.setExceededTransferLimit(false);

        return target;
    }
}
