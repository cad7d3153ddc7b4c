/*
 * Turns the client's current map state into a web map JSON string for export. buildRequest copies
 * the map frame's resolution, scale and rotation, the TOC, the markup and an optional spatial
 * reference into a WebMapRequest, adding the active time filter bounds when one applies.
 * WebMapExportStep then fills a Type_Agol_Export_Webmap bean from that request, and the bean is
 * serialized to JSON through AJaxbBean in the current RequestContext.
 */
package com.tormerel.functions.controller.mapexport;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareness;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.webmap.step.WebMapExportStep;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.ISpatialReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class WebMapJsonBuilder {

    private WebMapJsonBuilder() {
        super();
    }

    public static String buildWebMapJson(MapFrame mapFrame, UserToc2 toc, MARKUP_Client markup) {
        // Delegates with a null spatial reference, so the request carries no explicit reference.
        return buildWebMapJson(mapFrame, toc, markup, null);
    }

    /**
     * Builds a WebMapJson by using the WebMapExportStep
     */
    public static String buildWebMapJson(MapFrame mapFrame, UserToc2 toc, MARKUP_Client markup, ISpatialReference ref) {
        final WebMapRequest webMapStepRequest = buildRequest(mapFrame, toc, markup, ref);

        final Type_Agol_Export_Webmap exportWebMap = new Type_Agol_Export_Webmap();

        // A fresh BuilderContext is created for each build, so no builder state carries over
        // between exports.
        new WebMapExportStep().build(webMapStepRequest, exportWebMap, new BuilderContext());

        try {
            return AJaxbBean.unbindJO(RequestContext.getInstance(), exportWebMap).toString();
        } catch (Exception e) {
            // A serialization failure is passed to ErrorUtil; if that call returns, the method
            // falls through to return null, so callers must handle a null JSON string.
            ErrorUtil.handleThrowable(e);
        }
        return null;
    }

    private static WebMapRequest buildRequest(MapFrame mapFrame, UserToc2 toc, MARKUP_Client markup, ISpatialReference reference) {
        final WebMapRequest request = new WebMapRequest();

        if (markup != null) {
            // This mutates the caller's markup object: every markup image is flagged to rotate
            // with the display before the request is built.
            markup.getMARKUP_IMAGES().forEach(image -> image.setRotate_With_Display(true));
        }

        request.setMapFrame(mapFrame);
        // mapFrame is dereferenced here without a check, so it must not be null, while markup and
        // reference may be.
        request.setDpi(mapFrame.getResolution().getDpiValue());
        request.setScale(mapFrame.getMapCenter().getScale());
        request.setRotation(mapFrame.getMapCenter().getRotation());
        request.setToc(toc);
        request.setClient(markup);
        request.setSpatialReference(reference);

        //Output name taken from the WebOffice product edition.
        request.setOutputName(ProductEdition.WEBOFFICE.getProductName());

        final Optional<TimeAwareness> timeAwareness = TimeAwareness.current();
        // Time bounds are added only when a time filter is present, enabled and has at least one
        // bound; otherwise setIds is never called.
        if (timeAwareness.isPresent() && timeAwareness.get().isEnabled()) {
            if (timeAwareness.get().getStartTime() != null || timeAwareness.get().getEndTime() != null) {
                // The list holds the start before the end, and only the non-null bounds: start
                // 1000 with no end gives [1000], while no start and end 5000 gives [5000], so a
                // single entry does not say which bound it is.
                final List<Long> ids = new ArrayList<>();

                if (timeAwareness.get().getStartTime() != null) {
                    ids.add(timeAwareness.get().getStartTime());
                }
                if (timeAwareness.get().getEndTime() != null) {
                    ids.add(timeAwareness.get().getEndTime());
                }

                request.setIds(ids);
            }
        }

        return request;
    }

}
