/*
 * Renders request beans as pretty-printed XML through XmlBindings, so that logRequest can write a
 * whole request to the client debug log.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.bind.XmlBindings;

import javax.xml.namespace.QName;

public class RequestXml {
    
    
    private RequestXml() {
        // intentionally private
    }
    
    
    public static void logRequest(Request request) {
        // The level check comes first so that marshalling to XML is done only when debug output is
        // enabled.
        if (Logs.CLIENT.isDebugEnabled()) {
            Logs.CLIENT.debug("comm_internal: " + FileUtil.NEW_LINE + toXml(request));
        }
    }
    
    
    public static String toXml(Request request) {
        return XmlBindings.marshalPretty(request, new QName[0]);
    }
    
    
    public static String toXml(SYN_CS_Client syn) {
        return XmlBindings.marshalPretty(syn, new QName[0]);
    }

}
