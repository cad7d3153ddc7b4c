/*
 * Builds the name attribute from the source's service handle, choosing the text by the handle's
 * type. When the source has no handle, the source identifier is used instead. Null strings become
 * empty builders, so the written name is never null.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDescriptor;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.osm.ServiceConnection;

import org.apache.commons.lang3.StringUtils;

class NameWriter
    extends AbstractAttributeWriter
{
    NameWriter( GisService<?> self )
    {
        super( self );
    }

    @Override
    public void write( AnyElement element )
    {
        log( "Name..." );
        element.setAttribute( "name", nameValue() );
    }

    public String nameValue()
    {
        StringBuilder combiner = newBuilder( source.getIdentifier() );

        ServiceHandle<?> info = source.getServiceHandle();
        // The handle-based name replaces the identifier completely, even when it turns out empty.
        if( info != null )
            combiner = nameOf( info );

        return combiner.toString();
    }

    private static StringBuilder nameOf( ServiceHandle<?> info )
    {
        // NegotiatedService and ServiceConnection handles use the host URL. GP descriptors join
        // the service name and the name. Any other handle uses its service name, or its host URL
        // if that name is blank.
        if(( info instanceof NegotiatedService ) || (info instanceof ServiceConnection ))
            return builderOf( info );
        else if( info instanceof GpServiceDescriptor )
            return nameOfService( ( GpServiceDescriptor )info );
        else
            return fallbackNameOf( info );
    }

    private static StringBuilder nameOfService( GpServiceDescriptor info )
    {
        StringBuilder name = newBuilder( info.getServiceName() );

        String svcName = info.getName();
        if( !StringUtils.isBlank( svcName ) )
        {
            // Avoids a doubled slash: service name "tools/Buffer/" with name "run" gives
            // "tools/Buffer/run", and "tools/Buffer" gives the same result.
            if( !name.toString().endsWith( "/" ) )
                name.append( "/" );

            name.append( svcName );
        }

        return name;
    }

    private static StringBuilder builderOf( ServiceHandle<?> info )
    {
        return newBuilder( info.getHostUrl() );
    }

    private static StringBuilder fallbackNameOf( ServiceHandle<?> info )
    {
        StringBuilder name = newBuilder( info.getServiceName() );
        if( StringUtils.isBlank( name ) )
            name = newBuilder( info.getHostUrl() );

        return name;
    }

    private static StringBuilder newBuilder( String text )
    {
        return text != null ? new StringBuilder( text ) : new StringBuilder( "" );
    }

}
