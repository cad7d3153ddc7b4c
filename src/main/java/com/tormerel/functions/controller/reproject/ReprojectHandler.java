/*
 * Answers a REPROJECT request by converting one clicked point into every projection configured for
 * the current map service group. It checks that the session's project has a full extent with a
 * spatial reference. It then parses the call's geometry in that reference as a single point and,
 * for each configured projection, reprojects the point and adds a PROJECTION_Client entry. A
 * failed precondition logs a warning, sets a user message on the status tracker and returns the
 * REST_Client without a REPROJECT part. Callers learn of failure from the tracker, not from an
 * exception.
 */
package com.tormerel.functions.controller.reproject;

import com.tormerel.comm.beans.wocomm_cs.GET_REST_Client;
import com.tormerel.comm.beans.wocomm_cs.PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.REPROJECT_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Coords_Display_List;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.projection2.ProjectionBuilder;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.EnumSet;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public class ReprojectHandler {

    private ReprojectHandler() {
    }

    public static REST_Client reprojectRequest(GET_REST_Client getREST, StatusTracker<GET_REST_Client> statusRecord) {
        // get Geometry
        // call reproject Mapservice
        // return Geometry
        REST_Client rEST_Client = new REST_Client();

        GroupProject project = GroupProjectSession.requireGroupProject();
        // A project whose full extent or spatial reference is missing is treated like a missing
        // project.
        if (project == null || project.getFullExtent() == null || project.getFullExtent().getSpatialReference() == null) {
            ThrowableUtil.logWarn(Logs.CONTROLLER,
                    "The main Spatial Reference could not be found, this could mean that the Project did not initialize right.", null);
            statusRecord.setUserMessage(CLIENT_ERROR_CODE.INVALID_PROJECT_CONFIG, getREST.getProjectinfo());
            // This return comes before the action is copied, so the REST_Client carries no action
            // on this path.
            return rEST_Client;
        }
        ISpatialReference mainSpatialReference = project.getFullExtent().getSpatialReference();

        RequestCache requestCache = InjectorHolder.getInjector().getInstance(RequestCache.class);
        CallParameters parameters = requestCache.getCurrent().get();
        // The action is set before parsing, so the later early returns still report it.
        rEST_Client.setAction(parameters.getAction());

        // point geometry
        IPointCollSinglepoint geometry = null;
        try {
            // The geometry is read in the project's main spatial reference. Any geometry that is
            // not a single point fails the cast and is handled below; other exceptions from
            // parsing propagate.
            geometry = (IPointCollSinglepoint) PointColl.parseCommGeometry(parameters.getGeometry(), mainSpatialReference, RequestContext.getInstance());
        } catch (ClassCastException e) {
            ThrowableUtil.logWarn(Logs.CONTROLLER, "The geometry passed for the Click Info Tool could not be parsed as a PointCollSinglePoint. Please recheck your request.", e);
            statusRecord.setUserMessage(CLIENT_ERROR_CODE.INVALID_GEOMETRY, getREST.getProjectinfo());
            return rEST_Client;
        }

        // target spatial reference
        List<Projection> projections = MapServiceGroup.fromCurrentSession().getResolver().getProjections();
        // Null means no projection list is configured. An empty list passes and yields a REPROJECT
        // part with no projections.
        if (projections == null) {
            ThrowableUtil.logWarn(Logs.CONTROLLER, "The REPROJECT action was called on synservice but there is no PROJECTIONLIST_Config! "
                    + "Please adapt your map widget configuration in Web Office Author.", null);
            statusRecord.setUserMessage(CLIENT_ERROR_CODE.INVALID_PROJECT_CONFIG, getREST.getProjectinfo());
            return rEST_Client;
        }

        REPROJECT_Client rEPROJECT_Client = new REPROJECT_Client();
        for (Projection projection : projections) {
            // Only the right element of the pair, the reprojected point, is used further on.
            Pair<IPointCollSinglepoint, IPointCollSinglepoint> reprojectedPoint = MapServiceGroup.fromCurrentSession().getLayerQueries().reproject(geometry, projection.getSpatialReference());
            PROJECTION_Client projection_Client = buildProjection(mainSpatialReference, geometry, projection, reprojectedPoint);
            rEPROJECT_Client.getPROJECTIONS().add(projection_Client);
        }
        rEST_Client.setREPROJECT(rEPROJECT_Client);

        return rEST_Client;
    }

    private static PROJECTION_Client buildProjection(ISpatialReference fromProjection, IPointCollSinglepoint orginalGeom, Projection projection,
            Pair<IPointCollSinglepoint, IPointCollSinglepoint> reprojectedPoint) {
        // The shared ProjectionBuilder fills the entry first; the lines below overwrite some of
        // its fields.
        PROJECTION_Client result = ProjectionBuilder.buildProjection(StatusTracker.getInstanceFromSession(),
                projection, orginalGeom, reprojectedPoint.getRight(), isDegreeFormat(projection));
        // overwrite properties
        result.setFrom_Projection(String.valueOf(fromProjection.getEPSGCode()));
        // The target code comes from the reprojected point's own reference. For example, EPSG code
        // 4326 becomes the text "4326".
        result.setTo_Projection(String.valueOf(reprojectedPoint.getRight().getSpatialReference().getEPSGCode()));
        // Every double-quote character is removed, so a formatted value such as 12.5" becomes
        // 12.5.
        result.setTo_X(result.getTo_X().replace("\"", ""));
        result.setTo_Y(result.getTo_Y().replace("\"", ""));
        return result;
    }

    private static boolean isDegreeFormat(Projection projection) {
        // Only DEGREE and DEGREE___DECIMAL___MINUTES count as degree formats; every other display
        // format gives false.
        return EnumSet.of(Coords_Display_List.DEGREE, Coords_Display_List.DEGREE___DECIMAL___MINUTES).contains(projection.getConfig().getFormat());
    }

}
