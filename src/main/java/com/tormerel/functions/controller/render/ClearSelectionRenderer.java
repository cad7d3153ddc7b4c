/*
 * Renders by clearing every selection. It builds a clear-selection request with the CLEAR___ALL
 * subaction and passes it, together with the response, to the ClearSelectionHandler obtained from
 * RequestProcessorFactory.
 */
package com.tormerel.functions.controller.render;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SET_CLEARSELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.controller.ClearSelectionHandler;
import com.tormerel.functions.controller.RequestProcessorFactory;

public class ClearSelectionRenderer implements Renderer {
    @Override
    public void render(RES_Client res) {
        SET_CLEARSELECTION_Client clearSelection = new SET_CLEARSELECTION_Client();
        clearSelection.setSubaction(Subaction_List.CLEAR___ALL);
        RequestProcessorFactory.getHandler(ClearSelectionHandler.class).handleClearSelection(clearSelection, res);
    }
}
