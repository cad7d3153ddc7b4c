/*
 * Runs a portal content search for a request against each portal chosen by PortalSources and
 * merges the hits into one response. For each portal, the query text is built from the request,
 * searchPortal sends it through a RequestFactory on a new PortalSession, parseResults keeps only
 * successful responses, and PortalSearchResponseBuilder turns the results array into web map, web
 * mapping application and web service lists. A portal that throws UrlCommunicatorException or
 * answers unsuccessfully contributes an empty result, so later portals are still searched; one
 * TimedAction collects the messages for the whole run.
 */
package com.tormerel.functions.controller.portalsearch;

import com.esri.arcgis.server.json.JSONArray;
import com.tormerel.comm.beans.scom.Type_Request_Syncommon;
import com.tormerel.comm.beans.scom.Type_Response_Portal_Search;
import com.tormerel.comm.beans.scom.Type_Response_Syncommon;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicatorException;
import com.tormerel.functions.controller.portalsearch2.PortalSearchResponseBuilder;
import com.tormerel.functions.impl.portal.PortalSession;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.functions.impl.portal.service.search.SearchResponse;
import com.tormerel.util.StringUtil;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.Optional;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class PortalSearchHandler {

	public static Type_Response_Syncommon search(Type_Request_Syncommon request) {
		Type_Response_Syncommon response = null;
		try (TimedAction t = new TimedAction("HandlerArcgisPortalSearch, processing...", Logs.CONTROLLER)) {
			Type_Response_Portal_Search s = new Type_Response_Portal_Search();
			// Server and response ids are fresh UIDs set once on the merged response, not per
			// portal.
			s.setSyn_Id_Server(StringUtil.createUID());
			s.setSyn_Id_Response(StringUtil.createUID());
			for (final Portal portal : PortalSources.portalsFor(request)) {
				// Passing null as the type keeps the query exactly as parsed from the request,
				// with no type clause appended.
				Type_Response_Portal_Search result = searchPortal(portal, buildQueryString(request, null), t);
				mergeResults(result, s);
			}
			t.addMessage("Done!");
			response = s;
		} catch (Exception e) {
			// Any other exception, from portal selection, searching or merging, is wrapped and
			// rethrown, so the caller gets no partial response.
			throw ThrowableUtil.wrap("failed to executed the AGOL search", e);
		}
		return response;
	}

	private static Type_Response_Portal_Search searchPortal(Portal portal, String query, TimedAction t) {
		try {
			t.addMessage(String.format("Using portal %s, query %s", portal.getUri(), query));
			SearchResponse r = querySearch(portal, query);
			Type_Response_Portal_Search result = parseResults(portal, r);
			return result;
		} catch (UrlCommunicatorException e) {
			t.addMessage(String.format("FAILED :: %s", e));
			return new Type_Response_Portal_Search();
		}
	}

	private static SearchResponse querySearch(Portal portal, String query) {
		return new RequestFactory(new PortalSession(portal, new UserCredential("", ""))).fetchGroupData(query);
	}

	private static Type_Response_Portal_Search parseResults(Portal portal, Response2 r) {
		if (r.isSuccess()) {
			return extractResults(portal, r);
		} else {
			logFailure(r);
			return new Type_Response_Portal_Search();
		}
	}

	private static Type_Response_Portal_Search extractResults(Portal portal, Response2 r) {
		// A response without a results entry is treated like an empty search, not as a failure.
		Optional<JSONArray> array = r.getValue("results");
		if (array.isPresent()) {
			return new PortalSearchResponseBuilder(portal).build(array.get());
		} else {
			return new Type_Response_Portal_Search();
		}
	}

	private static void logFailure(Response2 r) {
		Logs.GEOSERVER.warn("ArcGIS Portal search failed: " + r.getResponse());
	}

	private PortalSearchHandler() {
		super();
	}

	private static String buildQueryString(Type_Request_Syncommon request, PortalItemType type) {
		String queryString = SearchQueryParser.queryValue(request);
		if (type != null) {
			queryString = appendClause(queryString, ImmutablePair.of("type", type.getLabel()));
		}
		return queryString;
	}

	private static String appendClause(String queryString, ImmutablePair<String, String> clause) {
		StringBuilder builder = new StringBuilder();
		builder.append(queryString);
		builder.append(" AND ");
		// Example: query roads with type WEBMAP becomes roads AND type:"Web Map".
		builder.append(clause.left + ":");
		builder.append("\"" + clause.right + "\"");
		return builder.toString();
	}

	private static void mergeResults(Type_Response_Portal_Search input, Type_Response_Portal_Search target) {
		// Appends all three result lists, so hits from earlier portals come first and duplicates
		// across portals are kept.
		target.getWebmap_Search_Results().addAll(input.getWebmap_Search_Results());
		target.getWebmapping_App_Search_Results().addAll(input.getWebmapping_App_Search_Results());
		target.getWebservice_Search_Results().addAll(input.getWebservice_Search_Results());
	}

}
