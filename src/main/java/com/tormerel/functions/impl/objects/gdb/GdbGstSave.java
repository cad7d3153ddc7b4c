/*
 * Saves a new object on the remote SOAP service for a parcel together with an owner mode and
 * returns the object number the service assigns. The flow matches the other save classes:
 * fillRequest copies the constructor values and the endpoint credentials into a fresh request,
 * save sends it through the inherited stub and logs the exchange, and checkStatus throws on an
 * error flag before the number is read. Sorting, area sums and the BGdbNeu flag are fixed in
 * fillRequest, so callers only choose name, folder, parcel and owner.
 */
package com.tormerel.functions.impl.objects.gdb;

import at.myagda1.www.ObjektGDBGSTSpeichernDocument;
import at.myagda1.www.ObjektGDBGSTSpeichernResponseDocument;
import at.myagda1.www.ObjektNeuRes;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.enums.CalculationMode;
import com.tormerel.functions.impl.enums.InclusionMode;
import com.tormerel.functions.impl.service2.CodedText;
import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

public class GdbGstSave extends AgdaServiceBase {

    private final String objectName;

    private final long folderNr;

    private final CodedText parcel;

    /**
     * Only the numeric value from getValue reaches the request, where it is sent as LEigentuemer.
     */
    private final InclusionMode owner;

    public GdbGstSave(ServiceEndpoint endpoint, String objectName, long folderNr,
        CodedText parcel, InclusionMode owner) {
        super(endpoint);
        this.objectName = objectName;
        this.folderNr = folderNr;
        this.parcel = parcel;
        this.owner = owner;
    }

    /**
     * Sends the request, then reads the object number only once checkStatus has found no error
     * flag; a failure surfaces as an exception.
     */
    public Long save() throws RemoteException {
        ObjektGDBGSTSpeichernDocument request = ObjektGDBGSTSpeichernDocument.Factory.newInstance();
        fillRequest(request.addNewObjektGDBGSTSpeichern());
        ObjektGDBGSTSpeichernResponseDocument response = getStub().objekt_GDB_GST_Speichern(request);
        logExchange(request, response);
        ObjektNeuRes objektNeuRes = response.getObjektGDBGSTSpeichernResponse()
            .getObjektGDBGSTSpeichernResult();

        checkStatus(objektNeuRes);
        return objektNeuRes.getObjektnr();
    }

    private void fillRequest(ObjektGDBGSTSpeichernDocument.ObjektGDBGSTSpeichern request) {
        request.setSUser(getEndpoint().getCredentials().getUserName());
        request.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
        request.setSObjektBezeichnung(objectName);
        request.setLOrdnerNr(folderNr);
        request.setLKG(parcel.getCode());
        // As in GdbEzSave, the code and the text of the same CodedText fill two separate fields.
        request.setSGstNr(parcel.getText());
        request.setLEigentuemer(owner.getValue());
        // Sorting always uses the value of CalculationMode.KEINE and area sums are always off; no
        // constructor argument changes either.
        request.setLSortierung(CalculationMode.KEINE.getValue());
        request.setBFlaechenSummen(false);
        request.setBGdbNeu(false);
    }

    /**
     * Any response with its error flag set becomes an exception built from that status, so save
     * never returns a number for a failed call.
     */
    private static void checkStatus(ObjektNeuRes objektNeuRes) {
        ResultStatus status = objektNeuRes.getStatus();
        if (status.getBFehler()) {
            throw new GeoOfficeFailureException(status);
        }
    }

    /**
     * Delegates to save, so each call creates another object on the service.
     */
    @Override
    public Object getSession() throws RemoteException {
        return save();
    }
}
