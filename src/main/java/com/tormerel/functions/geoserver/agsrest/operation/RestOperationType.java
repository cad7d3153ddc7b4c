package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.core.util.net.url.ConnectionMode;

/**
 * An ArcGIS REST operation as a request sees it: a description for the log and the connection
 * level its requests run with. The operations themselves are the constants of
 * {@link RestOperation2}; the ones the requests name through this type are repeated here.
 */
public interface RestOperationType {

    RestOperation2 FeaturesIds = RestOperation2.FeaturesIds;
    RestOperation2 FeaturesQuery = RestOperation2.FeaturesQuery;
    RestOperation2 GenerateRenderer = RestOperation2.GenerateRenderer;
    RestOperation2 GeonisServerGetVersion = RestOperation2.GeonisServerGetVersion;
    RestOperation2 GeonisTraceGetNetworkDefinitions = RestOperation2.GeonisTraceGetNetworkDefinitions;
    RestOperation2 GeonisTraceQueryNetwork = RestOperation2.GeonisTraceQueryNetwork;
    RestOperation2 GetServices = RestOperation2.GetServices;
    RestOperation2 GpJob = RestOperation2.GpJob;
    RestOperation2 GpResult = RestOperation2.GpResult;
    RestOperation2 GpTask = RestOperation2.GpTask;
    RestOperation2 InitGPService = RestOperation2.InitGPService;
    RestOperation2 SolrData = RestOperation2.SolrData;

    String getDescription();

    ConnectionMode getConnectionLevel();
}
