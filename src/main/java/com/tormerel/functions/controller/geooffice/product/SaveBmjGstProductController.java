package com.tormerel.functions.controller.geooffice.product;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_PRODUCT_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.GEOOFFICE_ONLINE_CONFIG_Config;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geooffice2.AbstractRequestController;
import com.tormerel.functions.controller.geooffice2.GeoOfficeReferenceMapper;
import com.tormerel.functions.controller.geooffice.folder.SelectionValidator;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.impl.enums.InclusionMode;
import com.tormerel.functions.impl.service2.CodedText;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SaveBmjGstProductController extends AbstractRequestController {

    @Inject
    public SaveBmjGstProductController(final GeoOfficeService service) {
        super(service);
    }

    /**
     * A controller responsible for handling the creation of BMJ-GST GeoOffice product with selected
     * objects.
     *
     * <pre>
     *
     * This Controller:
     *
     * - Reads the request data(folder_id, withOwner) and the session(current selection)
     * - Add the selected records to the folder,
     * - Returns the product or a description of why it failed if it failed
     * </pre>
     *
     * @param productRequest Contains the data entered by the user to make the output (folder_id) and booleans for
     * whether to open the GeoOffice tab or not and whether to set the owner in output or not
     * @param response Is used to return the contained product if this was successful
     */
    public void saveProduct(GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client productRequest, RES_Client response) {
        // A request without a folder id is rejected before any session or service work. The
        // literal text "null" is passed so the user message can name the bad value.
        if (productRequest.getFolder_Id() == null) {
            reportWrongParamValue("null", "folder_id");
            return;
        }

        // The selection is built from the client records in the session, keyed by the configured
        // KGNR field, with the GNR field values as the list for each key.
        Map<Object, List<String>> selection = loadSelection();

        //Validate the selection
        if (!SelectionValidator.isValidSelection(selection, StatusTracker.getInstanceFromSession())) {
            // The validator has already set the user message, so no product is set on the
            // response.
            return;
        }

        TOOL_AGDA_GEOOFFICE_ONLINE_Config toolConfig = getProject().getConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);
        // -1 means no export has returned an id yet. The tab link depends on a positive id.
        long operationID = -1;

        try {
            for (Map.Entry<Object, List<String>> entry : selection.entrySet()) {
                // One export request is sent per selection entry, each with the same owner option.
                // The key is parsed with Long.valueOf on its string form, and the values are
                // joined with single spaces, so ["4", "7"] becomes "4 7". operationID keeps the id
                // from the last request.
                operationID = service.requestExportWithOption(new ServiceEndpoint(toolConfig.getBase_Url(), credentials), productRequest.getObject_Name(), productRequest.getFolder_Id().longValue(),
                        new CodedText(Long.valueOf(entry.getKey().toString()), String.join(" ", entry.getValue())), getOwnerOption(productRequest.isWith_Owner()));
            }
        } catch (NumberFormatException ex) {
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", ex);
            // A key that cannot be parsed is reported as an invalid value, and the parser's
            // message is passed to the user.
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_INVALID_VALUE, ex.getMessage());
            return;
        } catch (RemoteException ex) {
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", ex);
            // Remote failures give the user a generic code; the detail goes only to the log.
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_SERVICE_REMOTE_EXCEPTION);
            return;
        } catch (UncheckedException ex) {
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", ex);
            // A failure reported by the service passes its message through to the user.
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_RETURNED_FAILURE, ex.getMessage());
            return;
        }

        GEOOFFICE_PRODUCT_Client ret = new GEOOFFICE_PRODUCT_Client();

        // A link is built only when the tab was requested and the last export returned a positive
        // id.
        if (productRequest.isOpen_Geooffice_Tab() && operationID > 0) {
            String parentUrl = getGeoofficeUrl(toolConfig);
            // If the parent URL is blank, the product is returned without a URL.
            if (StringUtils.isNotBlank(parentUrl)) {
                ret.setGeooffice_Url(buildGeoofficeUrl(toolConfig, parentUrl, productRequest.getFolder_Id().toString()));
            }
        }
        // On every path that gets this far, a product is set, with or without a URL.
        response.setGEOOFFICE_PRODUCT(ret);
    }

    private static Map<Object, List<String>> loadSelection() {
        GEOOFFICE_ONLINE_CONFIG_Config config = getProject().getConfig(GEOOFFICE_ONLINE_CONFIG_Config.class);
        return GeoOfficeReferenceMapper.collectReferenceValues(config, config.getRef_Gnr_Field(), config.getRef_Kgnr_Field(), ClientRecords.get());
    }

    private static Project getProject() {
        return GroupProjectSession.requireGroupProject().markStarted();
    }

    /**
     * Maps the owner flag sent by the client to the owner option of the service.
     */
    private static InclusionMode getOwnerOption(final Boolean with_Owner) {
        // The flag is unboxed here. True selects MIT and false selects OHNE.
        return with_Owner.booleanValue() ? InclusionMode.MIT : InclusionMode.OHNE;
    }

    private static void reportWrongParamValue(final String wrongValue, final String fieldName) {
        Logs.CONTROLLER.warn("Request GEOOFFICE_SAVE_BMJ_GST_PRODUCT was sent with a " + wrongValue + " value for " + fieldName + ", this is a wrong call.");
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_WRONG_PARAM_VALUE, fieldName, wrongValue);
    }

    @Override
    public void process(Request request, RES_Client response) {
        // The request must be of the save BMJ-GST type. Any other type fails the cast.
        saveProduct((GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client) request, response);
    }

}
