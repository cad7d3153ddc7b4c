/*
 * Builds a readable diagnostic text for one exchange with the server extension. The text holds a
 * header with the operation type, endpoint and duration, then the request and response JSON
 * pretty-printed, then a note about service timeouts. With admin access it also includes links to
 * query the extension's log for each subrequest and to raise three log categories to DEBUG. The
 * link addresses come from the comm's endpoint URL by replacing "soe_base", in a form chosen by
 * comparing the version with `GATEWAY_VERSION`. All state is final and set in the constructor.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.CommSsc;
import com.tormerel.comm.beans.soe.Type_Admin_Access;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.log.ELogCategory;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

public class SoeTransactionReport {

	/**
	 * Versions equal to or above this use the gateway handler form of the log endpoints.
	 */
	public final static VersionNumberMisc GATEWAY_VERSION = VersionNumberMisc.parse("104.0.1.201610030001");

	private final CommSsc comm;
	private final RestOperationType type;
	private final VersionNumberMisc version;
	private final Type_Admin_Access adminAccess;
	/**
	 * Printed unchanged with an "ms" suffix in the report header.
	 */
	private final long durationMillis;

	public SoeTransactionReport(final CommSsc comm, final RestOperationType infoType, final VersionNumberMisc version, final Type_Admin_Access adminAccess, final long durationMillis) {
		this.comm = comm;
		this.type = infoType;
		this.version = version;
		this.adminAccess = adminAccess;
		this.durationMillis = durationMillis;
	}


	public CommSsc getComm() {
		return comm;
	}


	protected VersionNumberMisc getVersion() {
		return version;
	}


	protected RestOperationType getType() {
		return type;
	}


	public String buildReport() {
		final StringBuilder sb = new StringBuilder();

		// Header line: operation type, then "@", then the endpoint URL.
		sb.append("comm_app2soe").append(" (").append(this.getType()).append("@").append(comm.getEndpointURL()).append(")").append("\n");
		sb.append("duration: ").append(durationMillis).append("ms").append("\n");
		sb.append("---------------------------------------------------------------------").append("\n");

		if (this.comm.getRequestRESTNonAuth() != null) {
			final String requestSoe_Q = this.comm.getRequestRESTNonAuth().getSoe_Q();
			if (requestSoe_Q != null) {
				// The payload is parsed as a JSON object and printed with an indent of 2, so it
				// must be valid JSON object text.
				sb.append(new JSONObject(requestSoe_Q).toString(2)).append("\n");
			}
			// This separator is written only when a request is present.
			sb.append("---------------------------------------------------------------------").append("\n");
		}
		if (this.comm.getResponseREST() != null) {
			final String responseSoe_R = this.comm.getResponseREST().getSoe_R();
			if (responseSoe_R != null) {
				sb.append(new JSONObject(responseSoe_R).toString(2)).append("\n");
			}
		}
		// Log instructions need the admin endpoint for every link, so they are left out without
		// admin access.
		if (adminAccess != null) {
			final String soeLogInstructions = buildLogInstructions();
			sb.append(soeLogInstructions);
		}
		sb.append("in case of error please consider the AGS Service Usage Timeout for the Output Service @ the Pooling Category in the AGS Manager ::");
		sb.append("if this value is lower than the configured Timeout for the Action (see TIMEOUTS @ the application configuration), the Operation fails before the configured timeout is reached.");
		sb.append("\n");

		return sb.toString();
	}


	protected String buildEndpoint(final String operation) {
		if (this.getVersion().isEqualOrGreater(GATEWAY_VERSION)) {
			// Example with "sgc_log_query": a gateway-capable version replaces "soe_base" with
			// "gateway_handler/log_query", and an older one with "sgc_log_query"; a URL without
			// "soe_base" stays unchanged.
			final String createEndpointReplacement = comm.getEndpointURL().replace("soe_base", "gateway_handler/" + operation.replace("sgc_", ""));
			return createEndpointReplacement;
		} else {
			final String createEndpointReplacement = comm.getEndpointURL().replace("soe_base", operation);
			return createEndpointReplacement;
		}
	}


	protected String buildLogInstructions() {
		final StringBuilder result = new StringBuilder();
		result.append("\n");

		final String logQueryUrl = buildEndpoint("sgc_log_query");
		final String logStatusUrl = buildEndpoint("sgc_log_status");

		// Null lists from the comm are treated as empty, which yields no log links.
		final List<Type_Subrequest_Ssc> subrequests = comm.getSubrequests() != null ? comm.getSubrequests() : new ArrayList<Type_Subrequest_Ssc>();
		final List<Type_Subresponse_Ssc> subresponses = comm.getSubresponses() != null ? comm.getSubresponses() : new ArrayList<Type_Subresponse_Ssc>();
		// "this" is used for exactly one subrequest, and "these" otherwise, including zero.
		result.append(String.format("Please copy %s link to your browser to access the WebOffice Server Object Extension (SOE) log file:",
																subrequests.size() == 1 ? "this" : "these")).append("\n");

		result.append(buildLogLinks(subrequests, subresponses, logQueryUrl));
		result.append("\n");

		result.append(
			"If you are not getting enough information by calling the link(s) above, you may need to adapt SOE internal log levels. this can be done by copying the URL's below to your browser:")
					.append("\n");
		result.append(buildLogLevelLinks(logStatusUrl)).append("\n");

		result.append("The SOE messages are only written to the log file when ArcGIS Server protocol-level is INFO or lower. if required please adapt the protocol-level in ArcGIS Manager.")
					.append("\n");

		result.append(
			"After having set both SOE log levels and ArcGIS Server protocol-level please repeat this request and then repeat the log query by issuing the link(s) above for SOE log file access.")
					.append("\n");

		return result.toString();
	}


	protected String buildLogLinks(final List<Type_Subrequest_Ssc> subrequests, final List<Type_Subresponse_Ssc> subresponses, final String logQueryUrl) {
		final StringBuilder result = new StringBuilder();
		for (final Type_Subrequest_Ssc subrequest : subrequests) {
			// A fresh URL is built per subrequest, so parameters do not carry over between links.
			final HttpUrl httpUrl = new HttpUrl(logQueryUrl, false, CharsetType.UTF_8);
			httpUrl.addParameter("endpoint", this.adminAccess.getEndpoint());

			httpUrl.addParameter("id_transaction", subrequest.getSyn_Id_Subrequest());
			for (final Type_Subresponse_Ssc subresponse : subresponses) {
				// The first subresponse with the same id supplies the issue timestamp; without a
				// match or a timestamp the link has no time parameter.
				if (subresponse.getSyn_Id_Subresponse().equals(subrequest.getSyn_Id_Subrequest())) {
					if (subresponse.getTime() != null && subresponse.getTime().getTs_Issue() != null) {
						httpUrl.addParameter("time_transaction", String.valueOf(subresponse.getTime().getTs_Issue()));
					}
					break;
				}
			}
			result.append(httpUrl.getFullUrl()).append("\n");
		}
		return result.toString();
	}


	protected String buildLogLevelLinks(final String logStatusUrl) {
		final StringBuilder result = new StringBuilder();

		final List<ELogCategory> categories = new ArrayList<ELogCategory>();
		// Each of these three categories gets its own link that sets its level to DEBUG.
		categories.add(ELogCategory.HANDLER);
		categories.add(ELogCategory.MAP);
		categories.add(ELogCategory.COM_32);
		for (final ELogCategory category : categories) {
			final HttpUrl httpUrl = new HttpUrl(logStatusUrl, false, CharsetType.UTF_8);
			httpUrl.addParameter("endpoint", this.adminAccess.getEndpoint());
			httpUrl.addParameter("log_category", category.value());
			httpUrl.addParameter("log_level", ELogLevel.DEBUG.name());
			result.append(httpUrl.getFullUrl()).append("\n");
		}

		return result.toString();
	}
}
