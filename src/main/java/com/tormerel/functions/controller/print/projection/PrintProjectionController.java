/*
 * Computes the footprint of a print page drawn in a chosen output projection and returns it as a
 * polygon in the display spatial reference. The print page id picks the template and the
 * projection id picks a configured projection. The center point is reprojected into that
 * projection, and a map frame of the template's page size is built around it with the combined
 * rotation. Its polygon is then reprojected back to the session's spatial reference and written to
 * the response as a coordinate string.
 */
package com.tormerel.functions.controller.print.projection;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_PROJECTIONGEOM_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.PRINT_PROJECTIONGEOM_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.toolbar.GroupProjectToolbar;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;

import java.util.List;

public class PrintProjectionController extends AbstractRequestHandler {

    public void computeProjection(final GET_PRINT_PROJECTIONGEOM_Client rq, final RES_Client rs) {
        final MapServiceGroup<?> msg = MapServiceGroup.fromCurrentSession();
        final GeometryOperations wp = msg.getLayerQueries();

        // A null template is rejected in the final else branch, with the print page id in the
        // message.
        final PrintTemplate printTemplate = GroupProjectToolbar.getLegacyPrintTool().findTemplate(rq.getPrintpage_Id());
        if (printTemplate != null) {
            final List<Projection> projections = msg.getResolver().getProjections();
            // Linear search: the first projection whose configuration id equals the requested one
            // is used and the method returns from inside the loop, so reaching the throw after it
            // means no id matched.
            for (final Projection projection : projections) {
                if (projection.getConfig().getId_Projection().equals(rq.getId_Projection())) {
                    final ISpatialReference dest = projection.getSpatialReference();
                    final ISpatialReference source = msg.getSpatialReference();

                    final CENTERPOINT_SCALE_Client centerScale = rq.getCENTERPOINT_SCALE();

                    // Only the center-and-scale form is handled; a request without it is rejected
                    // even though the message also names an extent.
                    if (centerScale != null) {
                        double scale = centerScale.getScale();
                        // Zero or negative scales fall back to 1, e.g. 0 or -500 both become 1;
                        // positive scales pass unchanged.
                        scale = scale <= 0 ? 1 : scale;

                        // The client's center coordinates are taken to be in the session's display
                        // spatial reference.
                        final IPointCollSinglepoint centerDisplay = PointCollPoint.singlepart(Coordinate.xy(centerScale.getX(), centerScale.getY()), source);

                        // The right element of the pair is the reprojected geometry; a point that
                        // could not be reprojected comes back as PointCollInvalidPoint and is
                        // turned into an error carrying REPROJECTION_FAILED.
                        final IPointCollSinglepoint centerOutput = (IPointCollSinglepoint) wp.reprojectPair(centerDisplay, dest).getRight();
                        if (centerOutput instanceof PointCollInvalidPoint) {
                            throw ThrowableUtil.wrapWithCode("failed to reproject output center (outputSpatialReference: "+dest+", centerPointDisplay: "+centerDisplay+")", null, CLIENT_ERROR_CODE.REPROJECTION_FAILED);
                        }

                        // The same low resolution is used for the page size and for MapFrame, so
                        // the pixel dimensions and the resolution stay consistent.
                        final IResolution res = Resolutions.LOW;
                        // The casts to Integer below assume the page size coordinate holds boxed
                        // integers; other number types would throw ClassCastException.
                        final ICoordinate coord = printTemplate.getPageSize(res);
                        final IAngle cssRotation = Angles.fromDegreeValue(centerScale.getRotation());
                        final IAngle rotation = Angles.fromDegreeValue(rq.getPlot_Rotation());

                        // Plot rotation and center-point rotation are summed, e.g. 90 and 15
                        // degrees give a frame rotated by 105 degrees.
                        final Center center = new Center(centerOutput.getFirstNode(), scale, rotation.add(cssRotation), dest);
                        // The frame is built in the destination projection with that projection's
                        // length unit, so its polygon must be reprojected back to the display
                        // reference.
                        final MapFrame mf = new MapFrame(center, (Integer) coord.getX(), (Integer) coord.getY(), res, dest.getLengthUnit());

                        //take the representative polygon and reproject it back to the display spatial reference
                        final IPointCollPolygon projectedGeometry = (IPointCollPolygon) wp.reprojectPair(mf.getPolygon(24), source).getRight();

                        final PRINT_PROJECTIONGEOM_Client prGeo = new PRINT_PROJECTIONGEOM_Client();
                        final GEOMETRY geo = new GEOMETRY();
                        // The polygon is serialised with full coordinate format, and its type is
                        // fixed to POLYGON for the client.
                        geo.setGeometry(projectedGeometry.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
                        geo.setType(Geometry_Type_List.POLYGON);
                        prGeo.setPROJECTIONGEOM(geo);
                        rs.setPRINT_PROJECTIONGEOM(prGeo);
                        // This return is needed; falling out of the loop would reach the
                        // failed-to-get-projection throw.
                        return;
                    } else {
                        throw ThrowableUtil.create("neither CENTERPOINT_SCALE nor EXTENT were available in the request");
                    }
                }
            }
            throw ThrowableUtil.create("failed to get projection (configuration id: " + rq.getId_Projection() + ")");
        } else {
            throw ThrowableUtil.create("failed to get print template (configuration id: " + rq.getPrintpage_Id() + ")");
        }
    }

    @Override
    public void process(Request rq, RES_Client rs) {
        // The cast assumes only GET_PRINT_PROJECTIONGEOM_Client requests are routed here.
        this.computeProjection((GET_PRINT_PROJECTIONGEOM_Client) rq, rs);
    }
}
