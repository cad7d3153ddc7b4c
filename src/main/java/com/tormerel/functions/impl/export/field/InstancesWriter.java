/*
 * Writes the instances attribute as the min/max instances-per-node range that the admin client
 * reports for the source's service. The value is empty when the source is skipped, when no admin
 * client is found for the source's host, or when that client does not find the service. Lookups go
 * through the injector-provided AdminDirectoryLookup, first by host and then by service name and
 * server type.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.ServiceConnectionHolder;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.admin.AdminClient;
import com.tormerel.functions.geoserver.agsrest.admin.AdminDirectoryLookup;
import com.tormerel.functions.geoserver.agsrest.instances.InstanceRange;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

class InstancesWriter
    extends AbstractAttributeWriter
{
    InstancesWriter( GisService<?> self )
    {
        super( self );
    }

    @Override
    public void write( AnyElement element )
    {
        log( "Instances..." );
        element.setAttribute( "instances", instancesValue() );
    }

    private String instancesValue()
    {
        // Passing isSkipped means the cast below succeeds and that a non-blank service name and a
        // server type both exist.
        if( isSkipped() )
            return "";

        ServiceConnectionHolder agsSource = ( ServiceConnectionHolder )source;
        // The server type enum is turned into its string value for the service lookup.
        String type = ServiceUtils.getServerType( agsSource ).map( Enum_Server::value ).orElseGet( () -> "" );

        AdminDirectoryLookup adminService = InjectorHolder.getInjector().getInstance( AdminDirectoryLookup.class );
        Optional<AdminClient> adminClient = adminService.findMachine( agsSource.getSourceInfo().requireHost() );

        String str = "";
        Optional<InstanceRange> instances = adminClient.flatMap( client -> client.findService( ServiceUtils.getServiceName( agsSource ), type ) );
        if( instances.isPresent() )
            str = formatEndpoint( instances.get() );

        return str;
    }

    private boolean isSkipped()
    {
        // Only ServiceConnectionHolder sources that are not feature services go on; feature
        // services and all other types are skipped.
        if( !(( source instanceof ServiceConnectionHolder ) && !ServiceTypePredicates.featureServicePredicate().test( source ) ) )
            return true;

        return StringUtils.isBlank( ServiceUtils.getServiceName( source ) ) || !ServiceUtils.getServerType( source ).isPresent();
    }

    // formatted as "min/max"
    private static String formatEndpoint( InstanceRange instances )
    {
        // For example, a minimum of 1 and a maximum of 4 give "1/4".
        StringBuilder builder = new StringBuilder();
        builder.append( instances.getMinInstancesPerNode() );
        builder.append( "/" );
        builder.append( instances.getMaxInstancesPerNode() );
        return builder.toString();
    }
}
