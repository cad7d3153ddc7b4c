package com.tormerel.functions.controller.editing.session;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CANCEL_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.data.recordsets.OverlayState;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;

/**
 * Cancels the edit in progress: the edit values an external call left in the subsession and the
 * features drawn over the map while editing are dropped, together with the edit sessions of the
 * edited features. The create requests done so far are kept, so their values are still offered for the
 * next feature; {@link ClearEditController} drops those as well.
 */
public class CancelEditController extends AbstractRequestHandler<EDIT_CANCEL_Client> {

	public void cancelEdit(final EDIT_CANCEL_Client request, final RES_Client response) {
		ExternalEditSession.clearEditValues();
		final OverlayState state = EditRecords.get();
		state.setOverlays(null);
		state.setValues(null);
	}

	@Override
	public void process(final EDIT_CANCEL_Client request, final RES_Client response) {
		cancelEdit(request, response);
	}
}
