package com.tormerel.functions.controller.handlers.repmodel;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEdit;
import com.tormerel.comm.beans.wocomm_cs.GET_REPMODEL_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.externalcall.edit.EditCallResolver;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.pointcoll.Center;

import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Static helper only; the private constructor prevents instances.
 */
class CenterResolver {

    private CenterResolver() {
    }

    /**
     * Resolves the Center from the request.
     *
     * @param req the request
     * @return the resolved Center
     */
    static Optional<Center> resolveCenter(GET_REPMODEL_Client req) {
        final DisplayManager display = PrintDisplayHolder.getDisplay();
        Center center = null;

        // Both X and Y must be present to use the client center; a single coordinate falls back to
        // the display default.
        if (req.getCENTERPOINT_SCALE().getX() != null && req.getCENTERPOINT_SCALE().getY() != null) {
            //the center was supplied with the request => use that value
            center = MapViewUtils.centerFromClient(req.getCENTERPOINT_SCALE(), MapServiceGroup.fromCurrentSession().getSpatialReference());
        } else {
            //no center supplied => default to the web-app's default Center and scale.
            center = display.getCenter();

            // Only an external-edit selection may override the default center; otherwise the
            // display center and scale are returned unchanged.
            if (req.getSELECTION() != null && BooleanUtils.isTrue(req.getSELECTION().isExtEdit())) {
                final RequestCache cache = InjectorHolder.getInjector().getInstance(RequestCache.class);
                // No current cached call yields null, which skips both the scale and the
                // centerpoint override below.
                final CallParameters callParams = cache.getCurrent().orElseGet(() -> null);
                final Double scale = callParams != null ? callParams.getScale() : null;

                // A cached scale wins over any cached centerpoint and is snapped through
                // adjustScale while the default position is kept.
                if (scale != null) {
                    //the returning call (external edit) might have a scale property
                    center.setScale(display.adjustScale(scale, true));
                } else {
                    //the returning call has an Extedit property as well => check if it has centerpoint
                    final ExtEdit x = callParams != null ? EditCallResolver.toExtEdit(callParams) : null;
                    final CENTERPOINT_SCALE_Client c = x != null ? x.getCENTERPOINT_SCALE() : null;

                    if (c != null) {
                        center = MapViewUtils.centerFromClient(c, MapServiceGroup.fromCurrentSession().getSpatialReference());
                    } else {
                        // An external edit with neither scale nor centerpoint keeps the
                        // default display center and scale.
                        center = display.getCenter();
                    }
                }
            }
        }

        return Optional.ofNullable(center);
    }
}
