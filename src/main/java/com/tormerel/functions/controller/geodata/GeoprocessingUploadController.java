package com.tormerel.functions.controller.geodata;

import com.tormerel.comm.beans.wocomm_cs.COMPLETE_GEOPROCESSING_UPLOAD_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEOPROCESSING_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingRunner;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is responsible for handling the upload of geoprocessing files to the Esri-server.
 */
public class GeoprocessingUploadController extends AbstractRequestHandler {

    /**
     * Attempts to upload the geoprocessing file and returns the Esri-item-id of the uploaded file.
     * 
     * @param client
     *            The request from the client with the information that is needed to upload the file
     * @param result
     *            The result that will be sent back to the client
     */
    public void handleUpload(final UPLOAD_GEOPROCESSING_Client client, final RES_Client result) {
        // The tool is looked up by the client's tool id in the current group project; an unknown
        // id is reported as GP_UPLOAD_ERROR.
        final TOOL_GEOPROCESSING_Config tool = GroupProjectSession.requireGroupProject().getProjectConfig()
                .getGeoprocessingTool(client.getId_Tool());
        if (tool != null) {
            final GeoprocessingRunner geoprocessingRunner = new GeoprocessingRunner(tool,
                    client.getFile_Name(),
                    client.getFile_Content());
            final String itemId = geoprocessingRunner.upload();
            // A null, empty or whitespace-only item id counts as failure, so the client never gets
            // success without an item id.
            if (StringUtils.isBlank(itemId)) {
                throw ThrowableUtil.wrapWithCode(
                        "failed to process the upload geoprocessing operation, no ESRI ItemID received",
                        null, CLIENT_ERROR_CODE.GP_UPLOAD_ERROR);
            }
            result.setCOMPLETE_GEOPROCESSING_UPLOAD(buildResponse(client, itemId));
        } else {
            throw ThrowableUtil.wrapWithCode(
                    "failed to process the upload geoprocessing operation, geoprocessing tool not found",
                    null, CLIENT_ERROR_CODE.GP_UPLOAD_ERROR);
        }
    }

    /**
     * Build the response for the client.
     * 
     * @param request
     *            The original request from the client
     * @param itemId
     *            The Esri item ID of the file that was uploaded
     * @return The result that will be sent back to the client
     */
    private static COMPLETE_GEOPROCESSING_UPLOAD_Client buildResponse(
            final UPLOAD_GEOPROCESSING_Client request, final String itemId) {
        final COMPLETE_GEOPROCESSING_UPLOAD_Client result = new COMPLETE_GEOPROCESSING_UPLOAD_Client();
        result.setId_Tool(request.getId_Tool());
        result.setItemID(itemId);
        // The key name is echoed back so the client can match the reply to its request.
        result.setKeyname(request.getKeyname());
        result.setSuccess(true);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final Request request, final RES_Client response) {
        handleUpload((UPLOAD_GEOPROCESSING_Client) request, response);
    }

}
