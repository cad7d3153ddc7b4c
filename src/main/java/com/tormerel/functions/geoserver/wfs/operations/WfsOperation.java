package com.tormerel.functions.geoserver.wfs.operations;

import com.tormerel.core.util.net.request.RequestMethod;

/**
 * WfsOperation.
 */
public interface WfsOperation {

    String getUrl(RequestMethod requestMethod);
    Object getOperationType();
}
