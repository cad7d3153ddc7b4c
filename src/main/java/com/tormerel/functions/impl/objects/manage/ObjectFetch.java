/*
 * Fetches the full detail record of one object by number from the remote SOAP service. fetch fills
 * the request with the endpoint credentials and the object number, sends it through the inherited
 * stub, logs the exchange, has checkStatus throw on an error flag, and returns the detail as the
 * service delivered it. ObjectCostFetch reads the same kind of result but returns only one field
 * of it.
 */
package com.tormerel.functions.impl.objects.manage;

import at.myagda1.www.ObjektDB;
import at.myagda1.www.ObjektDeatilRes;
import at.myagda1.www.ObjektEinholenDocument;
import at.myagda1.www.ObjektEinholenResponseDocument;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

public class ObjectFetch extends AgdaServiceBase {

    private final long objectNr;

    public ObjectFetch(ServiceEndpoint endpoint, long objectNr) {
        super(endpoint);
        this.objectNr = objectNr;
    }

    /**
     * Returns the detail object from the response itself, so callers see every field the service
     * filled in.
     */
    public ObjektDB fetch() throws RemoteException {
        ObjektEinholenDocument request = ObjektEinholenDocument.Factory.newInstance();
        fillRequest(request.addNewObjektEinholen());
        ObjektEinholenResponseDocument response = getStub().objektEinholen(request);
        logExchange(request, response);
        ObjektDeatilRes objektDeatilRes = response.getObjektEinholenResponse()
            .getObjektEinholenResult();
        // The status is checked before the detail is touched, so a flagged failure always ends in
        // an exception.
        checkStatus(objektDeatilRes);

        return objektDeatilRes.getObjektDetail();
    }

    private void fillRequest(ObjektEinholenDocument.ObjektEinholen request) {
        request.setSUser(getEndpoint().getCredentials().getUserName());
        request.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
        request.setLObjektNummer(objectNr);
    }

    private static void checkStatus(ObjektDeatilRes objektDeatilRes) {
        ResultStatus status = objektDeatilRes.getStatus();
        if (status.getBFehler()) {
            throw new GeoOfficeFailureException(status);
        }
    }

    /**
     * Delegates to fetch, so the object is fetched again on each call.
     */
    @Override
    public Object getSession() throws RemoteException {
        return fetch();
    }
}
