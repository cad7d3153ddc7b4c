package com.tormerel.core.controller;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.XmlModel;
import com.tormerel.core.modelandview.XmlView;
import com.tormerel.core.sessionmanagement.SessionKey;

/**
 * ModelAndView carrying the id of a session.
 */
public class SessionErrorModelAndView extends ModelAndViewHolder {

    /**
     * Create a new model and view holder for the given session key.
     *
     * @param key The session key.
     */
    public SessionErrorModelAndView(SessionKey key) {
        // The error response only carries the session id of the key.
        super(new XmlView(), new XmlModel(buildClient(key)));
    }

    private static SYN_CS_Client buildClient(SessionKey key) {
        SYN_CS_Client client = new SYN_CS_Client();
        client.setSession_Id(key.getIdentifier());
        return client;
    }
}
