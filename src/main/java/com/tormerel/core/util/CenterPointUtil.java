package com.tormerel.core.util;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_MULTI_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.functions.controller.image.MapCenters;
import com.tormerel.functions.controller.print.PrintLayoutParams;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

public class CenterPointUtil {

    private CenterPointUtil() {
        // utility class
    }


    /**
     * Uses the CENTERPOINT_SCALE state of the client. A missing value gives an empty center point. A value with a
     * non-zero scale is taken as is when a flexjs or corejs GUI is used. Else the display center point is used.
     */
    public static CENTERPOINT_SCALE_Client resolveCenterPoint(GET_SAVE_STATE_Client clientState) {
        // A missing state gives an empty object, not null.
        if (clientState.getCENTERPOINT_SCALE() == null) {
            return new CENTERPOINT_SCALE_Client();
        }
        if (hasDefaultScale(clientState)) {
            return clientState.getCENTERPOINT_SCALE();
        }
        return computeCenterPoint(clientState);
    }

    private static boolean hasDefaultScale(GET_SAVE_STATE_Client clientState) {
        // The state's own value is used only when its scale is not about 0 and the GUI is flexjs
        // or corejs; in every other case the display center is computed.
        return NumberFormatter.notApproxEquals(clientState.getCENTERPOINT_SCALE().getScale(), 0.0) &&
                        InjectorHolder.getInjector().getInstance(GuiResolver.class).isAnyGui(EGui.flexjs, EGui.corejs);
    }

    private static CENTERPOINT_SCALE_Client computeCenterPoint(GET_SAVE_STATE_Client clientState) {
        Center center = PrintDisplayHolder.getDisplay().getCenter();
        double originX = MapCenters.offsetX(clientState);
        double originY = MapCenters.offsetY(clientState);
        // The shifted image is built only when an offset is not about 0; a zero offset keeps the
        // display center unchanged.
        if (NumberFormatter.notApproxEquals(originX, 0.0) || NumberFormatter.notApproxEquals(originY, 0.0)) {
            center = MapCenters.createShiftedImage(clientState, center, originX, originY).getView().getCenter();
        }
        return toClientCenter(center);
    }

    private static CENTERPOINT_SCALE_Client toClientCenter(Center center) {
        CENTERPOINT_SCALE_Client cs = new CENTERPOINT_SCALE_Client();
        // The casts assume the coordinate values are Doubles; any other type fails with a
        // ClassCastException.
        cs.setX(center.getCoordinate().getX());
        cs.setY(center.getCoordinate().getY());
        cs.setScale(center.getScale());
        cs.setRotation(center.getRotation().getDegreeValue());
        return cs;
    }


    public static boolean isIncomplete(CENTERPOINT_SCALE_Client cps) {
        return cps == null || cps.getY() == null || cps.getX() == null;
    }

    /**
     * Returns the rotation of the map as displayed.
     * 
     * @param layoutParams layout params whose rotation is added to the rotation of their center point scale
     */
    public static IAngle computeAngle(PrintLayoutParams layoutParams) {
        // The two rotations are added in degrees and then normalised; for example 350 + 20 gives
        // 370 before normalisation.
        return Angles.fromDegreeValue(layoutParams.getRotation() + layoutParams.getCenterPointScaleMulti().getRotation()).normalize();
    }

    public static Center toCenter(CENTERPOINT_SCALE_MULTI_Client cspm, IAngle rotation, ISpatialReference spRef) {
        ICoordinate coord = Coordinate.xy(cspm.getX(), cspm.getY());
        return new Center(coord, cspm.getScale(), rotation, spRef);
    }

}
