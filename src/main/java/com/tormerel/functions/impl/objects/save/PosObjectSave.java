/*
 * Saves and orders a new object defined by a points string in a given projection on the remote
 * SOAP service and returns the object number the service assigns. It follows the same steps as
 * GstObjectSave: fillRequest copies the constructor values and credentials into a fresh request,
 * save sends it through the inherited stub, logs the exchange, and lets checkStatus throw on an
 * error flag before the number is read. Radius, the order flag, BGdbNeu and the mobile flag are
 * fixed in fillRequest.
 */
package com.tormerel.functions.impl.objects.save;

import at.myagda1.www.ObjektBEVGDBPOSSpeichernDocument;
import at.myagda1.www.ObjektBEVGDBPOSSpeichernResponseDocument;
import at.myagda1.www.ObjektNeuRes;
import at.myagda1.www.ResultStatus;

import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;

public class PosObjectSave extends AgdaServiceBase {

    private final String objectName;

    private final long folderNr;

    /**
     * Projection of the input points, sent as LProjektion; targetProjection is a separate value,
     * sent as LZielProjektion.
     */
    private final long projection;

    /**
     * Passed to the service as given; the class neither parses nor checks its format.
     */
    private final String points;

    private final long products;

    private final long targetProjection;

    public PosObjectSave(ServiceEndpoint endpoint, String objectName, long folderNr, long projection,
        String points, long products, long targetProjection) {
        super(endpoint);
        this.objectName = objectName;
        this.folderNr = folderNr;
        this.projection = projection;
        this.points = points;
        this.products = products;
        this.targetProjection = targetProjection;
    }

    /**
     * The object number is read only once the status has no error flag.
     */
    public Long save() throws RemoteException {
        ObjektBEVGDBPOSSpeichernDocument request = ObjektBEVGDBPOSSpeichernDocument.Factory
            .newInstance();
        fillRequest(request.addNewObjektBEVGDBPOSSpeichern());
        ObjektBEVGDBPOSSpeichernResponseDocument response = getStub()
            .objekt_BEV_GDB_POS_Speichern(request);
        logExchange(request, response);
        ObjektNeuRes objektNeuRes = response.getObjektBEVGDBPOSSpeichernResponse()
            .getObjektBEVGDBPOSSpeichernResult();

        checkStatus(objektNeuRes);
        return objektNeuRes.getObjektnr();
    }

    private void fillRequest(ObjektBEVGDBPOSSpeichernDocument.ObjektBEVGDBPOSSpeichern request) {
        request.setSUser(getEndpoint().getCredentials().getUserName());
        request.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
        request.setSObjektBezeichnung(objectName);
        request.setLOrdnerNr(folderNr);
        request.setLProjektion(projection);
        request.setSPunkte(points);
        request.setLProdukte(products);
        request.setLZielProjektion(targetProjection);
        // Radius is always 0; no constructor argument sets it.
        request.setLRadius(0);

        // Every call both saves and orders, with BGdbNeu true and the mobile flag false.
        request.setBBestellen(true);
        request.setBGdbNeu(true);
        request.setBMobile(false);
    }

    private static void checkStatus(ObjektNeuRes objektNeuRes) {
        ResultStatus status = objektNeuRes.getStatus();
        if (status.getBFehler()) {
            throw new GeoOfficeFailureException(status);
        }
    }

    /**
     * Delegates to save; each call saves and orders another object.
     */
    @Override
    public Object getSession() throws RemoteException {
        return save();
    }
}
