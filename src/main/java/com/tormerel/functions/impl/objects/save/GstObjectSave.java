/*
 * Saves and orders a new object for a parcel on the remote SOAP service and returns the object
 * number the service assigns. The constructor fixes name, folder, parcel, product selection and
 * target projection; save builds the request through fillRequest, sends it through the inherited
 * stub, logs the exchange, and lets checkStatus throw on an error flag before the number is read.
 * Ordering and BGdbNeu are always true here, unlike the two save classes in the gdb package.
 */
package com.tormerel.functions.impl.objects.save;

import at.myagda1.www.ObjektBEVGDBGSTSpeichernDocument;
import at.myagda1.www.ObjektBEVGDBGSTSpeichernResponseDocument;
import at.myagda1.www.ObjektNeuRes;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.CodedText;
import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

public class GstObjectSave extends AgdaServiceBase {

    private final String objectName;

    private final long folderNr;

    private final CodedText parcel;

    /**
     * Sent unchanged as LProdukte; the class does not check its value.
     */
    private final long products;

    private final long targetProjection;

    public GstObjectSave(ServiceEndpoint endpoint, String objectName, long folderNr, CodedText parcel,
        long products, long targetProjection) {
        super(endpoint);
        this.objectName = objectName;
        this.folderNr = folderNr;
        this.parcel = parcel;
        this.products = products;
        this.targetProjection = targetProjection;
    }

    /**
     * Returns the object number only after checkStatus finds no error flag.
     */
    public Long save() throws RemoteException {
        ObjektBEVGDBGSTSpeichernDocument request = ObjektBEVGDBGSTSpeichernDocument.Factory
            .newInstance();
        fillRequest(request.addNewObjektBEVGDBGSTSpeichern());
        ObjektBEVGDBGSTSpeichernResponseDocument response = getStub()
            .objekt_BEV_GDB_GST_Speichern(request);
        logExchange(request, response);
        ObjektNeuRes objektNeuRes = response.getObjektBEVGDBGSTSpeichernResponse().
            getObjektBEVGDBGSTSpeichernResult();

        checkStatus(objektNeuRes);
        return objektNeuRes.getObjektnr();
    }

    private void fillRequest(ObjektBEVGDBGSTSpeichernDocument.ObjektBEVGDBGSTSpeichern request) {
        request.setSUser(getEndpoint().getCredentials().getUserName());
        request.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
        request.setSObjektBezeichnung(objectName);
        request.setLOrdnerNr(folderNr);
        request.setLKG(parcel.getCode());
        request.setSGstNr(parcel.getText());
        // Neighbouring parcels are never included: the field is fixed at 0 and no constructor
        // argument sets it.
        request.setLNachbarGrundStueckeEinbeziehen(0);
        request.setLProdukte(products);
        request.setLZielProjektion(targetProjection);
        // The order flag and BGdbNeu are always true, so every call both saves and orders.
        request.setBBestellen(true);
        request.setBGdbNeu(true);
    }

    /**
     * A set error flag becomes an exception built from the status, so save never returns a number
     * for a failed call.
     */
    private static void checkStatus(ObjektNeuRes objektNeuRes) {
        ResultStatus status = objektNeuRes.getStatus();
        if (status.getBFehler()) {
            throw new GeoOfficeFailureException(status);
        }
    }

    /**
     * Delegates to save; each call saves and orders again.
     */
    @Override
    public Object getSession() throws RemoteException {
        return save();
    }
}
