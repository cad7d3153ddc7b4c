/*
 * Answers a trackview request. It validates the trackview type, layer id and feature id, and
 * optionally parses a geometry in the current session's spatial reference. The current group
 * project's trackview registry then builds the result placed in the response. A failure while
 * building either goes to ErrorUtil or is wrapped with a panorama-image message.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_TRACKVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedExceptionWithoutStackTrace;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.trackview.TrackViewRegistry;
import com.tormerel.functions.impl.trackview.TrackviewClientBuilder;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

public class TrackviewController extends AbstractRequestHandler {

    public void fetchTrackview(GET_TRACKVIEW_Client payload, RES_Client client) {

        // The three required fields are checked in this order, so a request missing several
        // reports only the first one missing.
        if (payload.getTrackview_Type() == null) {
            throw ThrowableUtil.wrap("no trackview type provided with request", null);
        }

        String layerId = payload.getLayerid();
        if (layerId == null) {
            throw ThrowableUtil.wrap("no layerId provided with request", null);
        }

        String featureId = payload.getFeatureid();
        if (featureId == null) {
            throw ThrowableUtil.wrap("no featureId provided with request", null);
        }

        GEOMETRY commGeometry = payload.getGEOMETRY();
        // The geometry is optional and stays null when the request carries none.
        IPointColl geometry = null;

        if (commGeometry != null) {
            geometry = PointColl.parseCommGeometry(commGeometry,
                    MapServiceGroup.fromCurrentSession().getSpatialReference(), RequestContext.getInstance());
        }

        TrackViewRegistry registry = GroupProjectSession.requireGroupProject().getProject().getTrackViewRegistry();

        // An UncheckedExceptionWithoutStackTrace goes to ErrorUtil.handleThrowable and leaves the
        // response's trackview unset. Any other Exception is wrapped with its cause and rethrown.
        try {
            client.setTRACKVIEW(
                    TrackviewClientBuilder.buildClient(registry, payload.getTrackview_Type(), layerId, featureId, geometry));
        } catch (UncheckedExceptionWithoutStackTrace t) {
            ErrorUtil.handleThrowable(t);
        } catch (Exception e) {
            throw ThrowableUtil.wrap("failed to get trackview (panorama images)", e);
        }
    }

    /**
     * The request is cast to the trackview type, so any other request type fails with a
     * ClassCastException.
     */
    @Override
    public void process(Request request, RES_Client client) {
        fetchTrackview((GET_TRACKVIEW_Client) request, client);
    }

}
