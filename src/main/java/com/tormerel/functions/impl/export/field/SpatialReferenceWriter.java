/*
 * Writes "wkid" and "wkt" attributes describing a service's spatial reference, looked up through
 * SpatialReferenceRegistry. Sources that are not ISpatialReferenceAware, or whose connection is
 * unavailable, get neither attribute.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.ISpatialReferenceAware;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

class SpatialReferenceWriter
    extends AbstractAttributeWriter
{
    SpatialReferenceWriter( GisService<?> self )
    {
        super( self );
    }

    @Override
    public void write( AnyElement element )
    {
        log( "Spatial reference..." );
        if( !(source instanceof ISpatialReferenceAware ) )
            return;

        if( source.getConnectionStatus().isAvailable() )
            writeSpatialRef( element );
    }

    private void writeSpatialRef( AnyElement element )
    {
        // If both the EPSG code is unknown and no WKT is found, the unknown code itself is
        // formatted by toEpsgString.
        int epsg = SpatialReferenceRegistry.findEpsgCode(( ISpatialReferenceAware )source );
        String wkid = null;
        // without a known EPSG code fall back to the WKT, if any
        if( EpsgUtil.isUnknown( epsg ) )
            wkid = SpatialReferenceRegistry.findWkt(( ISpatialReferenceAware )source ).orElseGet( () -> EpsgUtil.toEpsgString( epsg ));
        else
            wkid = EpsgUtil.toEpsgString( epsg );

        element.setAttribute( "wkid", wkid );
        // The "wkt" attribute takes its value from findName, not from the WKT lookup above.
        element.setAttribute( "wkt", wkt() );
    }

    private String wkt()
    {
        return SpatialReferenceRegistry.findName(( ISpatialReferenceAware )source );
    }
}
