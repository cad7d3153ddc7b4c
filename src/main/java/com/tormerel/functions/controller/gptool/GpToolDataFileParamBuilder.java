/*
 * Uploads the file carried by a REST request for a configured geoprocessing tool and turns the
 * returned item id into a call parameter. build first uploads through GeoprocessingRunner and
 * throws if the id is blank. It then loads the tool's service description, finds the name of its
 * data-file input, and pairs that name with the item id.
 */
package com.tormerel.functions.controller.gptool;

import com.tormerel.comm.beans.wocomm_cs.GET_REST_Client;
import com.tormerel.comm.beans.wocomm_cs.Gp_Param_Extcall;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingRunner;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingTool;

import org.apache.commons.lang3.StringUtils;

class GpToolDataFileParamBuilder {

	private final GeoprocessingTool tool;
	private final GET_REST_Client restClient;
	private final TimedAction logger;

	GpToolDataFileParamBuilder(final GeoprocessingTool tool, final GET_REST_Client apiCall,
			final TimedAction logger) {
		this.tool = tool;
		this.restClient = apiCall;
		this.logger = logger;
	}

	Gp_Param_Extcall build() {
		GpLog.log(logger, "GpToolDataFileParamBuilder, multipart content found");
		GpLog.log(logger, "GpToolDataFileParamBuilder, uploading multipart content...");
		// The upload happens before the service lookup, so a lookup that throws still leaves an
		// item uploaded.
		final String itemId = new GeoprocessingRunner(tool.getTool(), restClient.getFile_Name(),
				restClient.getFile_Content()).upload();

		GpLog.log(logger, "GpToolDataFileParamBuilder, multipart content uploaded, item id is ", itemId);

		// A null, empty or whitespace-only id counts as a failed upload and is raised with the GP
		// upload error code.
		if (StringUtils.isBlank(itemId)) {
			throw ThrowableUtil
					.create("failed to process the upload geoprocessing operation, no ESRI ItemID received", null,
							CLIENT_ERROR_CODE.GP_UPLOAD_ERROR);
		}

		// The parameter name is an empty string when the service declares no DATAFILE input.
		return createParam(resolveItemId(), itemId);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <T extends ServiceMarker> GpServiceApi<T> fetchService(final ServiceInfo<T> info) {
		// The raw cast lets the caller choose T. A returned object that is not a GpServiceApi
		// throws ClassCastException here.
		return (GpServiceApi) GeoServerFacade.INSTANCE.loadService(info);
	}

	private static Gp_Param_Extcall createParam(final String paramName, final String paramValue) {
		final Gp_Param_Extcall param = new Gp_Param_Extcall();

		param.setGp_Param_Name(paramName);
		param.setGp_Param_Value(paramValue);

		return param;
	}

	/**
	 * Loads the tool's geoprocessing service and returns the identifier of its first DATAFILE
	 * input, or an empty string if it has none.
	 */
	private String resolveItemId() {
		return GpParameterMapper
				.findDataFileId(fetchService(ServiceFactory.forGeoprocessing(tool.getTool())).getInputs());
	}

}
