/*
 * Writes the version of the core extension capability as the soe_core_ver attribute. Only
 * MapServiceRest sources get the attribute; any other source leaves the element untouched.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;

class CoreVersionWriter
    extends AbstractAttributeWriter
{
    CoreVersionWriter( GisService<?> self )
    {
        super( self );
    }

    @Override
    public void write( AnyElement element )
    {
        log( "SOE Core Version..." );

		if( source instanceof MapServiceRest )
			writeCoreVersion( element );
    }

    private void writeCoreVersion( AnyElement element )
    {
        MapServiceRest mapService = ( MapServiceRest )source;
        CapabilityInfo coreSoeInfo = mapService.getCapability( CapabilityType.SYN_SOE_AO_CORE );
        // When the capability is absent, the attribute is still written, with an empty value.
        String version = coreSoeInfo != null ? coreSoeInfo.getVersion().toString() : "";
        element.setAttribute( "soe_core_ver", version );
    }
}
