/*
 * Copies two values from a web map request into the web map bean's authoring app fields: the
 * endpoint becomes the app and the output name becomes the app version. It runs as one builder
 * step and reports success as a boolean.
 */
package com.tormerel.functions.impl.authoring;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Webmap;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

public class AuthoringAppInfoBuilder implements Builder<WebMapRequest, Type_Agol_Webmap> {

    @Override
    public boolean build(WebMapRequest source, Type_Agol_Webmap target, BuilderContext context) {

        // A null source or target is logged and returns false so the caller sees the step failed.
        // Otherwise the step always returns true.
        if (null == source || null == target) {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build the info about the autoring application. Source and target must be set (not null).", null);
            return false;
        }

        boolean result = true;

        target.setAuthoringApp(source.getEndpoint());
        target.setAuthoringAppVersion(source.getOutputName());

        return result;
    }
}
