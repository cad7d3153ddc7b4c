package com.tormerel.core.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.controller.synservice.ProjectAccessGuard;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.init.InitRequestContext;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.TileLayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

/**
 * /syntile behind the licence: on the shipped project, opened in a web session as /synservice
 * leaves it, TileController's GET_TILEBYTES answers the tiles of the stand-in's tiled map service
 * (DemoTiles) as their PNG bytes through the tile view; an unknown cache answers 404. GET_TILE (after
 * the client's GET_INIT) and the map widget's TILE_MWM name the tiles of the view.
 */
class TileControllerTest {

	@Test
	void tilesOfTheTiledMapServiceComeAsTheirPngBytes() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the project opened in a subsession of the web session as /synservice does it (RestController's access guard)
			SessionScope websession = SubsessionManager.getCurrent().getScope();
			ProjectAccessGuard.checkAccess(tileRequest(websession, null, Map.of()), response(), TestProjectSession.PROJECT);
			String subsession = SubsessionManager.getCurrent().getIdentifier();
			MapService<?> tiled = TestProjectSession.getProject().getMapServices().stream().filter(s -> s.getIdentifier().equals("demo_tiles"))
					.findFirst().orElseThrow();
			TileLayer cache = ((MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw(tiled)).getCacheDescription();

			for (int level : new int[] { 3, 12 }) {
				Lod<?> lod = lod(cache, level);
				int row = lod.getMinIndex().getY();
				int column = lod.getMinIndex().getX();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				int status = render(tileRequest(websession, subsession, Map.of(PARAM.cacheid, cache.getIdentifier(), PARAM.level, String.valueOf(level),
						PARAM.row, String.valueOf(row), PARAM.column, String.valueOf(column))), body);
				assertEquals(200, status);
				try (InputStream tile = new URL("http://localhost:" + TestProjectSession.getMapServerPort()
						+ "/arcgis/rest/services/DemoTiles/MapServer/tile/" + level + "/" + row + "/" + column).openStream()) {
					assertArrayEquals(tile.readAllBytes(), body.toByteArray());
				}
				assertEquals("\u0089PNG", new String(body.toByteArray(), 0, 4, "ISO-8859-1"));
			}

			ByteArrayOutputStream body = new ByteArrayOutputStream();
			assertEquals(404, render(tileRequest(websession, subsession, Map.of(PARAM.cacheid, "unknown", PARAM.level, "3", PARAM.row, "2", PARAM.column, "4")), body));
			assertEquals(0, body.size());
			// a wrong session id: the empty tile (no bytes, the tile view's 500)
			assertEquals(500, render(tileRequest(websession, "wrong", Map.of(PARAM.cacheid, "unknown", PARAM.level, "3", PARAM.row, "2", PARAM.column, "4")), body));
			assertEquals(0, body.size());
		}
	}

	@Test
	void getTileAndTheMapWidgetNameTheTilesOfTheView() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the client's start: the display takes the tiled service's levels, to which GET_TILE's 1:50,000 snaps (level 13)
			session.request("request_id=1|serveraction=GET_INIT");
			String tile = session.answer("request_id=2|serveraction=GET_TILE|width_px=400|height_px=300"
					+ "|x=1825000|y=6144750|scale=50000");
			Matcher info = Pattern.compile("<TILE_INFO id_mapservice=\"demo_tiles\" l_index=\"13\" [^>]*tile_size_height_px=\"256\" "
					+ "tile_size_width_px=\"256\"[^>]*url=\"[^\"]*/DemoTiles/MapServer/tile/13/2839/4468\"").matcher(tile);
			assertTrue(info.find(), tile);
			// that tile through /syntile: the stand-in's PNG
			SessionScope websession = SubsessionManager.getCurrent().getScope();
			ProjectAccessGuard.checkAccess(tileRequest(websession, null, Map.of()), response(), TestProjectSession.PROJECT);
			String subsession = SubsessionManager.getCurrent().getIdentifier();
			MapService<?> tiled = TestProjectSession.getProject().getMapServices().stream().filter(s -> s.getIdentifier().equals("demo_tiles"))
					.findFirst().orElseThrow();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			assertEquals(200, render(tileRequest(websession, subsession, Map.of(PARAM.cacheid, ((MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw(tiled))
					.getCacheDescription().getIdentifier(), PARAM.level, "13", PARAM.row, "2839", PARAM.column, "4468")), body));
			try (InputStream png = new URL("http://localhost:" + TestProjectSession.getMapServerPort() + "/arcgis/rest/services/DemoTiles/MapServer/tile/13/2839/4468")
					.openStream()) {
				assertArrayEquals(png.readAllBytes(), body.toByteArray());
			}
			// the map widget's tiles of the same view: the tiled service of the table of contents at level 13, whose
			// ground scale at this latitude (a Web Mercator cache's levels) is nearest 1:50,000
			String widget = RequestXml.toXml((SYN_CS_Client) session.rest("project=demo&action=TILE_MWM&format=xml&width=400&height=300&x=1825000"
					+ "&y=6144750&scale=50000").getModelObject());
			assertTrue(widget.contains("<Mapinfo map_id=\"demo_tiles\"") && widget.contains("/DemoTiles/MapServer/tile/13/2839/4468\"")
					&& widget.split("<Tileinfo ").length == 5, widget);
		}
	}

	private static Lod<?> lod(TileLayer cache, int level) {
		for (Iterator<? extends Lod<?>> lods = cache.getLods(); lods.hasNext();) {
			Lod<?> lod = lods.next();
			if (lod.getLevel() == level) {
				return lod;
			}
		}
		throw new AssertionError("no level " + level);
	}

	/** The /syntile request's answer rendered by its view: the status, the body into the stream. */
	private static int render(IHttpRequestWrapper request, ByteArrayOutputStream body) throws Exception {
		ModelAndViewHolder answer = new TileController().processRequest(request, response());
		int[] status = { 200 };
		ServletOutputStream out = new ServletOutputStream() {
			@Override
			public void write(int b) {
				body.write(b);
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setWriteListener(WriteListener listener) {
			}
		};
		HttpServletResponse servletResponse = (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
					if (method.getName().equals("setStatus")) {
						status[0] = (Integer) args[0];
					}
					return method.getName().equals("getOutputStream") ? out : method.getReturnType() == boolean.class ? false : null;
				});
		answer.getModelAndView().getView().render(answer.getModelAndView().getModel(), servletRequest(), servletResponse);
		return status[0];
	}

	private static HttpServletRequest servletRequest() {
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getRequestURL") ? new StringBuffer(InitRequestContext.baseUrl)
						: method.getReturnType() == boolean.class ? false : null);
	}

	/** A /syntile request in the web session, naming the subsession, with the parameters. */
	private static IHttpRequestWrapper tileRequest(SessionScope websession, String subsession, Map<PARAM, String> parameters) {
		return new InitRequestContext() {
			@Override
			public SessionScope getWebsessionId() {
				return websession;
			}

			@Override
			public HttpServletRequest getServletRequest() {
				return servletRequest();
			}

			@Override
			public String getParameterValue(IParameterDescription<?> parameter) {
				return parameter == PARAM.synergis_session ? subsession : parameters.get(parameter);
			}
		};
	}

	private static ResponseWrapper2 response() {
		return (ResponseWrapper2) Proxy.newProxyInstance(ResponseWrapper2.class.getClassLoader(), new Class<?>[] { ResponseWrapper2.class },
				(proxy, method, args) -> null);
	}
}
