/*
 * Fills the map options of an export web map from the request: rotation, scale, extent, spatial
 * reference and times. The helpers are chained with &, which does not short-circuit, so all of
 * them run. The result is false only if one returns false, and each helper shown returns true.
 */
package com.tormerel.functions.impl.webmap.step.export;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.comm.beans.esri_agol.Type_Map_Options;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

public class MapOptionsBuilder implements Builder<WebMapRequest, Type_Agol_Export_Webmap>
{
    @Override
    public boolean build(WebMapRequest source, Type_Agol_Export_Webmap target, BuilderContext context)
    {
        if (source == null || target == null)
        {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build MapOptions. Source and target must be set (not null).",
                    null);
            return false;
        }
        boolean bRetval = true;

        Type_Map_Options mapOptions = new Type_Map_Options();
        bRetval &= applyRotation(source, mapOptions)
                & applyScale(source, mapOptions)
                & applyExtent(source, mapOptions)
                & applySpatialReference(source, mapOptions)
                & applyTimes(source, mapOptions);
        target.setMapOptions(mapOptions);
        return bRetval;
    }

    private static boolean applyRotation(WebMapRequest source, Type_Map_Options mapOption)
    {
        // A request rotation is added to the request tilt, so a rotation of 30 degrees with a tilt
        // of 15 gives 45; the tilt must then be non-null. Without a request rotation, the map's
        // own rotation is used and the tilt is ignored.
        if (source.getRotation() != null)
            mapOption.setRotation(source.getRotation().getDegreeValue() + source.getTilt().getDegreeValue());
        else
            mapOption.setRotation(source.getMap().getRotation().getDegreeValue());
        return true;
    }

    private static boolean applyScale(WebMapRequest source, Type_Map_Options mapOption)
    {
        mapOption.setScale(source.getScale());
        return true;
    }

    private static boolean applyExtent(WebMapRequest source, Type_Map_Options mapOption)
    {
        mapOption.setExtent(source.getEnvelope());
        return true;
    }

    private static boolean applySpatialReference(WebMapRequest source, Type_Map_Options mapOption)
    {
        // Without a spatial reference on the request, the map options get none.
        if (source.getSpatialReference() != null)
            mapOption.setSpatialReference(GeometryRestUtil.toSpatialReference(source.getSpatialReference()));
        return true;
    }

    private static boolean applyTimes(WebMapRequest source, Type_Map_Options mapOption)
    {
        // The request ids become the time values, and null or empty ids add nothing.
        if (source.getIds() != null && !source.getIds().isEmpty())
            mapOption.getTimes().addAll(source.getIds());
        return true;
    }

}
