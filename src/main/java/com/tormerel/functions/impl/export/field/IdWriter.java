/*
 * Copies the source's identifier into the jsxid attribute; it writes for every source type and
 * logs nothing.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.geoserver.GisService;

class IdWriter
    extends AbstractAttributeWriter
{
    IdWriter( GisService<?> self )
    {
        super( self );
    }

    @Override
    public void write( AnyElement element )
    {
        element.setAttribute( "jsxid", source.getIdentifier() );
    }
}
