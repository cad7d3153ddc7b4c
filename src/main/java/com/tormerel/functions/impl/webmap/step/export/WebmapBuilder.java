/*
 * Extends the base web map step for export. After the base build, it adds map, export and layout
 * options to the same target through the builders held in the context.
 */
package com.tormerel.functions.impl.webmap.step.export;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Webmap_Base;
import com.tormerel.functions.impl.webmap.step.WebMapBaseStep;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

public class WebmapBuilder extends WebMapBaseStep
{

    @Override
    public boolean build(WebMapRequest source, Type_Agol_Webmap_Base target, BuilderContext context)
    {
        boolean bRetval = super.build(source, target, context);
        // The target must be an export web map, or this cast throws.
        Type_Agol_Export_Webmap exportWebMapRequest = (Type_Agol_Export_Webmap) target;
        // All three builders run regardless of earlier results. Layout runs last and reads the
        // operational layers already on the target to build its legend.
        bRetval &= context.run(MapOptionsBuilder::new, source, exportWebMapRequest,
                MapOptionsBuilder.class)
                & context.run(ExportOptionsBuilder::new, source, exportWebMapRequest,
                        ExportOptionsBuilder.class)
                & context.run(LayoutOptionsBuilder::new, source, exportWebMapRequest,
                        LayoutOptionsBuilder.class);
        return bRetval;
    }
}
