/*
 * Sends one vector geodata extract request, built by a VectorExtractTask for a given layer lookup,
 * and turns the service's out-reference into a ResourceLink. The constructor obtains the
 * GET_EXTRACT bean and overwrites its user-management and path fields, and getHigh wraps it in a
 * single subrequest through buildExportSubrequest. processSubresponses then either stores the link
 * for onSuccess or throws. When the error message reports an oversized extent, it maps that to a
 * dedicated client error code by parsing the message. The timeout is the extract server-action
 * value in minutes, converted to milliseconds.
 */
package com.tormerel.functions.geoserver.agsrest.map.extract;

import com.tormerel.comm.beans.extract.GET_EXTRACT;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Extract_Export;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Extract_Export;
import com.tormerel.comm.util.ECodeAgsRest;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestExceptions;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.extract.VectorExtractTask;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * ExtractGeodataTask class.
 * </p>
 */
public class ExtractGeodataTask extends AbstractSscOperation {

	/**
	 * Both patterns capture the first number after their key. For example, a message containing
	 * "exportarea = 1520.75" yields "1520.75". An integer such as "maximumsize = 1000" also
	 * matches, because the decimal point and fraction are optional.
	 */
	private static final Pattern exportAreaPattern = Pattern.compile(".*exportarea = ([0-9]+[.]?[0-9]*).*");
	private static final Pattern maximumSizePattern = Pattern.compile(".*maximumsize = ([0-9]+[.]?[0-9]*).*");

	private static final String ERROR_MESSAGE = "failed to process extract geodata";

	private final GET_EXTRACT extractRequest;

	private ResourceLink result;

	/**
	 * <p>
	 * Constructor for ExtractGeodataTask.
	 * </p>
	 *
	 * @param service a {@link com.tormerel.functions.geoserver.agsrest.PingableRestService} object
	 * @param task    a {@link com.tormerel.functions.impl.extract.VectorExtractTask} object
	 * @param lookup  a {@link com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup} object
	 */
	public ExtractGeodataTask(PingableRestService service, VectorExtractTask task, LayerLookup lookup) {
		super(service);

		// The bean returned by the task is kept and changed in place by the setters below, so the
		// task must return a non-null bean here.
		this.extractRequest = task.getExtract(lookup);

		// These setters replace the user-management connection values and paths the task filled in
		// with the same fixed text, so none of the task's own values for these fields reach the
		// request.
		this.extractRequest.setUm_Base_Dn("[value provided by SOE implementation]");
		this.extractRequest.setUm_Driver("[value provided by SOE implementation]");
		this.extractRequest.setUm_Hostname("[value provided by SOE implementation]");
		this.extractRequest.setUm_Username("[value provided by SOE implementation]");
		this.extractRequest.setUm_Password("[value provided by SOE implementation]");
		this.extractRequest.setExport_Path("[value provided by SOE implementation]");
		this.extractRequest.setConfiguration_Path("[value provided by SOE implementation]");
	}

	protected Type_Subrequest_Woext[] buildExportSubrequest() {
		Type_Subrequest_Woext_Extract_Export subrequest = new Type_Subrequest_Woext_Extract_Export();
		subrequest.setGET_EXTRACT(this.extractRequest);
		return new Type_Subrequest_Woext[] { subrequest };
	}

	/** {@inheritDoc} */
	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
		Type_Subresponse_Woext_Extract_Export response = findResponse(Type_Subresponse_Woext_Extract_Export.class,
				responses);
		if (response != null) {
			// Either error kind fails the task. The extension error is examined first, so when
			// both are set the general error is ignored.
			if (response.getError() != null || response.getError_Woext() != null) {
				if (response.getError_Woext() != null) {
					final String stackTrace = response.getError_Woext().getErrormsg();

					// Example: a message holding both "exportarea = 250.5" and "maximumsize = 100"
					// produces EXTRACT_EXTENT_TOO_LARGE_AREA with the arguments "100" then
					// "250.5". If either number is missing, the whole message is wrapped with the
					// UNKNOWN code instead.
					final String exportArea = TextUtil.match(stackTrace, exportAreaPattern);
					final String maximumSize = TextUtil.match(stackTrace, maximumSizePattern);

					if (StringUtils.isNotBlank(exportArea) && StringUtils.isNotBlank(maximumSize))
						throw ThrowableUtil.wrapWithCode(ERROR_MESSAGE, null,
								CLIENT_ERROR_CODE.EXTRACT_EXTENT_TOO_LARGE_AREA, maximumSize, exportArea);
					throw ThrowableUtil.wrap(ERROR_MESSAGE, AgsRestExceptions.createWithCodes(stackTrace,
							Collections.singletonList(ECodeAgsRest.UNKNOWN)));
				}
				throw ThrowableUtil.wrapWithCode(ERROR_MESSAGE, toFailure(response.getError()),
						CLIENT_ERROR_CODE.DATA_EXTRACT_FAILED);
			}

			// Only a present out-reference counts as success; onSuccess returns null until this
			// assignment runs.
			if (response.getOut_Reference() != null) {
				this.result = new ResourceLink(getService(), response.getOut_Reference());
			} else {
				throw ThrowableUtil.wrap("no out_reference contained in subresponse", (Throwable) null);
			}
		} else {
			throw ThrowableUtil.wrap("no extract export response available", (Throwable) null);
		}
	}

	/**
	 * <p>
	 * onSuccess.
	 * </p>
	 *
	 * @return a {@link com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink} object
	 */
	public ResourceLink onSuccess() {
		return result;
	}

	/** {@inheritDoc} */
	@Override
	protected ConnectionConfig createConfig() {
		// the configured extract timeout is given in minutes
		return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON,
				ApplicationServices.getServerActionCode(EServerAction.GET_EXTRACT) * 60 * 1000);
	}

	/** {@inheritDoc} */
	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.OutputExtractExport;
	}

	/** {@inheritDoc} */
	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		return buildExportSubrequest();
	}

}
