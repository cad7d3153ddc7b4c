/*
 * Handles ExtEdit requests by resolving the edit and sending the same request object back in the
 * response.
 */
package com.tormerel.functions.controller.edit.extvalues;

import com.tormerel.comm.beans.wocomm_cs.ExtEdit;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditResolver;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;

public class ExtEditController extends AbstractRequestHandler {

    public void applyExtEdit(ExtEdit extEdit, RES_Client response) {
        
        // When resolution yields a value, the session's edit values are fetched and the result is
        // discarded; the response echoes extEdit either way.
        ExternalEditResolver.resolve(extEdit)
                .ifPresent(call -> ExternalEditSession.getEditValues());
        response.setEXTEDIT(extEdit);
    }

    @Override
    public void process(Request req, RES_Client res) {
        // The cast means this handler accepts only ExtEdit requests.
        applyExtEdit((ExtEdit) req, res);
    }

}
