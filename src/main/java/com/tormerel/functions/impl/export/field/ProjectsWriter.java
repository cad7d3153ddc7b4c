/*
 * Writes the projects attribute as the source's configuration identifiers joined with ", ", so
 * identifiers a and b give "a, b".
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.functions.geoserver.GisService;

import java.util.stream.Collectors;

class ProjectsWriter
    extends AbstractAttributeWriter
{
    ProjectsWriter( GisService<?> self )
    {
        super( self );
    }

    @Override
    public void write( AnyElement element )
    {
        log( "Projects..." );
        element.setAttribute( "projects", projectNames() );
    }

    private String projectNames()
    {
        ConfigParameterReferences projects = source.getConfig();
        // A source without configuration still gets the attribute, with an empty value; an empty
        // identifier list also yields an empty string.
        if( projects == null )
            return "";

        return projects.getIdentifiers()
                       .stream()
                       .collect( Collectors.joining( ", " ) );
    }
}
