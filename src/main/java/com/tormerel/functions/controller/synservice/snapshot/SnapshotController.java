/*
 * Static entry point that prepares print display state and then runs the SnapController handler
 * for a snapshot. It clears the snap layer manager and adds a map frame of the given center and
 * display size to the print display. It then dispatches a GET_SNAP_Client carrying only the
 * profile id, and the handler writes into res. The display state is set up before the handler
 * runs.
 */
package com.tormerel.functions.controller.synservice.snapshot;

import com.tormerel.comm.beans.wocomm_cs.GET_SNAP_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.snap.SnapController;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.snap.SnapLayerManagerHolder;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;

public class SnapshotController {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private SnapshotController() {}

    public static void requestSnapshot(Center center, IDisplaySize displaySize, String profileId, RES_Client res) {
        SnapLayerManagerHolder.getManager().clear();
        updateExtent(center, displaySize);

        GET_SNAP_Client request = new GET_SNAP_Client();
        request.setProfile_Id(profileId);

        RequestProcessorFactory.getHandler(SnapController.class).handle(request, res);
    }

    private static void updateExtent(Center center, IDisplaySize displaySize) {
        DisplayManager display = PrintDisplayHolder.getDisplay();
        // The new frame uses the display's current length unit.
        display.addMapFrame(new MapFrame(center, displaySize, display.getLengthUnit()));
    }

}
