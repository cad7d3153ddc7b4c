/*
 * Fills the export options of an export web map from the request. It sets the output size in
 * pixels, scaled from the display size by the request dpi, and the dpi itself. Both helpers always
 * run because the & does not short-circuit, and each returns true.
 */
package com.tormerel.functions.impl.webmap.step.export;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.comm.beans.esri_agol.Type_Export_Options;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.unit.resolution.Resolutions;

public class ExportOptionsBuilder implements Builder<WebMapRequest, Type_Agol_Export_Webmap>
{
    @Override
    public boolean build(WebMapRequest source, Type_Agol_Export_Webmap target, BuilderContext context)
    {
        if (source == null || target == null)
        {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build ExportOptions. Source and target must be set (not null).",
                    null);
            return false;
        }
        boolean bRetval = true;

        Type_Export_Options exportOptions = new Type_Export_Options();
        bRetval &= addOutputSizes(source, exportOptions)
                & applyDpi(source, exportOptions);
        target.setExportOptions(exportOptions);
        return bRetval;
    }

    private static boolean addOutputSizes(WebMapRequest source, Type_Export_Options exportOptions)
    {
        // The scale factor is the request dpi divided by the LOW resolution's dpi. If the request
        // dpi is twice that value, an 800 by 600 display gives output sizes 1600 and 1200.
        double resMultiplicator = source.getDpi() / Resolutions.LOW.getDpiValue();
        // Width goes into the output sizes first and height second. The int cast drops any
        // fraction, so a factor of 1.5 on a width of 801 gives 1201.
        exportOptions.getOutputSizes().add((int) (source.getMap().getDisplayWidth() * resMultiplicator));
        exportOptions.getOutputSizes().add((int) (source.getMap().getDisplayHeight() * resMultiplicator));
        return true;
    }

    private static boolean applyDpi(WebMapRequest source, Type_Export_Options exportOption)
    {
        exportOption.setDpi(source.getDpi());
        return true;
    }
}
