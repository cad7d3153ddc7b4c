/*
 * Creates a new Data_Client for the record builders, writing its jsxid back with the value its own
 * getter returns.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;

public class ClientFactory {

    private ClientFactory() {}

    public static Data_Client createClient() {
        final Data_Client result = new Data_Client();
        result.setJsxid( result.getJsxid() );
        return result;
    }

}
