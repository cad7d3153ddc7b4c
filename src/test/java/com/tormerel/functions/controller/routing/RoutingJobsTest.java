package com.tormerel.functions.controller.routing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.functions.geoserver.geolocator.ParsedAddress;
import com.tormerel.functions.geoserver.geolocator.SingleLineAddress;
import com.tormerel.functions.geoserver.geolocator2.GeolocatorField;

import java.io.File;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Routing on the shipped project (TestProjectSession: behind the licence, on the map server stand-in's route
 * service and geocoder), through the client protocol's dispatch: routes along the stand-in's roads, a stop found by
 * its name, the route's PDF, the address search of the geolocator's stored query and its address parsing, the coordinate search.
 */
class RoutingJobsTest {

	private static final String ROUTE = "serveraction=GET_ROUTE|routing_profile=car|stop_labels=";

	@Test
	void aRouteFollowsTheRoadsAndAThirdStopChangesIt() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String two = session.answer("request_id=1|" + ROUTE + "Town Hall;Central Station|geometry=1822500 6143000;1826000 6141500;");
			String three = session.answer("request_id=2|" + ROUTE + "Town Hall;Central Station;East End|geometry=1822500 6143000;1826000 6141500;1829500 6144000;");
			// an unknown profile and a single stop fail with the handler's errors, which the dispatch logs
			String log = TestProjectSession.logOf(() -> {
				session.request("request_id=3|serveraction=GET_ROUTE|routing_profile=bike|stop_labels=A;B|geometry=1822500 6143000;1826000 6141500;");
				session.request("request_id=4|" + ROUTE + "Town Hall|geometry=1822500 6143000;");
			});

			// from the road nearest the Town Hall east along Main Street to Station Avenue, then south to the station:
			// 2.31 km at 50 km/h and 1.15 km at 30 km/h on the ground
			assertTrue(two.contains("<path geometry=\"1822617.6470588236 6142470.588235294;1825000 6143000;1826000 6143222.222222222;1826000 6141500;\"")
					&& two.matches("(?s).*totaldrivetime=\"5\\.06\\d*\" totallength=\"3\\.45\\d*\".*"), two);
			assertTrue(two.matches("(?s).*stopLabel=\"Town Hall\" text=\"Start at Town Hall\".*text=\"Go east on Main Street\".*"
					+ "text=\"Turn right on Station Avenue\".*stopLabel=\"Central Station\" text=\"Arrive at Central Station\".*"), two);
			// the third stop: back north and right along Main Street to its east end
			assertTrue(three.contains(";1826000 6141500;1826000 6143222.222222222;1829500 6144000;\"")
					&& three.matches("(?s).*totallength=\"6\\.98\\d*\".*text=\"Turn right on Main Street\".*stopLabel=\"East End\".*"), three);
			assertTrue(log.contains("There is no routing profile configured with the id 'bike'")
					&& log.contains("NA_SOLVE_TOO_FEW_STOPS"), log);
		}
	}

	@Test
	void theAddressSearchOfTheGeolocatorsStoredQueryFindsThePlaceByItsName() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the search field of the stored query made of the geolocator's query, as its form names it
			Object field = TestProjectSession.getProject().getConfigs(GEOLOCATOR_Config.class)[0].getQUERY().getSEARCHFIELDS().getSEARCHFIELDS().get(0)
					.getId_Searchfield();
			String search = "serveraction=GET_RESULTS|subaction=get results attributive|query_id=geolocator|target_queryresult_id=|syn_equals=" + field + "|p=";
			String found = session.answer("request_id=1|" + search + "central station");
			// two hits, labelled by their names, taken into the results together
			String park = session.answer("request_id=2|" + search + "park");
			String taken = session.answer("request_id=3|serveraction=GET_RESULTS|subaction=multi add|layerid=ESRI_Geolocator|selection_type=new|fidset="
					+ String.join(";", Pattern.compile("jsxid=\"(QRY_[^\"]+)\"").matcher(park).results().map(m -> m.group(1)).toArray(String[]::new)));
			String empty = session.answer("request_id=4|serveraction=GET_ROUTE_STOP|address=");

			assertTrue(found.matches("(?s).*syn_centroid=\"1826000\\.0 61414(99\\.9|00\\.0)\\d*\" syn_recordtype=\"feature\".*"), found);
			assertTrue(park.contains("jsxtext=\"Park Lane\"") && park.contains("jsxtext=\"River Park\""), park);
			assertTrue(taken.contains("<record c0=\"River Park\" c1=\"16.42\" c2=\"48.25\" c3=\"park\" c4=\"Ring Road\"") && taken.contains("<record c0=\"Park Lane\""), taken);
			assertTrue(empty.contains("<ROUTE_STOP/>"), empty);
		}
	}

	@Test
	void theGeolocatorsAddressParsersKeepTheCountryBesideAPostcodeAndTheCityAndStreetOfALine() {
		try (TestProjectSession session = TestProjectSession.open()) {
			EnumMap<GeolocatorField, Object> line = new EnumMap<>(GeolocatorField.class);
			SingleLineAddress.parse("Main Street 12, 8001 Zurich, Switzerland").fillFields(line);
			EnumMap<GeolocatorField, Object> parsed = new EnumMap<>(GeolocatorField.class);
			ParsedAddress.parse("Main Street 12 , Lyon, France").fillFields(parsed);

			assertEquals("8001|Zurich|Switzerland", line.get(GeolocatorField.postalCode) + "|" + line.get(GeolocatorField.city) + "|"
					+ line.get(GeolocatorField.country));
			assertEquals("Main Street|12|Lyon", parsed.get(GeolocatorField.street) + "|" + parsed.get(GeolocatorField.houseNumber) + "|"
					+ parsed.get(GeolocatorField.city));
		}
	}

	@Test
	void theCoordinateSearchConvertsWgs84ToTheMapAndBackAndRefusesAMalformedCoordinate() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String coordsearch = "serveraction=GET_PROJECTION|type=point|id_projection=coordsearch_wgs84|subaction=";
			String tomain = session.answer("request_id=1|" + coordsearch + "tomain|geometry=16.38527 48.23775;");
			String back = session.answer("request_id=2|" + coordsearch + "frommain|geometry=1824000 6146500;");
			String[] malformed = new String[1];
			String log = TestProjectSession.logOf(() -> malformed[0] = session.answer("request_id=3|" + coordsearch + "tomain|geometry=16.4l 48.215;"));

			assertTrue(tomain.contains("to_x=\"1823999.912910\" to_y=\"6146499.499133\""), tomain);
			assertTrue(back.contains("to_x=\"16.385271\" to_y=\"48.237753\""), back);
			assertTrue(log.contains("COORD_FORMAT"), log);
			// the malformed coordinate's status, whose text the client's message table gives
			assertTrue(malformed[0].matches("(?s).*<STATUS level=\"WARN\">\\s*<description code=\"SERVER.WARN.COORD_FORMAT\"/>.*"), malformed[0]);
			assertTrue(LocalizedMessages.getInstance().translateCode(LocaleCode.fromLanguage(ELanguage.getTechnicalLanguage()),
					CLIENT_ERROR_CODE.COORD_FORMAT, true).startsWith("The coordinates could not be read"));
		}
	}

	@Test
	void aCoordinateOutOfTheDomainAnswersItsStatusWhoseTextTakesTheParametersPassed() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String outside = session.answer("request_id=1|serveraction=GET_PROJECTION|type=point|subaction=geolocate|geometry=NaN NaN;");

			// the status passes no parameter, so its text names none
			assertTrue(outside.matches("(?s).*<STATUS level=\"WARN\">\\s*<description code=\"SERVER.WARN.COORD_OUT_OF_DOMAIN\"/>.*"), outside);
			assertEquals("The coordinates are outside the allowed area.", LocalizedMessages.getInstance().translateCode(
					LocaleCode.fromLanguage(ELanguage.getTechnicalLanguage()), CLIENT_ERROR_CODE.COORD_OUT_OF_DOMAIN, true));
		}
	}

	@Test
	void aStopFoundByItsNameJoinsTheRouteThatPrintsToAPdfWithItsMap() throws Exception {
		// the PDF takes the map's image from the program's output URL: here the output folder served on this machine
		try (AutoCloseable output = TestProjectSession.serveOutput(); TestProjectSession session = TestProjectSession.open()) {
			String stop = session.answer("request_id=1|serveraction=GET_ROUTE_STOP|address=central station");
			Matcher centroid = Pattern.compile("syn_centroid=\"(1826000\\.0 61414(99\\.9|00\\.0)\\d*)\" syn_objectname=\"Central Station\"").matcher(stop);
			assertTrue(centroid.find(), stop);
			String route = session.answer("request_id=2|" + ROUTE + "Town Hall;Central Station|geometry=1822500 6143000;" + centroid.group(1) + ";");
			String print = session.answer("request_id=3|serveraction=GET_ROUTE_PRINT|printoutput=PDF|type=line|stroke_color=#ff0000|stroke_width=3"
					+ "|geometry=" + route.replaceAll("(?s).*<path geometry=\"([^\"]+)\".*", "$1"));

			assertTrue(route.contains("stopLabel=\"Central Station\" text=\"Arrive at Central Station\""), route);
			Matcher url = Pattern.compile("<PRINT url=\"[^\"]*/([^\"/]+\\.pdf)\"").matcher(print);
			assertTrue(url.find(), print);
			File pdf = new File(OutputFolder.OUTPUT.getDirectory(), url.group(1));
			PdfReader reader = new PdfReader(pdf.getPath());
			String text = new PdfTextExtractor(reader).getTextFromPage(1);
			assertTrue(text.contains("Town Hall - Central Station") && text.contains("3.45 km") && text.contains("Go east on Main Street")
					&& text.contains("Turn right on Station Avenue") && text.contains("Arrive at Central Station"), text);
			// the map of the route's view (1500 x 927 pixels), drawn by the print site's Export Web Map Task, beside the maneuvers' icons
			assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("/Subtype/Image/Height 927/"), pdf.getPath());
		}
	}
}
