package com.tormerel.functions.controller.agolsave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.scom.SYN_COMMON;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.comm.json.JsonBinder;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.rest.InMemoryRest;
import com.tormerel.rest.api.agol.folder.resource.FolderResource;
import com.tormerel.rest.api.agol.webmap.resource.WebMapResource;
import com.tormerel.rest.api.webauthor.agol.webmapproject.resource.WebMapProjectResource;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import standin.portal.PortalStandIn;

/**
 * The portal jobs on the shipped project, with the portal stand-in (https, its certificate the JVM's trust store):
 * AGOL_WEBMAP_SAVE saves the map as a web map in the user's folder (the user's token asked at the forced https token
 * URL), the REST resources list the folder and the web map and make a project of it, and the portal search of
 * /synservicejson finds it.
 */
class PortalJobsTest {

	private static final String MAPS_FOLDER = "4d1f0b2e8c6a4f3b9e7d5c1a2b3c4d5e";

	@Test
	void aSavedWebMapIsListedInItsFolderMadeAProjectAndFound() throws Exception {
		PortalStandIn portal = PortalStandIn.start(0, "http://localhost:1");
		System.setProperty("javax.net.ssl.trustStore", PortalStandIn.keyStore().toString());
		TestProjectSession.portalPort = portal.getPort();
		String credentials = "portal_url=" + URLEncoder.encode("https://localhost:" + portal.getPort(), StandardCharsets.UTF_8)
				+ "&portal_username=" + PortalStandIn.USER + "&portal_password=" + PortalStandIn.PASSWORD;
		try (TestProjectSession session = TestProjectSession.open()) {
			String saved = session.answer("request_id=1|serveraction=AGOL_WEBMAP_SAVE|title=Demo web map"
					+ "|tags=demo,places|summary=The demo map|folder=" + MAPS_FOLDER + "|" + credentials.replace('&', '|'));
			Matcher id = Pattern.compile("<AGOL_WEBMAP id=\"(\\w+)\"/>").matcher(saved);
			assertTrue(id.find(), saved);
			// a title with "&" reaches the portal whole: the form body is URL-encoded
			session.answer("request_id=2|serveraction=AGOL_WEBMAP_SAVE|title=Roads & rivers|tags=demo|summary=Roads"
					+ "|folder=" + MAPS_FOLDER + "|" + credentials.replace('&', '|'));

			InMemoryRest rest = new InMemoryRest(FolderResource.class, WebMapResource.class, WebMapProjectResource.class);
			Object[] folders = rest.get("agol-folders?" + credentials);
			Object[] webMaps = rest.get("agol-webmaps?" + credentials);
			Object[] project = rest.post("webauthor/projects-from-agol-webmaps", "webmap_id=" + id.group(1) + "&" + credentials, "");
			Object[] wrongPassword = rest.get("agol-webmaps?" + credentials.replace("portal_password=" + PortalStandIn.PASSWORD, "portal_password=x"));

			assertEquals("[{\"id\":\"" + MAPS_FOLDER + "\",\"title\":\"Maps\"}]", folders[1]);
			JSONObject webMap = new JSONArray((String) webMaps[1]).getJSONObject(0);
			assertEquals(id.group(1), webMap.getString("id"));
			assertEquals("Demo web map", webMap.getString("title"));
			assertEquals(MAPS_FOLDER, webMap.getString("folder"));
			assertEquals("Roads & rivers", new JSONArray((String) webMaps[1]).getJSONObject(1).getString("title"));
			assertEquals(200, project[0]);
			// the web map's layers: the project's map service (the map server stand-in's), its layers mapped
			JSONObject projectDto = new JSONObject((String) project[1]);
			assertEquals("Demo web map", projectDto.getString("name"));
			assertTrue(projectDto.getString("project").matches("(?s).*<AGS_ONPREMISE_SERVICE [^>]*url=\"http://localhost:"
					+ TestProjectSession.getMapServerPort() + "/arcgis/rest/services/Demo/MapServer\">\\s*<LAYERID_MAPPING layerid=\"0\" name=\"Places\"/>.*"),
					projectDto.getString("project"));
			assertTrue(wrongPassword[1].toString().contains("403"), wrongPassword[1].toString());

			String found = search(session, "{\"value\":\"demo web map\"}");
			assertTrue(found.contains("\"title\":\"Demo web map\""), found);
			assertTrue(!search(session, "{\"value\":\"rivers\"}").contains("Demo web map"));

		} finally {
			portal.stop();
			System.clearProperty("javax.net.ssl.trustStore");
		}
	}

	/** The answer of /synservicejson?action=agolsearch&query=..., as its JSON view writes it. */
	private static String search(TestProjectSession session, String query) {
		SYN_COMMON common = (SYN_COMMON) session.rest("/synservicejson", "action=agolsearch&query=" + query).getModelObject();
		return new JsonBinder<>(RequestContext.getInstance(), SYN_COMMON.class).unbindType(RequestContext.getInstance(), common);
	}
}
