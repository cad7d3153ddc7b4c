/*
 * Lists the folders visible to the endpoint's user on the remote SOAP service. fetchFolders sends
 * a list request, logs the exchange and checks the status; error number 99 returns an empty list,
 * any other error throws. The remaining entries are copied into a new list minus the top-level
 * entry, and a warning is logged when nothing else is left.
 */
package com.tormerel.functions.impl.objects.manage;

import at.myagda1.www.Ordner;
import at.myagda1.www.OrdnerGesamtRes;
import at.myagda1.www.OrdnerListeDocument;
import at.myagda1.www.OrdnerListeResponseDocument;
import at.myagda1.www.ResultStatus;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.service2.GeoOfficeFailureException;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.impl.service.agda.AgdaServiceBase;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderListFetch extends AgdaServiceBase {

    public FolderListFetch(ServiceEndpoint endpoint) {
        super(endpoint);
    }

    /**
     * Returns an unmodifiable empty list on error number 99 but a new mutable ArrayList otherwise,
     * so callers should not rely on being able to modify the result.
     */
    public List<Ordner> fetchFolders() throws RemoteException {
        OrdnerListeDocument request = OrdnerListeDocument.Factory.newInstance();
        fillRequest(request.addNewOrdnerListe());
        OrdnerListeResponseDocument response = getStub().ordnerListe(request);
        logExchange(request, response);
        OrdnerGesamtRes ordnerGesamtRes = response.getOrdnerListeResponse().getOrdnerListeResult();

        ResultStatus status = ordnerGesamtRes.getStatus();
        if (status.getBFehler()) {
            if (status.getLFehlerNummer() == 99) {
                // error number 99 yields an empty list instead of a failure
                return Collections.emptyList();
            }
            // Any error number other than 99 throws the failure exception built from the status.
            throw new GeoOfficeFailureException(status);
        }

        List<Ordner> folderList = new ArrayList<Ordner>();
        Ordner[] ordnerArray = ordnerGesamtRes.getOrdnerListe().getOrdnerArray();
        for (Ordner ordner : ordnerArray) {

            // The name test ignores case; for entries named "aaalle ordner" and "A", only "A" is
            // kept.
            if (!"AAAlle Ordner".equalsIgnoreCase(ordner.getOrdnername())) {
                folderList.add(ordner);
            }
        }

        // This warning is reached only on success: an account holding just the top-level entry
        // gets the warning and an empty list, while the error-99 path returns an empty list
        // without it.
        if (folderList.isEmpty()) {
            Logs.CONFIG.warn("AGDA :: There are no GeoOffice Online folders there, only the top " +
                "level one - 'Alle Ordner'. Please add at least one folder if you want to create " +
                "(save) new products.");
        }
        return folderList;
    }

    private void fillRequest(OrdnerListeDocument.OrdnerListe ordnerListe) {
        ordnerListe.setSUser(getEndpoint().getCredentials().getUserName());
        ordnerListe.setSPassword(getEndpoint().getCredentials().getPassword().getClearText());
        // The user filter 0 and the empty search text are sent as constants; this class takes no
        // filter arguments.
        ordnerListe.setLBenutzer(0);
        ordnerListe.setSSuchOrdnerBez("");
    }

    @Override
    public Object getSession() throws RemoteException {
        return fetchFolders();
    }
}
