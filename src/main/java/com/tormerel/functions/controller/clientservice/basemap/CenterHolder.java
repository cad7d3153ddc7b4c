/*
 * Reads the center of the current print display, wrapped in an Optional that is empty when the
 * display reports no center.
 */
package com.tormerel.functions.controller.clientservice.basemap;

import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.pointcoll.Center;

import java.util.Optional;

class CenterHolder
{
    private CenterHolder(){};
    
    static Optional<Center> findCenter()
    {
        return Optional.ofNullable( PrintDisplayHolder.getDisplay().getCenter() );
    }
}
