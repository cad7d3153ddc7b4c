/*
 * Checks whether a layer accepts a PrimaryKeyFeatureTask by running one and recording the outcome.
 * The result stays null until evaluate runs, and any exception from the task sets it to false
 * instead of propagating.
 */
package com.tormerel.functions.geoserver.agsrest.layer;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.geoserver.agsrest.map.fulltext.PrimaryKeyFeatureTask;

import org.apache.commons.lang3.BooleanUtils;

class FeatureLayerRestSupportOrderByOid implements Evaluable {
    private final FeatureLayerRest layer;
    private Boolean orderByOid;

    public FeatureLayerRestSupportOrderByOid(FeatureLayerRest layer) {
        this.layer = layer;
    }

    public void evaluate() {
        try {
            new PrimaryKeyFeatureTask(layer).execute();
            orderByOid = true;
        } catch (Exception ex) {
            ErrorUtil.handleThrowable(ex);
            orderByOid = false;
        }
    }

    @Override
    public boolean isEvaluated() {
        return orderByOid != null;
    }

    @Override
    public boolean isTrue() {
        // A null result, meaning not yet evaluated, reads as false.
        return BooleanUtils.isTrue(orderByOid);
    }
}
