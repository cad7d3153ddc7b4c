/*
 * Stores a SYN_CS_Client with its toJSON output as the render string, so a string-writing view
 * sends that text as is.
 */
package com.tormerel.core.modelandview;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;

/**
 * For those wierd web client views
 */
public class SynClientJsonModel extends ViewModel<SYN_CS_Client> {

    public SynClientJsonModel(SYN_CS_Client obj) {
        super(obj);
    }

    @Override
    String toRenderString(SYN_CS_Client object) {
        return object.toJSON();
    }
}
