/*
 * Unmarshals two capabilities documents from test resources with JAXB, one WMS 1.3.0 and one WFS
 * 1.1.0, and checks chosen values by walking the bound object tree. Each test fails if the
 * unmarshaller reported any validation event. The event list is filled by the handler set in
 * unmarshal and checked at the end of each test. JUnit makes a new instance for every test, so
 * events from one test never reach another.
 */
package net.opengis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.namespace.QName;

import net.opengis.wfs.v_1_1_0.FeatureTypeType;
import net.opengis.wfs.v_1_1_0.OperationType;
import net.opengis.wfs.v_1_1_0.WFS_Capabilities;
import net.opengis.wfs.v_1_1_0.ogc_simple.SpatialOperatorNameType;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.Operation;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.RequestMethodType;
import net.opengis.wms.v_1_3_0.BoundingBox;
import net.opengis.wms.v_1_3_0.EX_GeographicBoundingBox;
import net.opengis.wms.v_1_3_0.GetMap;
import net.opengis.wms.v_1_3_0.Layer;
import net.opengis.wms.v_1_3_0.Style;
import net.opengis.wms.v_1_3_0.WMS_Capabilities;

import org.junit.jupiter.api.Test;

/**
 * Capabilities documents written by hand after the OGC standards unmarshal into the bindings, without unexpected
 * elements.
 */
class CapabilitiesUnmarshalTest {

	/**
	 * Collects every event the unmarshaller reports. The handler returns the result of add, which
	 * is true for an ArrayList, so unmarshalling goes on after each event instead of stopping.
	 */
	private final List<ValidationEvent> events = new ArrayList<>();

	private Object unmarshal(String contextPath, String resource) throws Exception {
		// Makes a new context on each call; the context path names the binding packages, separated
		// by colons when there are several.
		Unmarshaller unmarshaller = JAXBContext.newInstance(contextPath).createUnmarshaller();
		unmarshaller.setEventHandler(events::add);
		// The resource is looked up relative to this class's package. A missing resource gives a
		// null stream, and unmarshal then fails.
		try (InputStream in = getClass().getResourceAsStream(resource)) {
			Object result = unmarshaller.unmarshal(in);
			// Root elements bound through an object factory come back wrapped in a JAXBElement;
			// unwrapping them lets callers cast straight to the capabilities type either way.
			return result instanceof JAXBElement ? ((JAXBElement<?>) result).getValue() : result;
		}
	}

	@Test
	void wms130CapabilitiesUnmarshal() throws Exception {
		WMS_Capabilities caps = (WMS_Capabilities) unmarshal("net.opengis.wms.v_1_3_0", "wms_1_3_0_capabilities.xml");

		assertEquals("Acme Corp. Map Server", caps.getService().getTitle().getValue());
		assertEquals(BigInteger.valueOf(2048), caps.getService().getMaxWidth());
		// The request element keeps its operations in a generic list; index 1 is taken as GetMap
		// because of the element order in the document.
		GetMap getMap = (GetMap) caps.getCapability().getRequest().getAny().get(1);
		assertEquals("image/png", getMap.getFormat().get(1));
		assertEquals("http://hostname/path?", getMap.getDCPType().get(0).getHTTP().getGet().getOnlineResource().getHref());

		Layer root = caps.getCapability().getLayer();
		// An attribute missing from the document stays null. The root layer has no queryable
		// attribute, while the Roads layer sets it to true.
		assertNull(root.isQueryable());
		// The layer's children of mixed kinds share one list in document order, so the indexes 2,
		// 3, 5 and 6 rely on the element order in the resource file.
		Layer roads = (Layer) root.getNameOrTitleOrAbstract().get(2);
		assertEquals(Boolean.TRUE, roads.isQueryable());
		EX_GeographicBoundingBox geo = (EX_GeographicBoundingBox) roads.getNameOrTitleOrAbstract().get(3);
		// Exact double comparison holds because both sides come from the same decimal literal.
		assertEquals(-71.63, geo.getWestBoundLongitude());
		assertEquals(42.90, geo.getNorthBoundLatitude());
		BoundingBox box = (BoundingBox) roads.getNameOrTitleOrAbstract().get(5);
		assertEquals("EPSG:26986", box.getCRS());
		assertEquals(962000.0, box.getMaxy());
		Style style = (Style) roads.getNameOrTitleOrAbstract().get(6);
		assertEquals("USGS", style.getName().getValue());
		assertEquals("http://www.university.edu/legends/usgs.gif", style.getLegendURL().get(0).getOnlineResource().getHref());
		assertTrue(events.isEmpty(), events.toString());
	}

	@Test
	void wfs110CapabilitiesUnmarshal() throws Exception {
		WFS_Capabilities caps = (WFS_Capabilities) unmarshal(
				"net.opengis.wfs.v_1_1_0:net.opengis.wfs.v_1_1_0.ows.v_1_0_0:net.opengis.wfs.v_1_1_0.ogc_simple:net.opengis.wfs.v_1_1_0.gml.v_3_1_1",
				"wfs_1_1_0_capabilities.xml");

		assertEquals("OGC Member WFS", caps.getServiceIdentification().getTitle());
		Operation transaction = caps.getOperationsMetadata().getOperations().get(2);
		assertEquals("Transaction", transaction.getName());
		// Get and Post are kept as JAXBElements so that the element name tells which one was
		// written; its local part is checked.
		JAXBElement<RequestMethodType> post = transaction.getDCPS().get(0).getHTTP().getGetsAndPosts().get(0);
		assertEquals("Post", post.getName().getLocalPart());
		assertEquals("http://www.someserver.com/wfs/cgi-bin/wfs", post.getValue().getHref());
		assertNotNull(caps.getOperationsMetadata().getExtendedCapabilities());

		// QUERY must appear among the operations declared for the whole feature type list.
		assertTrue(caps.getFeatureTypeList().getOperations().getOperations().contains(OperationType.QUERY));
		FeatureTypeType water = caps.getFeatureTypeList().getFeatureTypes().get(0);
		assertEquals(new QName("http://www.someserver.com/myns", "InWaterA_1M"), water.getName());
		assertEquals("urn:ogc:def:crs:EPSG::4326", water.getDefaultSRS());
		assertEquals("-180", water.getWGS84BoundingBoxes().get(0).getLowerCorner().get(0));
		// NoSRS is an empty marker element: it is null when absent and non-null when present, as
		// in the second feature type.
		assertNull(water.getNoSRS());
		assertNotNull(caps.getFeatureTypeList().getFeatureTypes().get(1).getNoSRS());

		assertEquals(SpatialOperatorNameType.D_WITHIN,
				caps.getFilter_Capabilities().getSpatial_Capabilities().getSpatialOperators().getSpatialOperators().get(3).getName());
		// Counts the comparison operators exactly, so an operator added to or lost from the
		// document or the binding fails the test.
		assertEquals(4, caps.getFilter_Capabilities().getScalar_Capabilities().getComparisonOperators().getComparisonOperators().size());
		assertTrue(events.isEmpty(), events.toString());
	}
}
