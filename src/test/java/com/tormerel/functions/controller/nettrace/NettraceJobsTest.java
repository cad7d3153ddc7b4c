package com.tormerel.functions.controller.nettrace;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionAccess;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.WebOfficeContext;
import com.tormerel.gui5.namedbeans.NamedBeanFactory;
import com.tormerel.gui5.query.QrMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The network traces of the shipped project (TestProjectSession: behind the licence, on the map server stand-in): the
 * server extension's trace (TOOL_NETTRACE_OPERATIONS, on the print site's extension) and the GEONIS trace
 * (TOOL_GEONIS_NETTRACE, on the stand-in's GEONIS server), through the client protocol's dispatch, after the map is
 * drawn as the client draws it. The stand-in's roads: Station Avenue (3) meets Park Lane (4), which meets Ring Road
 * (2); Main Street (1) meets none; Central Station (place 2) lies on Station Avenue.
 */
class NettraceJobsTest {

	private static final String MAP = "serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000";
	private static final String CENTRAL_STATION = "geometry=1826000 6141500;|type=point";
	private static final String PARK_LANE = "geometry=1826500 6145500;|type=point";

	private static String answer(TestProjectSession session, String request) {
		ModelAndViewHolder answer = session.request(request);
		// the answer as the client gets it (its JSON)
		answer.getModelAndView();
		return RequestXml.toXml((SYN_CS_Client) answer.getModelObject());
	}

	/** The GUI tool's answer (its form and named beans), as the GUI controller builds it. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String tool(ToolType tool) {
		AGui5Bean.setGui5Context(new WebOfficeContext());
		QrMapper handler = tool.getHandler(EGui.corejs);
		Type_Gui5_Qr qr = new Type_Gui5_Qr();
		List<Type_Gui5_Named_Bean> beans = NamedBeanFactory.getBeans(GroupProjectSession.getCurrentGroupProject(), handler.getLinkedTargets(qr), qr);
		return ((AJaxbBean) handler.createQr(tool, handler.convertQr(tool, qr, beans), beans)).toJSON();
	}

	@Test
	void aTraceFromAFlagGivesTheRoadsItReachesUpToABarrier() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String form = tool(ToolType.TOOLNETTRACE);
			answer(session, "request_id=1|" + MAP);
			// the flag at Central Station: the place and the road it lies on
			String flag = answer(session, "request_id=2|serveraction=NETTRACE_GET_FLAG_OR_BARRIER|subaction=nettrace flag|analysis_id=demo_1|" + CENTRAL_STATION);
			String all = answer(session, "request_id=3|serveraction=NETTRACE_RUN_ANALYSIS|analysis_id=demo_1");
			answer(session, "request_id=4|serveraction=NETTRACE_GET_FLAG_OR_BARRIER|subaction=nettrace barrier|analysis_id=demo_1|" + PARK_LANE);
			String cut = answer(session, "request_id=5|serveraction=NETTRACE_RUN_ANALYSIS|analysis_id=demo_1");
			String zoom = answer(session, "request_id=6|serveraction=NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS|analysis_id=demo_1|width_px=400|height_px=300");
			// an unknown analysis fails with the registry's error, which the handler logs, and the default message
			String[] unknown = new String[1];
			String log = TestProjectSession.logOf(() -> unknown[0] = answer(session, "request_id=7|serveraction=NETTRACE_RUN_ANALYSIS|analysis_id=demo_9"));

			assertTrue(form.contains("\"label\":\"Connected roads\"") && form.contains("\"value\":\"demo_1\""), form);
			assertTrue(flag.contains("count_of_flags=\"2\""), flag);
			assertTrue(all.contains("jsxtext=\"Roads (3)\"") && all.contains("jsxtext=\"Station Avenue\"") && all.contains("jsxtext=\"Park Lane\"")
					&& all.contains("jsxtext=\"Ring Road\"") && all.contains("jsxtext=\"Central Station\""), all);
			assertTrue(cut.contains("jsxtext=\"Roads (1)\"") && cut.contains("jsxtext=\"Station Avenue\""), cut);
			// the flags and the barrier (x 1826000 to 1827000, y 6140500 to 6146000) with the display's margin, in a 4:3 map
			assertTrue(zoom.contains("<EXTENT xmax=\"1830900.0\" xmin=\"1822100.0\" ymax=\"6146550.0\" ymin=\"6139950.0\""), zoom);
			assertTrue(unknown[0].contains("<description code=\"SERVER.DEBUG.DEFAULT\"/>") && !unknown[0].contains("<RESULTS")
					&& log.contains("Analysis identified by demo_9 not found in current project!"), unknown[0] + log);
		}
	}

	@Test
	void clearAllDropsBothTracesFlagsAndResults() {
		try (TestProjectSession session = TestProjectSession.open()) {
			answer(session, "request_id=1|" + MAP);
			answer(session, "request_id=2|serveraction=NETTRACE_GET_FLAG_OR_BARRIER|subaction=nettrace flag|analysis_id=demo_1|" + CENTRAL_STATION);
			answer(session, "request_id=3|serveraction=NETTRACE_RUN_ANALYSIS|analysis_id=demo_1");
			answer(session, "request_id=4|serveraction=GEONIS_NETTRACE_GET_FLAG|subaction=geonis start|netdef_id=roads|" + CENTRAL_STATION);
			assertTrue(NetTraceSessions.get().isActive() && NetTraceSessionAccess.getSessionState().hasSelectionBuffer());

			String clear = answer(session, "request_id=5|serveraction=SET_CLEARSELECTION|subaction=clear all");
			assertTrue(clear.contains("needs_map_update=\"true\""), clear);
			assertFalse(NetTraceSessions.get().isActive() || NetTraceSessionAccess.getSessionState().hasSelectionBuffer(), clear);
		}
	}

	@Test
	void aGeonisTraceFromAFlagGivesTheRoadsItReachesUpToABarrier() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String form = tool(ToolType.TOOLGEONIS_NETTRACE);
			answer(session, "request_id=1|" + MAP);
			answer(session, "request_id=2|serveraction=GEONIS_NETTRACE_GET_FLAG|subaction=geonis start|netdef_id=roads|" + CENTRAL_STATION);
			String all = answer(session, "request_id=3|serveraction=GEONIS_NETTRACE_RUN_ANALYSIS|netdef_id=roads");
			String barrier = answer(session, "request_id=4|serveraction=GEONIS_NETTRACE_GET_FLAG|subaction=geonis barrier|netdef_id=roads|" + PARK_LANE);
			String cut = answer(session, "request_id=5|serveraction=GEONIS_NETTRACE_RUN_ANALYSIS|netdef_id=roads");

			// the GEONIS server's network definition, with the project's tables
			assertTrue(form.contains("\"value\":\"roads\"") && form.contains("\"starttable_name\":\"Places\""), form);
			assertTrue(all.contains("oid=\"3\"") && all.contains("oid=\"4\"") && all.contains("oid=\"2\"") && !all.contains("oid=\"1\""), all);
			assertTrue(barrier.contains("count_of_barrierflags=\"1\""), barrier);
			assertTrue(cut.contains("oid=\"3\"") && cut.split(" oid=").length == 2, cut);
		}
	}
}
