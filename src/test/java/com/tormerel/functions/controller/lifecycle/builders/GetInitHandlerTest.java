package com.tormerel.functions.controller.lifecycle.builders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.external.ExternalCallParser;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.http.servlet.ServletRequestWrapper;
import com.tormerel.functions.geoserver.agsrest.host.RestHostRegistry;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

/**
 * A client starts on the shipped project (TestProjectSession: behind the licence, on the map server
 * stand-in): GET_INIT answers the project's settings and primary service, SET_INITLOCATION places a
 * longitude/latitude on the map, a state saved with GET_SAVE_STATE reopens (externalcall.jsp?stateID=...)
 * at its centre and scale with its layers.
 */
class GetInitHandlerTest {

	@Test
	void getInitAnswersThePrimaryServiceAndTheMapInMetersOfWebMercator() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// a fresh host registry, as in a run's first GET_INIT: the WMTS service's host is probed for its server info, which
			// the stand-in's WMTS refuses (400); the probe is no status of the answer
			InjectorHolder.getInjector().getInstance(ResourceManager.class).remove(new RestHostRegistry("http://localhost:" + TestProjectSession.getMapServerPort() + "/wmts"));
			String init = session.answer("request_id=1|serveraction=GET_INIT");

			assertTrue(init.contains("<PRIMARY_SERVICE>") && init.contains("<id>demo_map</id>") && init.contains("<dynamic>true</dynamic>"), init);
			assertTrue(init.contains("coordinate_system_wkid=\"102100\"") && init.contains("map_units=\"Meter\""), init);
			assertFalse(init.contains("<STATUS"), init);
			assertTrue(init.contains("<FULL_EXTENT enforce_full_extent=\"false\" xmax=\"1829500.0\" xmin=\"1820500.0\" ymax=\"6149000.0\" ymin=\"6140500.0\"/>"), init);
		}
	}

	@Test
	void setInitLocationProjectsTheLongitudeAndLatitudeOntoTheMap() {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");

			String location = session.answer("request_id=2|serveraction=SET_INITLOCATION|x=16.38|y=48.22");

			// the geometry service of the stand-in projects to web mercator: 16.38 E 48.22 N
			assertTrue(location.contains("from_x=\"16.38\"") && location.contains("to_x=\"1823413.") && location.contains("to_y=\"6143533."), location);
		}
	}

	@Test
	void aSavedStateReopensAtItsCentreAndScaleWithItsLayers() {
		String saved;
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|serveraction=SET_TOC_STATECHANGE|id=demo_map_2|visibility=false");
			saved = session.answer("request_id=2|serveraction=GET_SAVE_STATE|subaction=create user savestate|state_alias=parcels off"
					+ "|x=1823000|y=6145000|scale=20000|width_px=400|height_px=300");
		}
		Matcher stateId = Pattern.compile("externalcall.jsp\\?project=demo&amp;stateID=([^&\"]+)").matcher(saved);
		assertTrue(stateId.find(), saved);

		try (TestProjectSession session = TestProjectSession.open()) {
			// externalcall.jsp?project=demo&stateID=...: the parameters of the call, as the access check parses them
			Map<String, String> call = Map.of("project", "demo", "stateID", stateId.group(1));
			ExternalCallParser.getOrParse(new ServletRequestWrapper((HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
					new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
						switch (method.getName()) {
							case "getParameter":
								return call.get(args[0]);
							case "getParameterValues":
								return call.containsKey(args[0]) ? new String[] { call.get(args[0]) } : null;
							case "getParameterNames":
								return Collections.enumeration(call.keySet());
							case "getHeaderNames":
							case "getHeaders":
								return Collections.emptyEnumeration();
							default:
								return null;
						}
					})) {
			});
			session.answer("request_id=1|serveraction=GET_INIT");
			String toc = session.answer("request_id=2|serveraction=GET_TOC_STATE|x=1825000|y=6144750|scale=100000");
			String image = session.answer("request_id=3|serveraction=GET_IMAGE|width_px=400|height_px=300");

			assertTrue(toc.matches("(?s).*id=\"demo_map_2\"[^>]*is_visible=\"false\".*") && toc.matches("(?s).*id=\"demo_map_0\"[^>]*is_visible=\"true\".*"), toc);
			// the first map is drawn around the saved centre at the saved scale (400 px of 0.2646 mm at 1:20000: 2117 m; at
			// most the next scale of a tiled service in view, 1:36112), not the full extent (11333 m)
			Matcher extent = Pattern.compile("<EXTENT [^>]*xmax=\"([\\d.]+)\" xmin=\"([\\d.]+)\" ymax=\"([\\d.]+)\" ymin=\"([\\d.]+)\"").matcher(image);
			assertTrue(extent.find(), image);
			assertEquals(1823000, (Double.parseDouble(extent.group(1)) + Double.parseDouble(extent.group(2))) / 2, 1);
			assertEquals(6145000, (Double.parseDouble(extent.group(3)) + Double.parseDouble(extent.group(4))) / 2, 1);
			double width = Double.parseDouble(extent.group(1)) - Double.parseDouble(extent.group(2));
			assertTrue(width > 2116 && width < 3823, image);
		}
	}
}
