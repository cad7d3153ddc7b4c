/*
 * Answers 3D measurement requests for a point, polyline or polygon against the project's terrain.
 * process casts the generic request and delegates to handleMeasure. That method first confirms
 * that a terrain description with layers exists, then parses the request geometry in the current
 * session's spatial reference. It passes the parsed geometry to the point, polyline or polygon
 * measurer according to its runtime type. A measurer that yields a result has it wrapped in a new
 * MEASURE_3D_Client, set on the response; an empty result leaves the response's measure unset.
 */
package com.tormerel.functions.controller.measure;

import com.tormerel.comm.beans.wocomm_cs.GET_MEASURE_3D_Client;
import com.tormerel.comm.beans.wocomm_cs.MEASURE_3D_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.point.PointMeasure;
import com.tormerel.functions.controller.polygon.PolygonMeasure;
import com.tormerel.functions.controller.measure.polyline.PolylineMeasurer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;

public class Measure3dHandler extends AbstractRequestHandler
{
    protected static final String DEGREE_SYMBOL = "°";

    public void handleMeasure(GET_MEASURE_3D_Client req, RES_Client resp)
    {
        // Try-with-resources closes the timed action on every path, including the exceptions
        // thrown below.
        try (final TimedAction action = new TimedAction("HandlerMeasure3d", Logs.GEOSERVER))
        {
            // Runs before parsing, so a project without terrain fails at once and no geometry work
            // is done.
            checkTerrainAvailable();
            IPointColl coll = PointColl.parseCommGeometry(req.getGEOMETRY(),
                                                          MapServiceGroup.fromCurrentSession().getSpatialReference(),
                                                          RequestContext.getInstance());
            // point input
            if (coll instanceof IPointCollSinglepoint)
            {
                // The response is only filled when the measurer returns a value; an empty Optional
                // leaves MEASURE_3D untouched.
                PointMeasure.measurePoint((IPointCollSinglepoint) coll, action).ifPresent(m ->
                {
                    MEASURE_3D_Client respMeasure = new MEASURE_3D_Client();
                    respMeasure.setMEASURE_3D_POINT(m);
                    resp.setMEASURE_3D(respMeasure);
                });
            }
            // polyline input
            else if (coll instanceof IPointCollPolyline)
            {
                // Polyline and polygon measurements also take the requested measurement type from
                // the request.
                PolylineMeasurer.measurePolyline((IPointCollPolyline) coll, req.getMEASUREMENT_TYPE(), action).ifPresent(p ->
                {
                    MEASURE_3D_Client respMeasure = new MEASURE_3D_Client();
                    respMeasure.setMEASURE_3D_POLYLINE(p);
                    resp.setMEASURE_3D(respMeasure);
                });
            }
            // polygon input
            else if (coll instanceof IPointCollPolygon)
            {
                PolygonMeasure.measurePolygon((IPointCollPolygon) coll, req.getMEASUREMENT_TYPE(), action).ifPresent(p ->
                {
                    MEASURE_3D_Client respMeasure = new MEASURE_3D_Client();
                    respMeasure.setMEASURE_3D_POLYGON(p);
                    resp.setMEASURE_3D(respMeasure);
                });
            } else
            {
                // Any other geometry type ends the request with a wrapped error that carries the
                // class name, so the log shows what arrived.
                throw ThrowableUtil.wrap("unexpected point coll type (" + coll.getClass() + ")", (Throwable) null);
            }
        }
    }

    private static void checkTerrainAvailable()
    {
        // GroupProjectSession.requireGroupProject is the source of the terrain description for
        // this session.
        TerrainDescription dto = GroupProjectSession.requireGroupProject().getProjectConfig().getTerrainDescription();
        // A missing description and one with zero layers are both rejected with the same error.
        if (dto == null || dto.getLayerCount() == 0)
        {
            throw ThrowableUtil.wrap("trying to issue a measure 3d request, but no terrain description available", (Throwable) null);
        }
    }

    @Override
    public void process(Request req, RES_Client resp)
    {
        // The cast assumes the dispatcher only routes GET_MEASURE_3D_Client requests to this
        // handler; any other type throws ClassCastException.
        handleMeasure((GET_MEASURE_3D_Client) req, resp);
    }
}
