/*
 * Represents a WFS GetFeature request that carries a query and takes its parameter encoding from
 * the query's configuration. The constructor passes the GetFeature operation, the request method
 * and the resolved encoding up to AbstractWfsRequest, then keeps the query for subclasses to read
 * through getQuery. The connection config is fixed to the WFS connector in external medium mode.
 */
package com.tormerel.functions.geoserver.wfs.request.getfeature;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.operation.WfsOperation;
import com.tormerel.functions.geoserver.wfs.request.AbstractWfsRequest;
import com.tormerel.functions.impl.querying.Query2;

/**
 * A GetFeature request against a WFS service
 */
public abstract class GetFeatureRequest extends AbstractWfsRequest {

    private final Query2<?> query;

    protected GetFeatureRequest(WfsCapabilitiesParser<? extends OGCConfigElement> capabilitiesParser, Query2<?> query, RequestMethod requestMethod) {
        // The encoding is resolved by a static method because it must be ready before the super
        // call, and the query must be non-null because getConfigParameter is called on it here.
        super(capabilitiesParser, WfsOperation.GET_FEATURE, requestMethod, resolveEncoding(query.getConfigParameter()));
        this.query = query;
    }

    /**
     * Uses the service's encoding only when the parameter is a feature type config whose
     * referenced map service is a WFS service config; any other parameter, including null, falls
     * back to UTF-8.
     */
    protected static Url_Encoding_List resolveEncoding(ConfigParameter parameter) {
        if (parameter instanceof FEATURE_TYPE_Config) {
            FEATURE_TYPE_Config featureTypeConfig = (FEATURE_TYPE_Config) parameter;
            Object refMapService = featureTypeConfig.getRef_Mapservice();
            if (refMapService instanceof WFS_SERVICE_Config) {
                return ((WFS_SERVICE_Config) refMapService).getEncoding_Of_Parameters();
            }
        }
        return Url_Encoding_List.UTF___8;
    }

    protected Query2<?> getQuery() {
        return query;
    }

    @Override
    public ConnectionConfig getConnectionConfig() {
        return ConnectionConfig.of(ConnectorType.CONNECTOR_WFS, ConnectionMode.EXTERNAL_MEDIUM);
    }
}
