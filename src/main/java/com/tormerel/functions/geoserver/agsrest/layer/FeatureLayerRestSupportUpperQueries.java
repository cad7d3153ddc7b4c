/*
 * Determines whether a layer accepts the query built by FeatureLayerQuery, which the log messages
 * call case-insensitive UPPER search, and stores the outcome in upperSupported. Probing is skipped
 * when the layer is not query-enabled or has no string column, and then the result stays null.
 * Outcomes are shared between instances through a static map keyed by workspace UUID. A layer
 * whose workspace already has an entry reuses that entry instead of probing again.
 */
package com.tormerel.functions.geoserver.agsrest.layer;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.query3.FeatureLayerQuery;
import com.tormerel.functions.impl.querying.rest.QueryRequest;
import com.tormerel.functions.impl.querying.spatial.RestQuery;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

class FeatureLayerRestSupportUpperQueries implements Evaluable {
    private static final Map<String, Boolean> upperCache = new HashMap<>();

    private final FeatureLayerRest layer;
    private Boolean upperSupported;

    public FeatureLayerRestSupportUpperQueries(FeatureLayerRest layer) {
        this.layer = layer;
    }

    public void evaluate() {
        Boolean upperCheck = null;
        if(layer.isQueryEnabled() && StringColumnLocator.findStringColumn(layer).isPresent()) {
            // The cache is read and written only for layers with a workspace UUID; layers without
            // one are probed on every evaluate.
            if(layer.hasUuidWorkspace() && upperCache.containsKey(layer.getUuidWorkspace())) {
                upperCheck = upperCache.get(layer.getUuidWorkspace());
            }
            if(upperCheck == null) {
                upperCheck = probeUpperSupport();
                if(layer.hasUuidWorkspace()) {
                    synchronized (upperCache) {
                        upperCache.put(layer.getUuidWorkspace(), upperCheck);
                    }
                }
            }
            // upperCheck is non-null here, because it comes either from a present cache entry or
            // from probeUpperSupport, so unboxing it does not fail.
            if(upperCheck && Logs.GEOSERVER.isTraceEnabled()) {
                Logs.GEOSERVER.trace(
                        "Service '"
                                + layer.getQueryableService().toString()
                                + "',  Layer '"
                                + layer.getName()
                                + "' supports case insensitive search (UPPER)"
                );
            }
        }
        upperSupported = upperCheck;
    }

    /**
     * Success means executeQuery returned without an exception; the response itself is ignored.
     */
    private boolean probeUpperSupport() {
        try {
            QueryRequest query = RestQuery.of(new FeatureLayerQuery(layer));
            layer.getQueryableService().executeQuery(query);
            return true;
        }
        catch(Exception ex) {
            ErrorUtil.handleThrowable(ex);
            if (Logs.GEOSERVER.isDebugEnabled()) {
                ThrowableUtil.logAt(
                        Logs.GEOSERVER,
                        "REST Layer " + layer.getName() + " does not support UPPER.",
                        null,
                        ELogLevel.DEBUG
                );
            }
            return false;
        }
    }

    @Override
    public boolean isEvaluated() {
        return this.upperSupported != null;
    }

    @Override
    public boolean isTrue() {
        // An unevaluated check counts as supported, unlike the other Evaluable classes here, so
        // only isEvaluated tells "not checked" from "passed".
        if(!isEvaluated()) {
            return true;
        }
        return BooleanUtils.isTrue(this.upperSupported);
    }
}
