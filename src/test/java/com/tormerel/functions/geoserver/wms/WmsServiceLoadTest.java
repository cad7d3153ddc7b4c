package com.tormerel.functions.geoserver.wms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.Application;
import com.tormerel.core.config.project.OGC_MAPSERVICE_Config;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.angle.Angles;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * A WMS service of the project configuration is loaded (GeoServerFacade.loadRaw): its 1.3.0
 * capabilities give the layers, and a map of the layers is drawn with a GetMap request in the
 * service's CRS, with the latitude/longitude axis order of WMS 1.3.0 for EPSG:4326.
 */
class WmsServiceLoadTest {

	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	void configuredWmsIsLoadedAndDrawn() throws Exception {
		TestConfigurationFolder.get();
		Application.initForTesting("mapserver-web");
		String capabilities = new String(getClass().getResourceAsStream("/testmaps/wms130-capabilities.xml").readAllBytes(), StandardCharsets.UTF_8);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB), "png", png);
		List<String> requests = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		String url = "http://localhost:" + server.getAddress().getPort() + "/wms";
		server.createContext("/", ex -> {
			requests.add(ex.getRequestURI().getQuery());
			boolean map = ex.getRequestURI().getQuery().contains("REQUEST=GetMap");
			byte[] body = map ? png.toByteArray() : capabilities.replace("http://localhost/wms", url).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", map ? "image/png" : "text/xml");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			OGC_MAPSERVICE_Config config = new OGC_MAPSERVICE_Config();
			config.setId_Mapservice("city_wms");
			config.setServer(url);
			OgcMapServiceSource source = new OgcMapServiceSource(config);

			AbstractWmsService2<?, ?> wms = GeoServerFacade.INSTANCE.loadRaw(source);

			assertEquals(List.of("SERVICE=WMS&VERSION=1.3.0&REQUEST=GetCapabilities"), requests);
			List<String> titles = new ArrayList<>();
			wms.layerIterator().forEachRemaining(layer -> titles.add(layer.getName()));
			assertEquals(List.of("Buildings", "Roads"), titles.stream().sorted().toList());
			assertTrue(wms.findLayerByNativeName("roads").isPresent());

			Center center = new Center(Coordinate.xy(15.45, 47.05), 50000, Angles.zero(), SpatialReferenceRegistry.getOrCreate(4326));
			wms.exportImage(MapFrame.create(center, 800, 600), wms.withLayerTreeView((MapService) source), ReturnMode.URL, EImageFormat.PNG);

			Map<String, String> getMap = new TreeMap<>();
			for (String pair : requests.get(requests.size() - 1).split("&")) {
				getMap.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
			assertEquals("GetMap", getMap.get("REQUEST"));
			assertEquals("1.3.0", getMap.get("VERSION"));
			assertEquals("roads,buildings", getMap.get("LAYERS"));
			assertEquals("EPSG:4326", getMap.get("CRS"));
			assertEquals("800", getMap.get("WIDTH"));
			assertEquals("600", getMap.get("HEIGHT"));
			assertEquals("image/png", getMap.get("FORMAT"));
			// 800 x 600 pixels at 96 dpi and 1:50000 around 15.45 E / 47.05 N, latitude first
			String[] bbox = getMap.get("BBOX").split(",");
			double[] expected = { 47.0143, 15.4025, 47.0857, 15.4975 };
			for (int i = 0; i < 4; i++) {
				assertEquals(expected[i], Double.parseDouble(bbox[i]), 1e-4, getMap.get("BBOX"));
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	void anIndentedFeatureInfoOfLayerElementsIsRead() throws Exception {
		// a GetFeatureInfo answer of Layer, Feature and Attribute elements, indented as servers write it
		String xml = "<GetFeatureInfoResponse>\n  <Layer name=\"roads\">\n    <Feature id=\"1\">\n"
				+ "      <Attribute name=\"NAME\" value=\"Station Avenue\"/>\n    </Feature>\n  </Layer>\n</GetFeatureInfoResponse>";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));

		FeatureInfoResponse info = FeatureInfoResponse.parseResponse("roads", "Roads", new DomResponse(HttpResponseCode.OK, doc, xml, null));

		assertEquals(1, info.size());
		info.reset();
		assertEquals("Station Avenue", info.current().evaluate(WmsPrimaryKey.DEFAULT));
	}
}
