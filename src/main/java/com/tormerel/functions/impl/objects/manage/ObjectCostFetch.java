/*
 * Fetches the detail record of one object by number from the remote SOAP service and returns only
 * its GEBVORSCHAU value. fetchCost fills the request with the endpoint credentials and the object
 * number, sends it through the inherited stub, logs the exchange, and has checkStatus throw on an
 * error flag before the detail is read. getSession delegates to fetchCost.
 */
package com.tormerel.functions.impl.objects.manage;

import at.myagda1.www.ObjektDeatilRes;
import at.myagda1.www.ObjektEinholenKostenDocument;
import at.myagda1.www.ObjektEinholenKostenResponseDocument;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

public class ObjectCostFetch extends AgdaServiceBase {

    private final long objectNr;

    public ObjectCostFetch(ServiceEndpoint endpoint, long objectNr) {
        super(endpoint);
        this.objectNr = objectNr;
    }

    /**
     * Uses the same result type as ObjectFetch but passes on only one field of the detail, boxed
     * as a Long.
     */
    public Long fetchCost() throws RemoteException {
        ObjektEinholenKostenDocument request = ObjektEinholenKostenDocument.Factory.newInstance();
        fillRequest(request.addNewObjektEinholenKosten());
        ObjektEinholenKostenResponseDocument response = getStub().objektEinholenKosten(request);
        logExchange(request, response);
        ObjektDeatilRes objektDeatilRes = response.getObjektEinholenKostenResponse()
            .getObjektEinholenKostenResult();
        checkStatus(objektDeatilRes);

        // The detail is read only after the status check, so a failed call never reaches this
        // line.
        return objektDeatilRes.getObjektDetail().getGEBVORSCHAU();
    }

    private void fillRequest(ObjektEinholenKostenDocument.ObjektEinholenKosten request) {
        request.setSUser(getEndpoint().getCredentials().getUserName());
        request.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
        request.setLObjektNummer(objectNr);
    }

    /**
     * Throws on the error flag alone; no error number is treated specially here, unlike in
     * FolderListFetch.
     */
    private static void checkStatus(ObjektDeatilRes objektDeatilRes) {
        ResultStatus status = objektDeatilRes.getStatus();
        if (status.getBFehler()) {
            throw new GeoOfficeFailureException(status);
        }
    }

    @Override
    public Object getSession() throws RemoteException {
        return fetchCost();
    }
}
