package com.tormerel.functions.controller.editing.session;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;

/**
 * Clears the whole editing state of the subsession: the edit values of an external call and the
 * editing state kept in {@link EditRecords} (drawn features, edit sessions and the create requests done
 * so far). The request carries no data, so any request type is accepted.
 */
public class ClearEditController extends AbstractRequestHandler {

	public void clearEdit(final RES_Client response) {
		ExternalEditSession.clearEditValues();
		EditRecords.clear();
	}

	@Override
	public void process(final Request request, final RES_Client response) {
		clearEdit(response);
	}
}
