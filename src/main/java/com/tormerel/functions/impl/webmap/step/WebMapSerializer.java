/*
 * Turns a WebMapRequest into serialized text appended to a StringBuilder. It builds a fresh
 * Type_Agol_Webmap with WebMapStep, after registering map and dynamic layer builders with feature
 * checks on the context, then unbinds the bean and appends its string form.
 */
package com.tormerel.functions.impl.webmap.step;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Webmap;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.layerbuild.DynamicLayerBuilder;
import com.tormerel.functions.impl.layerbuild.MapLayerBuilder;

public class WebMapSerializer implements Builder<WebMapRequest, StringBuilder>
{
    @Override
    public boolean build(final WebMapRequest source, final StringBuilder target,
            final BuilderContext context)
    {
        if (source == null || target == null)
        {
            ThrowableUtil.logError(Logs.GEOSERVER,
                    "Failed to build WebMap. Source and target must be set (not null).", null);
            return false;
        }

        boolean success = true;

        final Type_Agol_Webmap webmap = new Type_Agol_Webmap();
        // Registration happens before the run, so both builders are already on the context when
        // WebMapStep executes.
        context.register(new MapLayerBuilder().withFeatureCheck());
        context.register(new DynamicLayerBuilder().withFeatureCheck());
        // Serialization below is still attempted when this build fails; the & only records the
        // failure.
        success = success & context.run(WebMapStep::new, source, webmap, WebMapStep.class);

        try
        {
            // If unbinding or toString throws, nothing is appended, the error is handled and the
            // result becomes false.
            target.append(AJaxbBean.unbindJO(RequestContext.getInstance(), webmap).toString());
        }
        catch (final Exception ex)
        {
            ErrorUtil.handleThrowable(ex);
            success = false;
        }
        return success;
    }
}
