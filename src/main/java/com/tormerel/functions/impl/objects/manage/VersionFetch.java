/*
 * Reads the API version string from the remote SOAP service and logs a warning when it differs
 * from the one version string the code expects. fetchVersion sends an empty version request
 * without credentials, logs the exchange and returns the version either way, so a mismatch never
 * stops the caller.
 */
package com.tormerel.functions.impl.objects.manage;

import at.myagda1.www.VersionDocument;
import at.myagda1.www.VersionResponseDocument;
import at.myagda1.www.VersionsInfo;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

import org.apache.log4j.Level;

public class VersionFetch extends AgdaServiceBase {

    public VersionFetch(ServiceEndpoint endpoint) {
        super(endpoint);
    }

    public String fetchVersion() throws RemoteException {
        VersionDocument request = VersionDocument.Factory.newInstance();
        // No fillRequest step: the request is sent as created, with no user name or password.
        VersionResponseDocument response = getStub().version(request);
        logExchange(request, response);
        VersionsInfo versionsInfo = response.getVersionResponse().getVersionResult();
        String agdaVersion = versionsInfo.getVERSION();
        // The comparison is exact; any other string, or a missing one, leads to the warning
        // whenever WARN logging is enabled.
        if (!"14.08.14.01".equals(agdaVersion) &&
            Logs.CONFIG.isEnabledFor(Level.WARN)) {
            Logs.CONFIG.warn("GeoOffice Online Agda SOAP API version is:" +
                agdaVersion +
                ", the expected version is:14.08.14.01" +
                " WO will try to use this version.");
        }
        // The version is returned unchanged whether or not it matched.
        return versionsInfo.getVERSION();
    }

    @Override
    public Object getSession() throws RemoteException {
        return fetchVersion();
    }
}
