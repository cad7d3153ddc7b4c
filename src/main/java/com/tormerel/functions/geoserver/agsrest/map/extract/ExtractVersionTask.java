/*
 * Retrieves version information from the extract service. getHigh sends a single version
 * subrequest with no parameters, built by buildVersionSubrequest. processSubresponses stores the
 * VERSION bean from the matching subresponse for onSuccess, and throws when that subresponse is
 * missing or reports an error.
 */
package com.tormerel.functions.geoserver.agsrest.map.extract;

import com.tormerel.comm.beans.extract.VERSION;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Extract_Version;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Extract_Version;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.List;

/**
 * Operation to retrieve version information from extract SOE
 * </p>
 */
public class ExtractVersionTask extends AbstractSscOperation {

	/**
	 * Null until processSubresponses succeeds. It can also stay null when the subresponse has no
	 * error but carries no VERSION bean.
	 */
	private VERSION version;

	/**
	 * <p>
	 * Constructor for ExtractVersionTask.
	 * </p>
	 *
	 * @param service a {@link com.tormerel.functions.geoserver.agsrest.PingableRestService} object
	 */
	public ExtractVersionTask(PingableRestService service) {
		super(service);
	}

	protected Type_Subrequest_Woext[] buildVersionSubrequest() {
		// No properties are set on the subrequest; it is sent as created.
		Type_Subrequest_Woext_Extract_Version subrequest = new Type_Subrequest_Woext_Extract_Version();
		return new Type_Subrequest_Woext[] { subrequest };
	}

	/** {@inheritDoc} */
	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
		// get the version subresponse
		Type_Subresponse_Woext_Extract_Version response = findResponse(
				Type_Subresponse_Woext_Extract_Version.class, responses);
		if (response != null) {
			// Only a missing general error counts as success, and the returned bean is stored as
			// is, without further checks.
			if (response.getError() == null) {
				version = response.getVERSION();
			} else {
				throw ThrowableUtil.wrap("failed to retrieve version information", toFailure(response.getError()));
			}
		} else {
			throw ThrowableUtil.wrap("no version information was contained in response", (Throwable) null);
		}
	}

	/**
	 * <p>
	 * onSuccess.
	 * </p>
	 *
	 * @return a {@link com.tormerel.comm.beans.extract.VERSION} object
	 */
	public VERSION onSuccess() {
		return version;
	}

	/** {@inheritDoc} */
	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.OutputExtractVersion;
	}

	/** {@inheritDoc} */
	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		return buildVersionSubrequest();
	}
}
