/*
 * Runs the attributive queries of a REST call and returns the map center to zoom to. handle first
 * processes the extcall results into the client records. It uses the result selection manager when
 * any of its recordsets matched, and otherwise falls back to the multi-layer manager. In both
 * cases it sets the feature locations on the REST client and derives the center from the chosen
 * selection. The center is computed with an image request sized to the display given at
 * construction.
 */
package com.tormerel.functions.controller.rest;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;

import java.math.BigInteger;

public class RestHandler {

    private final CallParameters connection;
    private final GET_EXTCALL_RESULTS_Client extcallResults;
    private final IDisplaySize displaySize;
    private final TimedAction logger;

    public RestHandler(CallParameters connection, GET_EXTCALL_RESULTS_Client extcallResults, IDisplaySize displaySize, TimedAction logger) {
        this.connection = connection;
        this.extcallResults = extcallResults;
        this.displaySize = displaySize;
        this.logger = logger;
    }

    public Center handle(REST_Client rest_client, RES_Client res_client) {
        logger.addMessage("HandlerRest, processing query/queries...");

        // Must run first, because it fills the records that ClientRecords.get returns.
        RequestProcessorFactory.createExtCallResultsHandler().process(extcallResults, res_client);

        ResultSelectionManager manager = ClientRecords.get();
        // Flags are set before the selection and feature locations are read from the manager.
        manager.setAllFlags(true);

        SelectionContainer selection;
        if (manager.anyRecordSetMatches()) {
            selection = manager.collectSelection();
            // exportData false limits the exported columns to those with an alias.
            rest_client.setFEATURE_LOCATIONS(com.tormerel.functions.controller.locate2.FeatureLocationsBuilder
                    .buildForRecordsets(manager, false));
        } else {
            MultiLayerManager multiLayerManager = MultiLayerManager.refreshMapUpdateFlag();
            multiLayerManager.setAllFlags(true);

            selection = multiLayerManager.getSelection();
            rest_client.setFEATURE_LOCATIONS(com.tormerel.functions.controller.locate2.FeatureLocationsBuilder
                    .buildForRecordsets(multiLayerManager, false));
            // An empty fallback selection becomes null, so handle returns null and no zoom center.
            // The matched branch skips this check.
            selection = selection.hasRecords()
                    ? selection
                    : null;
        }
        // The center is computed for a select-and-zoom image request of the display's size.
        return selection != null ? selection.getImageCenter(createImageRequest(displaySize, Subaction_List.GET___IMAGE___SELECT___ZOOM)) : null;
    }

    public static GET_IMAGE_Client createImageRequest(IDisplaySize displaySize, Subaction_List subaction) {
        GET_IMAGE_Client image = new GET_IMAGE_Client();
        // Display pixels are wrapped as BigInteger, e.g. 1024 by 768 becomes width 1024 and height
        // 768.
        image.setWidth_Px(BigInteger.valueOf(displaySize.getDisplayWidth()));
        image.setHeight_Px(BigInteger.valueOf(displaySize.getDisplayHeight()));
        image.setSubaction(subaction);
        return image;
    }
}
