package com.tormerel.functions.geoserver.wfs.request;

import com.tormerel.functions.geoserver.wfs.operation.WfsOperationType;

/**
 * The WFS operations a feature request names (see {@link WfsOperationType}).
 */
public interface WfsOperation {

    WfsOperationType GET_FEATURE = WfsOperationType.GET_FEATURE;
}
