/*
 * Converts a map Center into the client's center-point-and-scale bean and an optional basemap
 * table-of-contents item into the client's basemap model info bean. Implementors supply the two
 * abstract methods, and every default method only forwards to one of them under another name.
 */
package com.tormerel.functions.controller.clientservice;

import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODEL_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.geom.pointcoll.Center;

import java.util.Optional;

public interface MapInfoFactory
{
    CENTERPOINT_SCALE_Client createCenterPointScale( final Center center );
    
    /**
     * The Optional lets callers pass the absence of a basemap; how an empty one is rendered is
     * left to the implementation.
     */
    BASEMAP_MODEL_INFO_Client createBasemapModelInfo( final Optional<BasemapTocItem> basemapOptional );

    /**
     * Same as {@link #createCenterPointScale(Center)}.
     */
    default CENTERPOINT_SCALE_Client createCenterpointScale( final Center center ) {
        return createCenterPointScale( center );
    }

    /**
     * Same as {@link #createCenterPointScale(Center)}.
     */
    default CENTERPOINT_SCALE_Client convert( final Center center ) {
        return createCenterPointScale( center );
    }

    /**
     * Same as {@link #createBasemapModelInfo(Optional)}.
     */
    default BASEMAP_MODEL_INFO_Client convert( final Optional<BasemapTocItem> basemapOptional ) {
        return createBasemapModelInfo( basemapOptional );
    }
}
