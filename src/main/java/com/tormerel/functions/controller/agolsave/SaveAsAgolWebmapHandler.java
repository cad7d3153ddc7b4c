/*
 * Saves a web map to a portal for one request. saveAsAgolWebMap opens a PortalSession from the
 * request's portal URL, user name and password. It then fills a WebMap from the title, summary,
 * folder and tags and submits it through RequestFactory.fetchItem. A successful response that
 * carries an id becomes an AGOL_WEBMAP element in the RES_Client; any other outcome puts the
 * portal's raw response text into META. Failures in any step are wrapped and rethrown.
 */
package com.tormerel.functions.controller.agolsave;

import com.tormerel.comm.beans.wocomm_cs.AGOL_WEBMAP_Client;
import com.tormerel.comm.beans.wocomm_cs.META_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SAVEAS_AGOL_WEBMAP_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.portal.identity.ClientCredentials;
import com.tormerel.functions.impl.webmap.WebMap;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.portal.PortalSession;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class SaveAsAgolWebmapHandler extends AbstractRequestHandler {

	public void saveAsAgolWebMap(SAVEAS_AGOL_WEBMAP_Client request, RES_Client client) {
		// The TimedAction is closed by try-with-resources on both paths; "Done!" is only added
		// after the result has been written.
		try (TimedAction action = new TimedAction("HandlerSaveAsAgolWebMap, processing...", Logs.CONTROLLER)) {
			PortalSession context = createPortalContext(request);
			WebMap webMap = buildSaveRequest(request);
			Response2 response = executeSave(context, webMap);
			writeResult(response, client);
			action.addMessage("Done!");
		} catch (Exception e) {
			// Every step's failure is wrapped under one message and rethrown, including a
			// ClassCastException from a non-string id in writeWebmapId.
			throw ThrowableUtil.wrap("failed to save the AGOL web map", e);
		}
	}

	private static PortalSession createPortalContext(SAVEAS_AGOL_WEBMAP_Client request) {
		return new PortalSession(
				new Portal(request.getPortal_Url()),
				createCredential(request.getPortal_Username(), request.getPortal_Password()));
	}

	private static UserCredential createCredential(String user, String password) {
		return new UserCredential(user, password);
	}

	private static Response2 executeSave(PortalSession context, WebMap webMap) {
		return new RequestFactory(context).fetchItem(webMap);
	}

	private static WebMap buildSaveRequest(SAVEAS_AGOL_WEBMAP_Client request) {
		WebMap webMap = new WebMap();
		applyTitle(request, webMap);
		applySummary(request, webMap);
		applyFolder(request, webMap);
		applyTags(request, webMap);
		return webMap;
	}

	private static void applyTitle(SAVEAS_AGOL_WEBMAP_Client request,
	                               WebMap webMap) {
		webMap.setTitle(request.getTitle());
	}

	private static void applySummary(SAVEAS_AGOL_WEBMAP_Client request,
	                                 WebMap webMap) {
		webMap.setSnippet(request.getSummary());
	}

	private static void applyFolder(SAVEAS_AGOL_WEBMAP_Client request,
	                                WebMap webMap) {
		webMap.setFolder(new ClientCredentials(request.getFolder()));
	}

	private static void applyTags(SAVEAS_AGOL_WEBMAP_Client request, WebMap webMap) {
		if (StringUtils.isBlank(request.getTags())) return;

		// Splits on commas without trimming, so "a, b" adds "a" and " b". String.split drops
		// trailing empty parts but keeps inner ones, so "a,,b" also adds an empty tag.
		String[] tags = request.getTags().split(",");
		for (String tag : tags) {
			webMap.addTag(tag);
		}
	}

	private static void writeResult(Response2 response, RES_Client client) {
		if (response.isSuccess()) {
			writeWebmapId(response, client);
		} else {
			writeMeta(response, client);
		}
	}

	private static void writeWebmapId(Response2 response, RES_Client client) {

		// A successful response with no id falls back to META, so the client gets the raw text
		// instead of an empty result.
		Optional<?> id = response.getValue("id");
		if (!id.isPresent()) {
			writeMeta(response, client);
			return;
		}

		AGOL_WEBMAP_Client result = new AGOL_WEBMAP_Client();
		result.setId((String) id.get());
		client.setAGOL_WEBMAP(result);
	}

	private static void writeMeta(Response2 response, RES_Client client) {
		META_Client meta = new META_Client();

		// The response text sits in a child element of AGOL_PORTAL_JSON_RESPONSE, and that element
		// becomes the META content.
		AnyElement any = new AnyElement("AGOL_PORTAL_JSON_RESPONSE");

		AnyElement text = new AnyElement("");
		text.setTextContent(response.getResponse());

		any.appendChild(text);
		meta.setAny(any);

		client.setMETA(meta);
	}

	@Override
	public void process(Request request, RES_Client client) {
		// The cast happens before saveAsAgolWebMap's try block, so a request of another type fails
		// with an unwrapped ClassCastException.
		saveAsAgolWebMap((SAVEAS_AGOL_WEBMAP_Client) request, client);
	}
}
