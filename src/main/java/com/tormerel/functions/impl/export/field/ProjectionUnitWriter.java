/*
 * Writes a "projection_unit" attribute holding the length unit label of a map service layer. The
 * attribute is written only when the source is a MapServiceLayer whose connection is available;
 * otherwise the element is left without it.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.unit.ILengthUnit;

class ProjectionUnitWriter
    extends AbstractAttributeWriter
{
    ProjectionUnitWriter( GisService<?> self )
    {
        super( self );
    }

    @Override
    public void write( AnyElement element )
    {
        log( "Projection unit..." );

        if(( source instanceof MapServiceLayer )
            && source.getConnectionStatus().isAvailable() )
            element.setAttribute( "projection_unit", unitLabel() );
    }

    private String unitLabel()
    {
        ILengthUnit lengthUnit = ((MapServiceLayer) source).getLengthUnit();
        // A null unit gives an empty label rather than leaving the attribute out.
        return lengthUnit != null ? lengthUnit.getLabel() : "";
    }
}
