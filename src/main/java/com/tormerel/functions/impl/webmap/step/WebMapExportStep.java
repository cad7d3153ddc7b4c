/*
 * Fills an export web map target by running a single WebmapBuilder through the BuilderContext,
 * after rejecting a null source or target.
 */
package com.tormerel.functions.impl.webmap.step;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.webmap.step.export.WebmapBuilder;

public class WebMapExportStep implements Builder<WebMapRequest, Type_Agol_Export_Webmap>
{
    @Override
    public boolean build(final WebMapRequest source, final Type_Agol_Export_Webmap target,
            final BuilderContext context)
    {
        if (source == null || target == null)
        {
            ThrowableUtil.logError(Logs.GEOSERVER,
                    "Failed to build WebMap. Source and target must be set (not null).", null);
            return false;
        }

        boolean success = true;
        // With only one builder, the & against true simply passes on that builder's result.
        success = success & context.run(WebmapBuilder::new, source, target, WebmapBuilder.class);
        return success;
    }
}
