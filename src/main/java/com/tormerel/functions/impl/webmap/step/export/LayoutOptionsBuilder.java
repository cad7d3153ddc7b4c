package com.tormerel.functions.impl.webmap.step.export;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Type_Legend_Option;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.comm.beans.esri_agol.Type_Layout_Options;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.Map;

public class LayoutOptionsBuilder implements Builder<WebMapRequest, Type_Agol_Export_Webmap>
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

        Type_Layout_Options layoutOptions = new Type_Layout_Options();
        // The & operators do not short-circuit, so the legend is built even if an earlier helper
        // reports false.
        bRetval &= applyTitle(source, layoutOptions) &
                applyAuthor(source, layoutOptions) &
                applyCopyright(source, layoutOptions) &
                applyPlaceholder(source, layoutOptions) &
                addCustomTexts(source, layoutOptions) &
                addLegend(source, target, layoutOptions, context);
        target.setLayoutOptions(layoutOptions);
        return bRetval;
    }

    private static boolean addCustomTexts(WebMapRequest source, Type_Layout_Options layoutOptions)
    {
        // A null option map adds no custom text elements.
        if (source.getOptions() != null)
            for (Map.Entry<String, String> entry : source.getOptions().entrySet())
            {
                // Each option gets its own Type_Kvs holding a single pair, so options {a=1, b=2}
                // produce two custom text elements of one pair each.
                Type_Kvs customTextElements = new Type_Kvs();
                Type_Kv entryOption = CommBeansUtil.createTypeKv(entry.getKey(), entry.getValue());
                customTextElements.getKvs().add(entryOption);
                layoutOptions.getCustomTextElements().add(customTextElements);
            }
        return true;
    }

    private static boolean applyPlaceholder(WebMapRequest source, Type_Layout_Options layoutOptions)
    {
        return true;
    }

    private static boolean applyTitle(WebMapRequest source, Type_Layout_Options layoutOptions)
    {
        layoutOptions.setTitleText(source.getLabel());
        return true;
    }

    private static boolean applyAuthor(WebMapRequest source, Type_Layout_Options layoutOptions)
    {
        layoutOptions.setAuthorText(source.getDescription());
        return true;
    }

    private static boolean applyCopyright(WebMapRequest source, Type_Layout_Options layoutOptions)
    {
        layoutOptions.setCopyrightText(source.getNotes());
        return true;
    }

    private static boolean addLegend(WebMapRequest source, Type_Agol_Export_Webmap target, Type_Layout_Options layoutOptions,
            BuilderContext context)
    {
        // The legend option is attached before it is filled, so the layout keeps it even when
        // LegendOptionsBuilder returns false. That builder adds layers to it in place.
        Type_Legend_Option legendOption = new Type_Legend_Option();
        layoutOptions.setLegendOptions(legendOption);
        // A LegendOptionsBuilder registered in the context, such as one with a project set, is
        // used instead of a new instance.
        return context.run(LegendOptionsBuilder::new, target.getOperationalLayers(), legendOption,
                LegendOptionsBuilder.class);
    }
}
