/*
 * Deletes one object by number on the remote SOAP service. delete fills the request with the
 * endpoint credentials and the object number, sends it through the inherited stub, logs the
 * exchange and checks the returned status, which here is the result itself rather than a field of
 * a larger result. getSession delegates to delete.
 */
package com.tormerel.functions.impl.objects.manage;

import at.myagda1.www.ObjektLoeschenDocument;
import at.myagda1.www.ObjektLoeschenResponseDocument;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

import org.apache.commons.lang3.BooleanUtils;

public class ObjectDelete extends AgdaServiceBase {

    private final long objectNr;

    public ObjectDelete(ServiceEndpoint endpoint, long objectNr) {
        super(endpoint);
        this.objectNr = objectNr;
    }

    /**
     * Each call sends a new delete request for the same object number.
     */
    public Boolean delete() throws RemoteException {
        ObjektLoeschenDocument request = ObjektLoeschenDocument.Factory.newInstance();
        fillRequest(request.addNewObjektLoeschen());
        ObjektLoeschenResponseDocument response = getStub().objektLoeschen(request);
        logExchange(request, response);
        ResultStatus resultStatus = response.getObjektLoeschenResponse().getObjektLoeschenResult();

        checkStatus(resultStatus);
        // checkStatus has already thrown whenever the error flag is set, so this expression is
        // true whenever the method returns normally.
        return !BooleanUtils.toBoolean(resultStatus.getBFehler());
    }

    private void fillRequest(ObjektLoeschenDocument.ObjektLoeschen deletion) {
        deletion.setSUser(getEndpoint().getCredentials().getUserName());
        deletion.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
        deletion.setLObjektNummer(objectNr);
    }

    /**
     * Takes the status directly, because this service call's result is the status object.
     */
    private static void checkStatus(ResultStatus resultStatus) {
        if (resultStatus.getBFehler()) {
            throw new GeoOfficeFailureException(resultStatus);
        }
    }

    /**
     * Returns the Boolean from delete as an Object; the deletion is sent again on every call.
     */
    @Override
    public Object getSession() throws RemoteException {
        return delete();
    }
}
