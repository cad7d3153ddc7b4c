/*
 * Builds a request to expand a shape package, converting the "object_id" parameter to a
 * BigInteger.
 */
package com.tormerel.core.connectivity.geooffice;

import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_EXPAND_SHP_PACKAGE_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import java.math.BigInteger;

public class ExpandShpRequests {
    private ExpandShpRequests() {
    }

    public static GEOOFFICE_EXPAND_SHP_PACKAGE_Client createExpandShpClient(ParameterList params) {
        GEOOFFICE_EXPAND_SHP_PACKAGE_Client req = new GEOOFFICE_EXPAND_SHP_PACKAGE_Client();
        for (NvParameter nvp : params) {
            if ("object_id".equals(nvp.getName())) {
                // A value such as "42" becomes 42, a non-numeric value such as "4a" throws
                // NumberFormatException, and with several "object_id" entries the last one wins.
                req.setObject_Id(new BigInteger(nvp.getValue()));
            }
        }
        return req;
    }
}
