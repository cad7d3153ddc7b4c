package com.tormerel.functions.controller;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.gui5.namedbeans.SnapProfilesBean;

import org.junit.jupiter.api.Test;

/**
 * Buffer, feature and query geometries, projection, snapping and the tracking statistics on the shipped project
 * (TestProjectSession: behind the licence, on the map server stand-in), through the client protocol's dispatch.
 */
class AnalysisJobsTest {

	/** The place Town Hall (1822500 6143000) among the results of a query, then selected (multi add). */
	private static final String TOWN_HALL = "QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_1";

	private static void selectTownHall(TestProjectSession session) {
		session.answer("request_id=1|serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
				+ "|target_queryresult_id=places_result|syn_greater=places_population|p=1000");
		session.answer("request_id=2|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new|fidset=" + TOWN_HALL);
	}

	@Test
	void bufferAroundAPlaceSelectsTheParcelsWithinItsDistance() {
		try (TestProjectSession session = TestProjectSession.open()) {
			selectTownHall(session);
			String buffer = "serveraction=GET_BUFFER_RESULTS|layerid=demo_map_2|fidset=" + TOWN_HALL + "|spatial_rel=intersects|bufferdistance=";
			String two = session.answer("request_id=3|" + buffer + "2800");
			String none = session.answer("request_id=4|" + buffer + "1000");
			String multi = session.answer("request_id=5|serveraction=GET_BUFFER_RESULTS_MULTILAYER_FILTERED|layerid=demo_map_0|fidset=" + TOWN_HALL
					+ "|bufferdistance=4200|result_count=10|doc_service_request_url=http://localhost:1/doc");

			// on the ground: Market Square about 2100 m away, North Block about 2670 m; East Block about 3000 m
			assertTrue(two.contains("jsxid=\"BUF_CRK_demo_map_CRK_2_CRK_2_CRK_1\"") && two.contains("jsxid=\"BUF_CRK_demo_map_CRK_2_CRK_2_CRK_3\"")
					&& !two.contains("_CRK_2_CRK_2_CRK_2\""), two);
			assertTrue(none.contains("<BUFFER_RESULTS ") && none.contains("<data/>"), none);
			// the shipped project has no layer of the document service, so there is nothing to ask it about
			assertTrue(multi.contains("<MULTILAYER_FILTERED_BUFFER json=\"{&quot;status&quot;:&quot;OK&quot;"), multi);
		}
	}

	@Test
	void theNearestParcelOfAPlaceIsFound() {
		try (TestProjectSession session = TestProjectSession.open()) {
			selectTownHall(session);
			String selected = session.answer("request_id=3|serveraction=GET_NEIGHBOUR_RESULTS|neighbour_layerid=parcels|layerid=demo_map_0"
					+ "|fidset=" + TOWN_HALL + "|result_count=1|max_distance=5000");
			String point = session.answer("request_id=4|serveraction=GET_NEIGHBOUR_RESULTS_GEO|layerid=parcels|geometry=1822500 6143000;|type=point"
					+ "|result_count=1|max_distance=5000");

			// Market Square is the parcel nearest the Town Hall
			assertTrue(selected.contains("jsxid=\"BUF_CRK_demo_map_CRK_2_CRK_2_CRK_3\"") && selected.split("jsxid=").length == 2, selected);
			assertTrue(point.contains("jsxid=\"QRY_CRK_demo_map_CRK_2_CRK_2_CRK_3\"") && point.split("jsxid=").length == 2, point);
		}
	}

	@Test
	void theNeighboursOfAPlaceDeletedSinceItsSelectionAreAskedFor() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String created = session.answer("request_id=1|serveraction=EDIT_CREATE_FEATURE|layerid=edit_places|type=point|geometry=1824000 6146000;"
					+ "|keyname=NAME|keyvalue=Kiosk|keyname=CATEGORY|keyvalue=market|keyname=POPULATION|keyvalue=50000");
			String fidset = "QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_" + created.replaceAll("(?s).*<CREATE_FEATURE featureid=\"(\\d+)\".*", "$1");
			// the kiosk found by the places query and selected, then deleted with the edit tool
			session.answer("request_id=2|serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
					+ "|target_queryresult_id=places_result|syn_greater=places_population|p=40000");
			session.answer("request_id=3|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new|fidset=" + fidset);
			session.answer("request_id=4|serveraction=EDIT_DELETE_FEATURE|layerid=edit_places|featureid=" + fidset.substring(fidset.lastIndexOf('_') + 1));
			String[] neighbours = new String[1];
			String log = TestProjectSession.logOf(() -> neighbours[0] = session.answer("request_id=5|serveraction=GET_NEIGHBOUR_RESULTS"
					+ "|neighbour_layerid=parcels|layerid=demo_map_0|fidset=" + fidset + "|result_count=1|max_distance=5000"));

			// the selection's geometries are fetched anew and none is found: the search answers with no parcel, it does not fail
			assertTrue(!log.contains("FAILED :: Request") && !log.contains("NullPointerException"), log);
			assertTrue(neighbours[0].contains("<RES id_res=\"5\">") && !neighbours[0].contains("jsxid="), neighbours[0]);
		}
	}

	@Test
	void theRoadsNearAPointAndAPlaceAreFoundWithTheirMRanges() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String point = session.answer("request_id=1|serveraction=GET_NEIGHBOUR_RESULTS_GEO|layerid=roads|geometry=1828000 6147000;|type=point"
					+ "|result_count=5|max_distance=3000");
			// River Park (1828200 6148200), identified and selected
			session.answer("request_id=2|serveraction=GET_RESULTS|subaction=get results identify|layerid=demo_map_0|selection_type=new"
					+ "|geometry=1828200 6148200;|type=point|scale=30000");
			session.answer("request_id=3|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new|is_fts=true"
					+ "|fidset=QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_4");
			String park = session.answer("request_id=4|serveraction=GET_NEIGHBOUR_RESULTS|neighbour_layerid=roads|layerid=demo_map_0"
					+ "|fidset=QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_4|result_count=2|max_distance=5000");

			// distance, then the M range of the road inside the search radius (the map server's clip of the M-aware road)
			assertTrue(point.contains("c0=\"940.87\" c1=\"5292.37\" c2=\"7810.20\" c3=\"Ring Road\"") && point.contains("c0=\"940.87\" c1=\"0\" c2=\"1414.20\" c3=\"Park Lane\"")
					&& point.contains("c0=\"1881.85\" c1=\"4267.51\" c2=\"4500\" c3=\"Station Avenue\"") && point.split("jsxid=").length == 4, point);
			assertTrue(park.contains("c0=\"1635.36\" c1=\"6355.69\" c2=\"7810.20\" c3=\"Ring Road\"") && park.contains("c3=\"Park Lane\"")
					&& park.split("jsxid=").length == 3, park);
		}
	}

	@Test
	void featureAndQueryGeometriesAreTheFeaturesShapes() {
		try (TestProjectSession session = TestProjectSession.open()) {
			selectTownHall(session);
			String feature = session.answer("request_id=3|serveraction=GET_FEATURE_GEOMETRIES|fidset=" + TOWN_HALL);
			// the Places query (extcallid "places") by its search field POPULATION: Central Station
			String query = session.answer("request_id=4|serveraction=GET_QUERY_GEOMETRIES|separator=,|query=places|keyname=POPULATION|keyvalue=800");
			// without its fidset the request fails with the handler's error, which the dispatch logs
			String log = TestProjectSession.logOf(() -> session.request("request_id=5|serveraction=GET_FEATURE_GEOMETRIES"));

			assertTrue(feature.contains("<FEATURE_GEOMETRY featureid=\"1\" geometry=\"1822500 6143000;\" type=\"point\"/>"), feature);
			assertTrue(query.contains("featureid=\"2\" geometry=\"1826000 6141500;\"") && query.split("featureid=").length == 2, query);
			assertTrue(log.contains("FAILED :: Request") && log.contains("fidset is required"), log);
		}
	}

	@Test
	void twoPointsOfTheMapAreProjectedToLatLon() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String projection = session.answer("request_id=1|serveraction=GET_PROJECTION|subaction=tolatlon|type=point"
					+ "|geometry=1822500 6143000;1826000 6141500;");

			assertTrue(projection.matches("(?s).*<GEOMETRY geometry=\"16\\.371796\\d* 48\\.216807\\d*;16\\.403237\\d* 48\\.207828\\d*;\".*"), projection);
		}
	}

	@Test
	void snapPointsAreTheRoadsVerticesInTheMap() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the snap tool's form lists the project's snap profiles, then the map is drawn
			new SnapProfilesBean().getProfiles(null, null);
			session.request("request_id=1|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");
			String snap = session.answer("request_id=2|serveraction=GET_SNAP|profile_id=roads_snap");

			// the roads' vertices inside the map (Station Avenue's end on the map's edge is left out; Park Lane's ends are
			// other roads' ends too), the roads' paths
			String points = snap.replaceAll("(?s).*snap_points=\"([^\"]*)\".*", "$1");
			assertTrue(points.contains("[1820500.0,6142000.0]") && points.contains("[1824000.0,6148500.0]") && points.contains("[1826000.0,6145000.0]")
					&& !points.contains("[1826000.0,6140500.0]") && points.split("\\],\\[").length == 9, snap);
			assertTrue(snap.contains("snap_paths=\"[[[1820500.0,6142000.0],[1825000.0,6143000.0],[1829500.0,6144000.0]],"), snap);
		}
	}

	@Test
	void statisticsCountTheLiveSessionsOfTheProject() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the tracking statistics are the administrator's (synadmin's login stores its user in the session)
			SessionUsers.storeUser(UserFactory.getSynAdminUser());
			String top = session.answer("request_id=1|serveraction=GET_STATISTICS|function=top|select=PROJECT"
					+ "|column=SYNERGIS_SESSION|operator=EQUAL_TO|value=*");

			assertTrue(top.matches("(?s).*<record PROJECT=\"demo\" SYNERGIS_SESSION_COUNT=\"\\d+\" USER=\"synadmin\".*"), top);
		}
	}

	@Test
	void aggregatePointsRunsAsAJobOfTheAnalysisService() {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.request("request_id=1|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");
			String fields = session.answer("request_id=2|serveraction=SPATIALANALYSIS_GET_FIELDS|layerid=Places|taskname=AggregatePoints");
			String job = session.answer("request_id=3|serveraction=GET_SPATIALANALYSIS|id_tool=AggregatePoints|layerid=Places|keyname=polygonLayer"
					+ "|keyvalue=Parcels|keyname=field|keyvalue=POPULATION|keyname=statistic|keyvalue=Sum|keyname=field|keyvalue=POPULATION|keyname=statistic|keyvalue=Mean");
			// the result layer, uploaded to the print site's service (the project's extension service demo_dynamic), is identified at Market Square and its record read
			session.answer("request_id=4|serveraction=GET_RESULTS|subaction=get results identify|layerid=demo_dynamic_1|selection_type=new"
					+ "|geometry=1824000 6146500;|type=point|scale=30000");
			String parcel = session.answer("request_id=5|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_dynamic_1|selection_type=new"
					+ "|is_fts=true|fidset=QRY_CRK_demo_dynamic_CRK_1_CRK_1_CRK_3");
			// an unknown task fails with the factory's error, which the dispatch logs
			String log = TestProjectSession.logOf(() -> session.request("request_id=6|serveraction=SPATIALANALYSIS_GET_FIELDS|layerid=Places|taskname=CountPoints"));

			// the task's inputs but the point layer, with the extent flag and the output name; the polygon layer is chosen among the parcels
			assertTrue(fields.split("<inputFields>").length == 9 && fields.matches("(?s).*<id_field>polygonLayer</id_field>\\s*<type>select</type>\\s*<values>\\s*<label>Parcels</label>.*"), fields);
			// the job was submitted, polled and its result read (Market Square holds Old Market: count 1, sum and mean 450)
			assertTrue(job.contains("jsxtext=\"Succeeded\" syn_type=\"INFO\"") && job.contains("<QUERYLAYER_GEODATA query_id=\"1\" query_name=\"aggregatedLayer\"/>"), job);
			// NAME, OBJECTID, AREA, Point_Count, SUM_POPULATION, MEAN_POPULATION
			assertTrue(parcel.contains("c0=\"Market Square\" c1=\"3\" c2=\"1000000.00\" c3=\"1\" c4=\"450.00\" c5=\"450.00\""), parcel);
			assertTrue(log.contains("unknown/unsupported SpatialAnalysisTool: CountPoints"), log);
		}
	}
}
