/*
 * Reads the id of the first request in a client structure, giving "unknown" when the client is
 * null, holds no requests, or its first request has a null id.
 */
package com.tormerel.core.controller;

import com.tormerel.comm.beans.wocomm_cs.REQ_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;

import java.util.Optional;

public class RequestIdResolver {
    private RequestIdResolver() {
    }

    public static String getRequestId(SYN_CS_Client syn_cs_Client) {
        Optional<String> id = Optional.empty();
        if (syn_cs_Client != null) {
            id = syn_cs_Client.getREQS()
                    .stream()
                    .findFirst()
                    .map(REQ_Client::getId_Req);
        }

        return id.orElseGet(() -> "unknown");
    }
}
