/*
 * Creates a folder on the remote SOAP service under a given name and returns the folder number the
 * service assigns. create fills a new request with the endpoint credentials and the name, sends it
 * through the inherited stub, logs the exchange, and lets checkStatus throw on an error flag
 * before the number is read; getSession delegates to create.
 */
package com.tormerel.functions.impl.objects.manage;

import at.myagda1.www.OrdnerNeuDocument;
import at.myagda1.www.OrdnerNeuRes;
import at.myagda1.www.OrdnerNeuResponseDocument;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

public class FolderCreate extends AgdaServiceBase {

    private final String folderName;

    public FolderCreate(ServiceEndpoint endpoint, String folderName) {
        super(endpoint);
        this.folderName = folderName;
    }

    /**
     * The folder number is taken from the result only after checkStatus passes, so a failed call
     * throws instead of returning a number.
     */
    public Long create() throws RemoteException {
        OrdnerNeuDocument request = OrdnerNeuDocument.Factory.newInstance();
        fillRequest(request.addNewOrdnerNeu());
        OrdnerNeuResponseDocument response = getStub().ordnerNeu(request);
        logExchange(request, response);
        OrdnerNeuRes ordnerNeuRes = response.getOrdnerNeuResponse().getOrdnerNeuResult();

        checkStatus(ordnerNeuRes);
        return ordnerNeuRes.getOrdnernr();

    }

    private void fillRequest(OrdnerNeuDocument.OrdnerNeu orderNeu) {
        orderNeu.setSUser(getEndpoint().getCredentials().getUserName());
        orderNeu.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
        orderNeu.setSOrdnerName(folderName);
        // LLoeschdatum is always sent as 0; the constructor takes only the folder name.
        orderNeu.setLLoeschdatum(0);
    }

    /**
     * Builds the exception from the whole status object, so the caller receives the service's
     * error details.
     */
    private static void checkStatus(OrdnerNeuRes ordnerNeuRes) {
        ResultStatus status = ordnerNeuRes.getStatus();
        if (status.getBFehler()) {
            throw new GeoOfficeFailureException(status);
        }
    }

    /**
     * Each call creates another folder, because it runs create every time.
     */
    @Override
    public Object getSession() throws RemoteException {
        return create();
    }
}
