/*
 * Turns a bound Bing REST response into a list of result resources, storing any Bing failure
 * instead of throwing it from the constructor. The constructor checks authentication first, then
 * error details, and only then reads the resource sets. A BingException from either check is
 * logged and kept. getResources rethrows the kept error; otherwise it returns a new list copied
 * from the first resource set's resources.
 */
package com.tormerel.functions.geoserver.bing.request;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.functions.geoserver.bing.rest.Resource;
import com.tormerel.functions.geoserver.bing.rest.ResourceSet;
import com.tormerel.functions.geoserver.bing.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The response obtained from MS Bing
 */
public class LocationResponse extends AUrlResponse {

	private final BingException error;
	private final List<Resource> resources;

	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.BING_REST;
	}

	LocationResponse(HttpResponseCode httpCode, Response response) {
		super(httpCode);
		List<ResourceSet> sets = null;
		BingException error = null;
		try {
			// Authentication is checked first, so a rejected key is reported as an authentication
			// failure even when error details are also present.
			checkAuthentication(response);
			checkErrorDetails(response);
			sets = response.getResourceSets().getResourceSets();
		} catch (BingException bingError) {
			error = bingError;
			error.log();
		}
		// When a check failed, sets stays null and resources is null as well.
		if (Objects.isVoid(sets)) {
			resources = null;
		} else {
			// More than one set is only logged; for example, two sets give one debug line and only
			// the resources of set 0 are kept.
			if (sets.size() != 1)
				Logs.GEOSERVER.debug("Bing address response: " + sets.size() + " resources");
			ResourceSet bingSet = sets.get(0);
			resources = bingSet.getResources().getRoutesAndDataflowJobsAndBirdseyeMetadatas();
		}

		this.error = error;
	}

	private static void checkErrorDetails(Response response) {
		if (response.getErrorDetails() != null) {
			LogBuffer buffer = new LogBuffer("The Bing server returned the following error details");
			buffer.newLine("- status description", response.getStatusDescription());
			// A status code of 0 is left out of the message.
			if (response.getStatusCode() != 0)
				buffer.newLine("- status code", response.getStatusCode());
			for (String detail : response.getErrorDetails().getStrings())
				buffer.newLine("- ", detail);
			throw new BingException(buffer.toString(), LOG_ERROR_CODE.BING_REQUEST_FAILED);
		}
	}

	private static void checkAuthentication(Response response) {
		if (response.getAuthenticationResultCode() != null) {
			switch (response.getAuthenticationResultCode()) {
			case CREDENTIALS_EXPIRED:
			case INVALID_CREDENTIALS:
			case NO_CREDENTIALS:
			// Any of these four results fails the response as an authentication problem; every
			// other result passes.
			case NOT_AUTHORIZED:
				throw new BingException(
						"The Bing server returned " + response.getAuthenticationResultCode().value(),
						LOG_ERROR_CODE.BING_AUTHENTICATION_FAILED);
			case NONE:
			case VALID_CREDENTIALS:
			default:
				break;
			}
		}
	}

	public List<Resource> getResources() {
		if (error != null)
			throw error;
		return new ArrayList<>(resources);
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("error", error);
		return builder.toString();
	}

}
