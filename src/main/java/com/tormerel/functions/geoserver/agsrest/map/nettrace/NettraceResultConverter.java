/*
 * Flattens a trace response into FeatureReferences, one per object id of each result. Results keep
 * their response order, and ids keep their order within each result.
 */
package com.tormerel.functions.geoserver.agsrest.map.nettrace;

import com.tormerel.comm.beans.ssc.Type_Nettrace_Result;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Nettrace_Run_Analysis;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.impl.nettrace.layers.FeatureReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the JSON REST response into
 * a <code>Collection</code> of
 * <code>FeatureReference</code>s.
 */
class NettraceResultConverter {

    public static List<FeatureReference> toLayerFeatures(Type_Subresponse_Nettrace_Run_Analysis response) {
        List<FeatureReference> features = new ArrayList<>();

        // A missing feature block or an empty result list gives a fresh empty list.
        if (null == response.getFeatures() || response.getFeatures().getNettrace_Results().isEmpty())
            return new ArrayList<>();

        for (Type_Nettrace_Result result : response.getFeatures().getNettrace_Results()) {
            features.addAll(resultFeatures(result));
        }

        return features;
    }

    private static List<FeatureReference> resultFeatures(Type_Nettrace_Result result) {
        List<FeatureReference> features = new ArrayList<>();
        // The layer is resolved once per result and shared by all of its references; layer 4 with
        // ids [10, 11] yields two references to layer 4.
        Layer2 layer = Identifiers.ofNativeLayer(result.getLayerId());

        for (int id : result.getObjectIds()) {
            features.add(new FeatureReference(layer, FeatureIdentifier.of(id)));
        }

        return features;
    }

}
