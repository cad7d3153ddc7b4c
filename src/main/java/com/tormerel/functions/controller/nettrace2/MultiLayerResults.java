/*
 * Turns query rows for several targets into one results block on the response. Joins are applied
 * to every entry of the map, and the multi-layer manager then builds the results from all entries
 * together. A LayerFinder, when one is set, supplies the layer the results point at.
 */
package com.tormerel.functions.controller.nettrace2;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.join.JoinApplier;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.impl.nettrace.nearest.NearestFeatureQuery;

import java.util.Map;

import org.apache.commons.collections.MapUtils;

class MultiLayerResults {

    private Map<NearestFeatureQuery, RowIterator> dataByNetdef;
    private LayerFinder layerFinder;

    public MultiLayerResults() {
    }

    MultiLayerResults setDataByNetdef(Map<NearestFeatureQuery, RowIterator> dataByNetdef) {
        this.dataByNetdef = dataByNetdef;
        return this;
    }

    MultiLayerResults setLayerFinder(LayerFinder layerFinder) {
        this.layerFinder = layerFinder;
        return this;
    }

    void fillResults(RES_Client client) {
        // A null or empty map leaves the client's RESULTS untouched.
        if (MapUtils.isEmpty(dataByNetdef)) {
            return;
        }
        JoinApplier.applyAll(dataByNetdef);

        //Set results
        RESULTS_Client results = MultiLayerManager.refreshMapUpdateFlag()
                .createResults(dataByNetdef, buildLayerQuery());
        results.setDisp_Multi_Ly_Sel(true);
        client.setRESULTS(results);
    }

    private GenIdentifier buildLayerQuery() {
        if (layerFinder == null) {
            return null;
        }
        // Without a finder, or when it finds no layer, createResults receives a null layer query;
        // otherwise the string form of the found layer is parsed into a GenIdentifier.
        return layerFinder.findTargetLayer().isPresent()
                ? GenIdentifier.fromString(layerFinder.findTargetLayer().get().toString())
                : null;
    }
}
