package com.tormerel.functions.controller.geoprocessing;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolgeoprocessing;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.gui5.tools.GeoprocessingTool;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The shipped project's geoprocessing tool (TestProjectSession: behind the licence, on the map server stand-in's GP
 * service Tools/GPServer): its input file uploaded as an item of the service, the task run on it, its result layer
 * queried, its result table listed; a date entered for the task is sent as that day.
 */
class GeoprocessingJobsTest {

	private static final byte[] WELLS = "1823000 6144000 North Well\n1827000 6146000 East Well\n".getBytes(StandardCharsets.UTF_8);

	private static String xml(ModelAndViewHolder answer) {
		return RequestXml.toXml((SYN_CS_Client) answer.getModelObject());
	}

	@Test
	void theToolRunsOnAnUploadedFileAndItsResultIsQueried() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the client names the tool by the key its tool bar gives it (GP_ and the tool's id)
			String upload = xml(session.upload("request_id=1|serveraction=UPLOAD_GEOPROCESSING|id_tool=GP_points|keyname=pointsFile", "wells.txt",
					"text/plain", WELLS));
			String item = upload.replaceAll("(?s).*itemid=\"([^\"]*)\".*", "$1");
			String run = xml(session.request("request_id=2|serveraction=GET_GEOPROCESSING|id_tool=GP_points|keyname=pointsFile|keyvalue=" + item));
			String records = xml(session.request("request_id=6|serveraction=GET_RESULTS|subaction=get results gp"));
			String toc = xml(session.request("request_id=3|serveraction=GET_TOC_STATE|x=1825000|y=6144750|scale=100000"));
			String layer = toc.replaceAll("(?s).*<label>points</label>\\s*<value>([^<]*)</value>.*", "$1");
			String well = xml(session.request("request_id=4|serveraction=GET_RESULTS|subaction=get results identify|selection_type=new|layerid=" + layer
					+ "|geometry=1827000 6146000;|type=point|scale=30000"));

			assertTrue(upload.matches("(?s).*<COMPLETE_GEOPROCESSING_UPLOAD id_tool=\"GP_points\" itemid=\"\\w+\" keyname=\"pointsFile\" success=\"true\"/>.*"),
					upload);
			// the task's points became a layer of the upload workspace, its table the session's result records
			assertTrue(run.contains("<QUERYLAYER_GEODATA query_id=\"1\" query_name=\"points\"/>") && run.contains("jsxtext=\"Read 2 points\" syn_type=\"INFO\"")
					&& run.contains("<GEOPROCESSING_RECORDSET/>"), run);
			// the table's records listed as the results of the tool
			assertTrue(records.matches("(?s).*<record [^>]*jsxtext=\"Points from file \\(2\\)\" syn_recordtype=\"layer\">\\s*<record [^>]*jsxtext=\"1\" "
					+ "syn_recordtype=\"feature\"/>\\s*<record [^>]*jsxtext=\"2\" syn_recordtype=\"feature\"/>.*"), records);
			assertTrue(well.contains("jsxtext=\"East Well\" syn_centroid=\"1827000.0 6146000.0\""), well);
			// the task's optional date, entered in the user's date format, is sent as that day
			String since = xml(session.request("request_id=7|serveraction=GET_GEOPROCESSING|id_tool=GP_points|keyname=pointsFile|keyvalue=" + item
					+ "|keyname=since|keyvalue=01.03.2024"));
			assertTrue(since.contains("jsxtext=\"Read 2 points since 2024-03-01\""), since);
			// a tool id without the key's prefix names no tool: the handler's error, which the dispatch logs
			String[] unknown = new String[1];
			String log = TestProjectSession.logOf(() -> unknown[0] = xml(session.upload("request_id=5|serveraction=UPLOAD_GEOPROCESSING|id_tool=points|keyname=pointsFile", "wells.txt", "text/plain", WELLS)));
			assertTrue(!unknown[0].contains("COMPLETE_GEOPROCESSING_UPLOAD") && log.contains("geoprocessing tool not found"), unknown[0] + log);
		}
	}

	@Test
	void theToolsFormAsksForItsRequiredFile() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the tool's form as the GUI controller makes it for the tool bar's key
			Type_Gui5_Get_Toolgeoprocessing request = new Type_Gui5_Get_Toolgeoprocessing();
			request.setToolId("GP_points");
			JSONObject form = AJaxbBean.unbindJO(null, new GeoprocessingTool().buildToolgeoprocessing(null, request, Collections.emptyList()));
			// the service's input file is a required single value: the form must not let it be left out
			JSONObject file = form.getJSONArray("inputFields").getJSONObject(0);
			assertTrue("pointsFile".equals(file.getString("id_field")) && file.getBoolean("is_mandatory"), form.toString());
		}
	}

	@Test
	void aToolWhoseServiceIsRefusedFailsAloneWhenTheProjectsServicesAreReloaded() {
		try (TestProjectSession session = TestProjectSession.open()) {
			Project project = TestProjectSession.getProject();
			AGS_REST_GPSERVICE_Config service = project.getParameters(TOOL_GEOPROCESSING_Config.class)[0].getAGS_REST_GPSERVICE();
			String server = service.getServer();
			// the tool's server names a map service, which its service description refuses
			service.setServer(server.replace("Tools/GPServer", "Demo/MapServer"));
			Project[] reloaded = new Project[1];
			try {
				// the project's service resources reloaded as the reload command starts it
				String log = TestProjectSession.logOf(() -> {
					try {
						reloaded[0] = project.getAsyncInit().get(1, TimeUnit.MINUTES);
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				});
				assertSame(project, reloaded[0]);
				assertTrue(log.contains("Failed to reload the geoprocessing service"), log);
			} finally {
				service.setServer(server);
			}
		}
	}
}
