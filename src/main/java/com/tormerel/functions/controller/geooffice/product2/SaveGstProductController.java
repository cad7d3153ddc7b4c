/*
 * Handles the save-GST-product request by submitting GeoOffice Online products for reference
 * values taken from the current selections. After checking the folder and product ids, it collects
 * the selected features' values from selection layers bound to the project's
 * GEOOFFICE_ONLINE_CONFIG and groups them by key. SelectionValidator must accept the resulting
 * map. One submission is then made per key through the inherited service and user environment.
 * Failures log, set a user message and return without a product record; on success a login Url may
 * be added.
 */
package com.tormerel.functions.controller.geooffice.product2;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_PRODUCT_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_SAVE_BEV_GST_PRODUCT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.GEOOFFICE_ONLINE_CONFIG_Config;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.G;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geooffice.folder.SelectionValidator;
import com.tormerel.functions.controller.geooffice2.AbstractRequestController;
import com.tormerel.functions.controller.geooffice2.GeoOfficeReferenceMapper;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.impl.geooffice.projection.GeoOfficeProjections;
import com.tormerel.functions.impl.service2.CodedText;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Controller to handle request GEOOFFICE_SAVE_BEV_GST_PRODUCT.
 *
 * @see GEOOFFICE_SAVE_BEV_GST_PRODUCT_Client
 */
public class SaveGstProductController extends AbstractRequestController {
    @Inject
    public SaveGstProductController(GeoOfficeService service) {
        super(service);
    }

    /**
     * Saves a GST product in GeoOffice Online for the reference values of the current selections.
     */
    public void saveGstProduct(GEOOFFICE_SAVE_BEV_GST_PRODUCT_Client request, RES_Client response) {

        // --- check parameters ---
        if (request.getFolder_Id() == null) {
            logWrongParam("null", "folder_id");
            return;
        }
        if (request.getProduct_Id() == null) {
            logWrongParam("null", "product_id");
            return;
        }

        // --- collect data from the current selections ---
        Map<Object, List<String>> references = loadReferenceMap();

        // On an invalid selection the method returns with no product record on the response.
        if (!SelectionValidator.isValidSelection(references, G.getInstanceFromSession())) {
            return;
        }

        // --- data acquired and valid, call GeoOffice ---
        long documentId = -1;
        // Endpoint and output projection come from the tool configuration, while the reference
        // fields come from the separate GEOOFFICE_ONLINE_CONFIG configuration.
        TOOL_AGDA_GEOOFFICE_ONLINE_Config geoOfficeConfig = getProject().getConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);

        try {
            // call GeoOffice for each set of reference values
            for (Map.Entry<Object, List<String>> entry : references.entrySet()) {
                // Each key is submitted on its own and documentId is overwritten every time, so
                // only the last submission's id decides the login Url. An exception after some
                // iterations leaves the earlier submissions done but still returns.
                documentId = service.submitGstProduct(
                    new ServiceEndpoint(geoOfficeConfig.getBase_Url(), environment),
                    request.getObject_Name(),
                    request.getFolder_Id(),
                    new CodedText(Long.valueOf(entry.getKey().toString()), String.join(" ", entry.getValue())),
                    request.getProduct_Id(),
                    GeoOfficeProjections.getOutputIndex(geoOfficeConfig)
                );
            }
        } catch (NumberFormatException e) {
            // Long.valueOf on a key that is not numeric ends up here, with its message shown to
            // the user.
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", e);
            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_INVALID_VALUE, e.getMessage());
            return;
        } catch (RemoteException e) {
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", e);
            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_SERVICE_REMOTE_EXCEPTION);
            return;
        } catch (UncheckedException ue) {
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", ue);
            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_RETURNED_FAILURE, ue.getMessage());
            return;
        }

        // --- return result ---
        GEOOFFICE_PRODUCT_Client rec = new GEOOFFICE_PRODUCT_Client();

        // documentId stays -1 if GeoOffice was not called
        if (request.isOpen_Geooffice_Tab() && documentId > 0) {
            // Yields null if the service call fails; the helper then has already set a user
            // message.
            String geooffice_url = requestGeoOfficeUrl(geoOfficeConfig);

            if (StringUtils.isNotBlank(geooffice_url)) {
                // The folder id is passed as the W parameter of the login Url.
                rec.setGeooffice_Url(buildLoginUrl(geoOfficeConfig, geooffice_url, request.getFolder_Id().toString()));
            }
        }

        // Reached only when every submission succeeded.
        response.setGEOOFFICE_PRODUCT(rec);
    }

    /**
     * Looks the configuration up on each call rather than caching it.
     */
    private static Map<Object, List<String>> loadReferenceMap() {
        GEOOFFICE_ONLINE_CONFIG_Config geoOfficeConfig = getProject().getConfig(GEOOFFICE_ONLINE_CONFIG_Config.class);
        // The Gnr field is the value and the Kgnr field is the key. For example, two selected
        // features with Kgnr 1234 and Gnr "5" and "7" give {1234: ["5", "7"]}, submitted as
        // CodedText(1234, "5 7").
        return GeoOfficeReferenceMapper.collectReferenceValues(geoOfficeConfig,
            geoOfficeConfig.getRef_Gnr_Field(), geoOfficeConfig.getRef_Kgnr_Field(), ClientRecords.get()
        );
    }

    /**
     * Resolves the project from the current group session each time it is called.
     */
    private static Project getProject() {
        return GroupProjectSession.requireGroupProject().getProject();
    }

    /**
     * Logs the bad parameter and sets a user message with the parameter name before the value;
     * callers must return afterwards.
     */
    private static void logWrongParam(String value, String param) {
        Logs.CONTROLLER.warn("Request GEOOFFICE_SAVE_BEV_GST_PRODUCT was sent with a " + value + " value for " + param
                + ", this is a wrong call.");
        G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_WRONG_PARAM_VALUE, param, value);
    }

    @Override
    public void process(Request request, RES_Client response) {
        // Casts to the GST request type, so any other Request type fails with a
        // ClassCastException.
        saveGstProduct((GEOOFFICE_SAVE_BEV_GST_PRODUCT_Client) request, response);
    }

}
