/*
 * Converts a call's extcall-results text into a GET_EXTCALL_RESULTS_Client request. The subaction
 * is GET___RASTERPLAN when the action equals that value, and GET___EXTCALL___LOCATE___FEATURES
 * otherwise. Progress and the serialized request are written to the timed-action log.
 */
package com.tormerel.functions.controller.rest;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.xml.XmlSerializer;
import com.tormerel.core.connectivity.request.rest.extcall.results.ExtcallResultsBuilder;
import com.tormerel.core.util.logging.scope.TimedAction;

public final class AttributiveRequestBuilder {

    private AttributiveRequestBuilder() {
    }

    public static GET_EXTCALL_RESULTS_Client buildExtcallRequest(String extcallresults, String action, TimedAction logger) {
        logger.addMessage("HandlerRest, found attributive query/queries defined, converting to xml request...");
        GET_EXTCALL_RESULTS_Client extcalllocate = ExtcallResultsBuilder.loadResults(extcallresults);
        // Comparing from the constant side sends a null action to the locate-features branch
        // instead of throwing.
        if (Subaction_List.GET___RASTERPLAN.value().equals(action)) {
            extcalllocate.setSubaction(Subaction_List.GET___RASTERPLAN);
        } else {
            extcalllocate.setSubaction(Subaction_List.GET___EXTCALL___LOCATE___FEATURES);
        }
        logger.addMessage("HandlerRest, got xml...");
        // The whole request is serialized into the log on every call.
        logger.addMessage(XmlSerializer.toXml(extcalllocate));
        return extcalllocate;
    }
}
