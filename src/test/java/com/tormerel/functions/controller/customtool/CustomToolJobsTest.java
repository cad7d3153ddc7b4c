package com.tormerel.functions.controller.customtool;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.custom.SynCustomExtension;
import com.tormerel.custom.SynCustomExtensions;
import com.tormerel.custom.SynCustomHandler;
import com.tormerel.custom.SynCustomRequest;
import com.tormerel.custom.SynCustomResponse;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * The custom extensions and custom tools behind the licence, on the shipped project: a deployer's handler (a class of
 * this test in the application configuration's CUSTOM_EXTENSIONS) answers GET_CUSTOM_CALL with its element, which
 * reaches the JSON client as the XML holds it, as does the error of a call; the project's custom select and identify
 * tools find Town Hall by a point.
 */
class CustomToolJobsTest {

	@Test
	void aCustomHandlersElementAndACallsErrorReachTheJsonClient() throws Exception {
		TestProjectSession.open().close();
		Path folder = TestConfigurationFolder.get().toPath();
		Files.writeString(folder.resolve("places.txt"), "");
		Path config = folder.resolve(Application.APPLICATION_CONFIG);
		Files.writeString(config, Files.readString(config).replace("<PROJECTS ", "<CUSTOM_EXTENSIONS><CUSTOM_EXTENSION extension_id=\"places\" extension_class=\""
				+ Places.class.getName() + "\" handler_class=\"" + Places.class.getName() + "\" config_file_path=\"places.txt\"/></CUSTOM_EXTENSIONS><PROJECTS "));
		try (TimedAction start = new TimedAction("test start", Logs.CONTROLLER)) {
			DefaultApplicationConfiguration.createInstance(start);
		}
		SynCustomExtensions.getInstance().reset();
		try (TestProjectSession session = TestProjectSession.open()) {
			String json = answer(session, "request_id=1|serveraction=GET_CUSTOM_CALL|handler_id=places|name=Town Hall").toJSON();
			JSONObject call = new JSONObject(json).getJSONArray("RES").getJSONObject(0).getJSONObject("CUSTOM_CALL");
			assertTrue(new JSONObject("{\"handler_id\": \"places\", \"PLACE\": {\"name\": \"Town Hall\", \"CATEGORY\": \"civic\"}}").similar(call), json);

			// an unknown handler: its error in META, in XML and JSON alike
			SYN_CS_Client unknown = answer(session, "request_id=2|serveraction=GET_CUSTOM_CALL|handler_id=nope");
			String xml = RequestXml.toXml(unknown);
			assertTrue(xml.contains("<META>\n            <STATUS level=\"ERROR\">\n                <description code=\"SERVER.ERROR.CUSTOM_HANDLER_ERROR\">\n"
					+ "                    <parameter>nope</parameter>"), xml);
			JSONObject meta = new JSONObject(unknown.toJSON()).getJSONArray("RES").getJSONObject(0).getJSONObject("META");
			assertTrue(new JSONObject("{\"STATUS\": {\"level\": \"ERROR\", \"description\": {\"code\": \"SERVER.ERROR.CUSTOM_HANDLER_ERROR\", \"parameter\": \"nope\"}}}")
					.similar(meta), meta.toString());
		}
	}

	@Test
	void theCustomToolsFindTownHallByAPoint() {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.request("request_id=1|serveraction=GET_INIT");
			String select = RequestXml.toXml(answer(session, "request_id=2|serveraction=GET_CUSTOMTOOL_RESULTS|id_tool=customselect|type=point|geometry=1822500 6143000;"));
			assertTrue(select.contains("values=\"Town Hall\""), select);
			// before the map is drawn: the layers are in scale at the identify's scale
			String identify = RequestXml.toXml(answer(session, "request_id=3|serveraction=GET_CUSTOMTOOL_IDENTIFY|id_tool=customidentify|type=point"
					+ "|geometry=1822500 6143000;|x=1822500|y=6143000|scale=5000"));
			assertTrue(identify.contains("title=\"Town Hall\" url=\"http://localhost:" + TestProjectSession.getMapServerPort() + "/customtool?name=Town%20Hall\""), identify);
		}
	}

	private static SYN_CS_Client answer(TestProjectSession session, String request) {
		return (SYN_CS_Client) session.request(request).getModelObject();
	}

	/** A deployer's custom extension and its handler: the place that a call names (property "name"), as an element. */
	public static class Places implements SynCustomExtension, SynCustomHandler<Places.Call, Places.Answer> {

		public static Places getInstance(String configFile) {
			return new Places();
		}

		@Override
		public String getVersion() {
			return "1";
		}

		@Override
		public String getId() {
			return "places";
		}

		@Override
		public Call getRequest() {
			return new Call();
		}

		@Override
		public Answer getResponse(Call call) {
			try {
				Element place = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("PLACE");
				place.setAttribute("name", call.getProperty("name"));
				place.appendChild(place.getOwnerDocument().createElement("CATEGORY")).setTextContent("civic");
				return new Answer(place);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void reset() {
		}

		public static class Call extends SynCustomRequest {
		}

		public static class Answer extends SynCustomResponse {

			private final Element element;

			Answer(Element element) {
				this.element = element;
			}

			@Override
			public Element getResponse() {
				return element;
			}
		}
	}
}
