/*
 * Handles a multi-feature create request by copying each client feature into the internal feature
 * beans and passing the batch to the registered create handler. The handler's outcome is then
 * reduced to a success or error status. The handler fills a fresh response object that getResponse
 * reads afterwards, and no state is kept between calls.
 */
package com.tormerel.custom.connectivity;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.custom.connectivity.client.Parameter;
import com.tormerel.custom.connectivity.client.REQ_EDIT_CREATE_Client;
import com.tormerel.custom.connectivity.client.REQ_EDIT_CREATE_MULTIPLE_Client;
import com.tormerel.custom.connectivity.client.RES_STATUS_Client;
import com.tormerel.custom.connectivity.client.Selection;
import com.tormerel.custom.connectivity.client.Status_Types;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.create.CreateFeaturesHandler;

public class SynCustomComCreate implements SynCustomCom<REQ_EDIT_CREATE_MULTIPLE_Client, RES_STATUS_Client> {

    @SuppressWarnings("unchecked")
    @Override
    public RES_STATUS_Client getResponse(REQ_EDIT_CREATE_MULTIPLE_Client req) {

	final EDIT_CREATE_FEATURES_Client feats = buildFeatures(req);

	final CreateFeaturesHandler handler = RequestProcessorFactory.getHandler(CreateFeaturesHandler.class);

	final RES_Client res = new RES_Client();
	// The handler writes its result into res, so this call must run before the create-feature part
	// is read for the status.
	handler.handle(feats, res);

	final RES_STATUS_Client res_STATUS = new RES_STATUS_Client();

	// Only the overall success flag is passed on, and any other detail the handler put in res is
	// dropped.
	if (res.getCREATE_FEATURE().isSuccess()) {
	    res_STATUS.setStatus(Status_Types.SUCCESS);
	} else {
	    res_STATUS.setStatus(Status_Types.ERROR);
	}
	return res_STATUS;
    }

    private static EDIT_CREATE_FEATURES_Client buildFeatures(REQ_EDIT_CREATE_MULTIPLE_Client req) {
	final EDIT_CREATE_FEATURES_Client feats = new EDIT_CREATE_FEATURES_Client();

	for (final REQ_EDIT_CREATE_Client reqFeat : req.getREQ_EDIT_CREATES()) {
	    final EDIT_CREATE_FEATURE_Client mapply = new EDIT_CREATE_FEATURE_Client();
	    // A selection object is attached to every feature even when the request has none, and it
	    // then stays empty, with no layer id or geometry.
	    final SELECTION_Client selection = new SELECTION_Client();

	    final Selection selectionUnmarshalled = reqFeat.getSELECTION();
	    if (selectionUnmarshalled != null) {
		selection.setLayerid(selectionUnmarshalled.getLayerid());

		final GEOMETRY geom = new GEOMETRY();
		geom.setGeometry(selectionUnmarshalled.getGeometry());

		selection.setGEOMETRY(geom);
	    }

	    mapply.setSELECTION(selection);

	    // Parameters keep request order, and duplicate names are copied as they are.
	    for (final Parameter parameterUnmarshalled : reqFeat.getPARAMETERS()) {
		final PARAMETER_Client parameter = new PARAMETER_Client();
		parameter.setName(parameterUnmarshalled.getName());
		parameter.setValue(parameterUnmarshalled.getValue());

		mapply.getPARAMETERS().add(parameter);

	    }
	    feats.getEDIT_CREATE_FEATURES().add(mapply);
	}
	return feats;
    }
}
