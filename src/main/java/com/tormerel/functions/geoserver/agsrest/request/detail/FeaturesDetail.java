package com.tormerel.functions.geoserver.agsrest.request.detail;

import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

/**
 * FeaturesDetail: the connection settings of the request that queries the details of features.
 */
public interface FeaturesDetail {

    /**
     * The connection mode the features detail request currently runs with; its timeout follows the
     * application's query timeout setting.
     */
    static ConnectionMode current() {
        return RestOperation2.FeaturesDetail.getConnectionLevel();
    }
}
