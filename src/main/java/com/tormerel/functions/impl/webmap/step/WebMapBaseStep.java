/*
 * Builds the base of a web map target by running a basemap builder and then a layer builder
 * through the shared BuilderContext. It reports true only when both builders succeed.
 */
package com.tormerel.functions.impl.webmap.step;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Webmap_Base;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.basemap.WebmapBasemapBuilder;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.layerbuild.WebmapLayerBuilder;

public class WebMapBaseStep implements Builder<WebMapRequest, Type_Agol_Webmap_Base>
{
    @Override
    public boolean build(final WebMapRequest source, final Type_Agol_Webmap_Base target,
            final BuilderContext context)
    {
        // A null source or target is logged and fails before any builder runs.
        if (source == null || target == null)
        {
            ThrowableUtil.logError(Logs.GEOSERVER,
                    "Failed to build WebMap. Source and target must be set (not null).", null);
            return false;
        }

        boolean success = true;
        // The non-short-circuit & makes the layer builder run even when the basemap builder fails;
        // the basemap runs first, and one false makes the result false.
        success = success
                & context.run(WebmapBasemapBuilder::new, source, target, WebmapBasemapBuilder.class)
                & context.run(WebmapLayerBuilder::new, source, target, WebmapLayerBuilder.class);

        return success;
    }
}
