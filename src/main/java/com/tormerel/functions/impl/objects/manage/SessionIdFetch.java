/*
 * Asks the remote SOAP service for a session ID using the endpoint's credentials. fetchSessionId
 * sends a user-parameter request whose user name carries a fixed suffix, logs the exchange, has
 * checkStatus throw on an error flag, and returns the session ID text from the result. getSession
 * delegates to fetchSessionId.
 */
package com.tormerel.functions.impl.objects.manage;

import at.myagda1.www.BenutzerPParameterDocument;
import at.myagda1.www.BenutzerPParameterRes;
import at.myagda1.www.BenutzerPParameterResponseDocument;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

public class SessionIdFetch extends AgdaServiceBase {

    public SessionIdFetch(ServiceEndpoint endpoint) {
        super(endpoint);
    }

    /**
     * Among these classes, only this request changes the user name before sending; the password
     * goes out unchanged.
     */
    public String fetchSessionId() throws RemoteException {
        BenutzerPParameterDocument request = BenutzerPParameterDocument.Factory.newInstance();
        fillRequest(request.addNewBenutzerPParameter());
        BenutzerPParameterResponseDocument response = getStub().benutzerPParameter(request);
        logExchange(request, response);
        BenutzerPParameterRes benutzerPParameterRes = response.getBenutzerPParameterResponse()
            .getBenutzerPParameterResult();

        checkStatus(benutzerPParameterRes);
        // The session ID is read only after the status check passes.
        return benutzerPParameterRes.getSSessionID();
    }

    // appended to the user name for this request
    private static final String suffix = "//IP:proOffice";

    private void fillRequest(BenutzerPParameterDocument.BenutzerPParameter parameter) {
        // For a user name "u" the service receives "u//IP:proOffice".
        parameter.setSUser(getEndpoint().getCredentials().getUserName() + suffix);
        parameter.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
    }

    private static void checkStatus(BenutzerPParameterRes benutzerPParameterRes) {
        ResultStatus status = benutzerPParameterRes.getStatus();
        if (status.getBFehler()) {
            throw new GeoOfficeFailureException(status);
        }
    }

    /**
     * Every call fetches a new session ID instead of reusing an earlier one.
     */
    @Override
    public Object getSession() throws RemoteException {
        return fetchSessionId();
    }
}
