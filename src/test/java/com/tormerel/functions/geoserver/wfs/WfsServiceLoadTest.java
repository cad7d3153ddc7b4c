package com.tormerel.functions.geoserver.wfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tormerel.core.application.Application;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.wfs.getfeature2.FilterBuilder;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;

import net.opengis.wfs.v_2_0_0.fes.v_2_0.BinaryLogicOpType;

import org.junit.jupiter.api.Test;

/**
 * A WFS service of the project configuration is loaded (GeoServerFacade.loadRaw): the version is
 * negotiated with GetCapabilities requests, newest first, and the feature types are read from the
 * capabilities of the version the server answers. A negated range or comparison is filtered (WFS 2.0)
 * as its opposite.
 */
class WfsServiceLoadTest {

	/** WFS 1.1.0 capabilities (the server answers them to every version asked for); URL is its own address. */
	private static final String CAPABILITIES = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<wfs:WFS_Capabilities version=\"1.1.0\" xmlns:wfs=\"http://www.opengis.net/wfs\" xmlns:ows=\"http://www.opengis.net/ows\""
			+ " xmlns:ogc=\"http://www.opengis.net/ogc\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:city=\"http://example.org/city\">"
			+ "<ows:ServiceIdentification><ows:Title>City WFS</ows:Title><ows:ServiceType>WFS</ows:ServiceType>"
			+ "<ows:ServiceTypeVersion>1.1.0</ows:ServiceTypeVersion></ows:ServiceIdentification>"
			+ "<ows:OperationsMetadata>"
			+ "<ows:Operation name=\"GetCapabilities\"><ows:DCP><ows:HTTP><ows:Get xlink:href=\"URL\"/></ows:HTTP></ows:DCP></ows:Operation>"
			+ "<ows:Operation name=\"DescribeFeatureType\"><ows:DCP><ows:HTTP><ows:Get xlink:href=\"URL\"/><ows:Post xlink:href=\"URL\"/></ows:HTTP></ows:DCP></ows:Operation>"
			+ "<ows:Operation name=\"GetFeature\"><ows:DCP><ows:HTTP><ows:Get xlink:href=\"URL\"/><ows:Post xlink:href=\"URL\"/></ows:HTTP></ows:DCP></ows:Operation>"
			+ "</ows:OperationsMetadata>"
			+ "<wfs:FeatureTypeList>"
			+ "<wfs:FeatureType><wfs:Name>city:roads</wfs:Name><wfs:Title>Roads</wfs:Title><wfs:DefaultSRS>urn:ogc:def:crs:EPSG::31256</wfs:DefaultSRS>"
			+ "<ows:WGS84BoundingBox><ows:LowerCorner>15.3 47.0</ows:LowerCorner><ows:UpperCorner>15.6 47.1</ows:UpperCorner></ows:WGS84BoundingBox></wfs:FeatureType>"
			+ "<wfs:FeatureType><wfs:Name>city:parks</wfs:Name><wfs:Title>Parks</wfs:Title><wfs:DefaultSRS>urn:ogc:def:crs:EPSG::31256</wfs:DefaultSRS>"
			+ "<ows:WGS84BoundingBox><ows:LowerCorner>15.3 47.0</ows:LowerCorner><ows:UpperCorner>15.6 47.1</ows:UpperCorner></ows:WGS84BoundingBox></wfs:FeatureType>"
			+ "</wfs:FeatureTypeList>"
			+ "</wfs:WFS_Capabilities>";

	@Test
	void configuredWfsIsNegotiatedAndItsFeatureTypesAreRead() throws Exception {
		Application.initForTesting("mapserver-web");
		List<String> requests = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		String url = "http://localhost:" + server.getAddress().getPort() + "/geoserver/wfs";
		server.createContext("/", ex -> {
			requests.add(ex.getRequestURI().getQuery());
			byte[] body = CAPABILITIES.replace("URL", url).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "text/xml");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			WFS_SERVICE_Config config = new WFS_SERVICE_Config();
			config.setId_Mapservice("city_wfs");
			config.setServer(url);
			MAPSERVICE_PROPERTIES_Config properties = new MAPSERVICE_PROPERTIES_Config();
			properties.setIs_Alive_Required(true);
			config.setMAPSERVICE_PROPERTIES(properties);

			WfsCapabilitiesParser<?> wfs = GeoServerFacade.INSTANCE.loadRaw(new WfsServiceFromConfig(config));

			assertTrue(wfs.getConnectionStatus().isAvailable());
			assertEquals(List.of("SERVICE=WFS&VERSION=2.0.0&REQUEST=GetCapabilities", "SERVICE=WFS&VERSION=1.1.0&REQUEST=GetCapabilities"), requests);
			assertEquals(List.of("city:parks", "city:roads"),
					wfs.getFeatureTypeNames().stream().map(String::valueOf).sorted().collect(Collectors.toList()));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void aNegatedRangeOrComparisonIsFilteredAsItsOpposite() {
		DataColumn<Object> size = new DataColumn<Object>() {
			@Override
			public String getIdentifier() {
				return "SIZE";
			}

			@Override
			public EGenericType getGenericType() {
				return EGenericType.NUMBER_FIXED;
			}
		};
		JAXBElement<?> outside = FilterBuilder.buildFilter(new CompChoice(size, MatchOperator.RANGE, true, 1L, 5L));
		assertEquals("Or", outside.getName().getLocalPart());
		assertEquals(List.of("PropertyIsLessThan", "PropertyIsGreaterThan"), ((BinaryLogicOpType) outside.getValue())
				.getComparisonOpsAndSpatialOpsAndTemporalOps().stream().map(e -> e.getName().getLocalPart()).collect(Collectors.toList()));
		assertEquals("PropertyIsNotEqualTo",
				FilterBuilder.buildFilter(new CompOneParam(size, ComparisonOperator.EQUAL_TO, true, 1L)).getName().getLocalPart());
	}
}
