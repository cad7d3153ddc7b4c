/*
 * Saves a new object on the remote SOAP service from a parcel reference and returns the object
 * number the service assigns to it. The constructor fixes the name, folder and parcel; save builds
 * the request through fillRequest, sends it with the inherited stub, logs the request and response
 * as a pair, and lets checkStatus turn an error flag into an exception before the number is read.
 * getSession only delegates to save, so every call to either method sends a fresh save request.
 */
package com.tormerel.functions.impl.objects.gdb;

import at.myagda1.www.ObjektGDBEZSpeichernDocument;
import at.myagda1.www.ObjektGDBEZSpeichernResponseDocument;
import at.myagda1.www.ObjektNeuRes;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.CodedText;
import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

public class GdbEzSave extends AgdaServiceBase {

    private final String objectName;

    private final long folderNr;

    private final CodedText parcel;

    public GdbEzSave(ServiceEndpoint endpoint, String objectName, long folderNr, CodedText parcel) {
        super(endpoint);
        this.objectName = objectName;
        this.folderNr = folderNr;
        this.parcel = parcel;
    }

    /**
     * The object number is read only after checkStatus has passed, so a flagged failure reaches
     * the caller as an exception, never as a returned number.
     */
    public Long save() throws RemoteException {
        ObjektGDBEZSpeichernDocument request = ObjektGDBEZSpeichernDocument.Factory.newInstance();
        fillRequest(request.addNewObjektGDBEZSpeichern());
        ObjektGDBEZSpeichernResponseDocument response = getStub().objekt_GDB_EZ_Speichern(request);
        logExchange(request, response);
        ObjektNeuRes objektNeuRes = response.getObjektGDBEZSpeichernResponse()
            .getObjektGDBEZSpeichernResult();

        checkStatus(objektNeuRes);
        return objektNeuRes.getObjektnr();
    }

    private void fillRequest(ObjektGDBEZSpeichernDocument.ObjektGDBEZSpeichern request) {
        request.setSUser(getEndpoint().getCredentials().getUserName());
        // Credentials are read from the endpoint on each request rather than cached in this
        // object, and the password is put in as its clear text form.
        request.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
        request.setSObjektBezeichnung(objectName);
        request.setLOrdnerNr(folderNr);
        // The parcel's code and text go into two separate fields, so one CodedText supplies both
        // the LKG and the SGSTNR value.
        request.setLKG(parcel.getCode());
        // LEZ and the restriction text are sent as fixed values (0 and an empty string); neither
        // can be set through the constructor.
        request.setLEZ(0);
        request.setSGSTNR(parcel.getText());
        request.setSBeschraenkung("");

        // BGdbNeu is false here, while GstObjectSave and PosObjectSave send true for the same
        // field.
        request.setBGdbNeu(false);
    }

    private static void checkStatus(ObjektNeuRes objektNeuRes) {
        ResultStatus status = objektNeuRes.getStatus();
        if (status.getBFehler()) {
            throw new GeoOfficeFailureException(status);
        }
    }

    /**
     * Returns the boxed object number from save; the remote save is repeated on each call.
     */
    @Override
    public Object getSession() throws RemoteException {
        return save();
    }
}
