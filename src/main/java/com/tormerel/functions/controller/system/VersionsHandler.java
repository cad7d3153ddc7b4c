/*
 * Fills a VERSIONS_Client with the MAC addresses of the machine's network adapters, sorted by
 * NetworkAdapter's natural ordering, plus client info from ClientInfoBuilder, and sets it on the
 * result.
 */
package com.tormerel.functions.controller.system;

import com.tormerel.comm.beans.wocomm_cs.GET_VERSIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.VERSIONS_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.macaddress.NetworkAdapter;
import com.tormerel.core.util.macaddress.NetworkInfo;
import com.tormerel.functions.controller.action.AuthorizedAction;
import com.tormerel.gui.toolbox.info.ClientInfoBuilder;

import java.util.Collections;
import java.util.List;

public class VersionsHandler extends AuthorizedAction {

    public void handleGetVersions(GET_VERSIONS_Client request, RES_Client result) {
        VERSIONS_Client versions = new VERSIONS_Client();
        fillMacs(versions);
        fillData(versions);
        result.setVERSIONS(versions);
    }

    private static void fillMacs(VERSIONS_Client versions) {
        List<NetworkAdapter> macs = InjectorHolder.getInjector().getInstance(NetworkInfo.class).getAdapters();
        // Sorts the list returned by getAdapters in place; the separator logic below relies on
        // this order.
        Collections.sort(macs);
        // The separator is written at most once, at the first adapter that is not eligible. For
        // eligibility [true, true, false, false] the output is A, B, "@@@", C, D. If the first
        // adapter is not eligible, the list starts with "@@@". If every adapter is eligible, no
        // separator appears.
        boolean expected = true;
        for (NetworkAdapter each : macs) {
            // "@@@" separates the leading eligible adapters from the following ones
            if (each.isEligible() != expected) {
                versions.getMACS().add("@@@");
                expected = false;
            }
            versions.getMACS().add(each.getMacAddress());
        }
    }

    private static void fillData(VERSIONS_Client versions) {
        versions.setData(ClientInfoBuilder.createClientInfo());
    }

    @Override
    public void process(Request request, RES_Client result) {
        handleGetVersions((GET_VERSIONS_Client) request, result);
    }

}
