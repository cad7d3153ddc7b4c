/*
 * Supplies the shared save-state operation with the request's state id, a null resolved id and
 * this operation's log prefix.
 */
package com.tormerel.functions.controller.savestate.update;

import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.functions.controller.savestate.SaveStateOperation;
import com.tormerel.functions.impl.toc.user.UserTocSource;

public class UpdateSaveStateController extends SaveStateOperation {

    final private static String logPrefix = "UPDATE USER SAVESTATE" + " :: ";

    /**
     * Field initializers run only after the superclass constructor returns, so the inherited
     * request field is already set when this is read, once per instance.
     */
    final String stateId = request.getId_State_Resolve();

    public UpdateSaveStateController(GET_SAVE_STATE_Client request, String projectName, String userName,
                                     UserTocSource toc) {
        super(request, projectName, userName, toc);
    }

    @Override
    protected String getStateId() {
        return this.stateId;
    }

    @Override
    protected String getResolvedStateId() {
        return null;
    }

    @Override
    protected String getLogPrefix() {
        return logPrefix;
    }
}
