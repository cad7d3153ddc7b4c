package com.tormerel.functions.controller.k5label;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.WebOfficeContext;
import com.tormerel.gui5.query.QrMapper;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Free and multifeature labels on the shipped project (TestProjectSession: behind the licence, on the map server
 * stand-in), through the client protocol's dispatch and the GUI tools' handlers.
 */
class LabelJobsTest {

	private static String answer(TestProjectSession session, String request) {
		return session.answer(request).replaceAll("\\s*\\n\\s*", "");
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static String tool(ToolType type) {
		QrMapper handler = type.getHandler(EGui.coresyn);
		return new Gson().toJson(handler.createQr(type, new Type_Gui5_Qr(), new ArrayList<>()));
	}

	@Test
	void freeLabelsOfTwoPlacesAndMultifeatureLabelsAlongALine() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String townHall = answer(session, "request_id=1|serveraction=GET_LABEL_FEATURES|layerid=places|geometry=1822500 6143000;|type=point");
			String station = answer(session, "request_id=2|serveraction=GET_LABEL_FEATURES|layerid=places|geometry=1826000 6141500;|type=point");
			// a line drawn north across Main Street and the Ring Road (Station Avenue lies east of it)
			String line = answer(session, "request_id=3|serveraction=GET_MULTIFEATURE_LABELS|layerid=roads|geometry=1822000 6141000;1822000 6147500;|type=line");
			// an unknown layer and a point for the multifeature labels fail with the handlers' errors, which the dispatch logs
			String log = TestProjectSession.logOf(() -> {
				session.request("request_id=4|serveraction=GET_LABEL_FEATURES|layerid=nolayer|geometry=1822500 6143000;|type=point");
				session.request("request_id=5|serveraction=GET_MULTIFEATURE_LABELS|layerid=roads|geometry=1822000 6141000;|type=point");
			});
			// with no selection at all both are sent without one, and their handlers answer that no geometry was given
			String none = TestProjectSession.logOf(() -> {
				session.request("request_id=6|serveraction=GET_LABEL_FEATURES|queryresult_id=places_result");
				session.request("request_id=7|serveraction=GET_MULTIFEATURE_LABELS|queryresult_id=roads_result");
			});
			AGui5Bean.setGui5Context(new WebOfficeContext());

			assertTrue(townHall.contains("syn_value=\"Town Hall\"") && townHall.contains("syn_value=\"1200\"")
					&& townHall.contains("<LABEL_POINT geometry=\"1822500 6143000;\"/>") && !townHall.contains("Central Station"), townHall);
			assertTrue(station.contains("syn_value=\"Central Station\"") && station.contains("syn_value=\"800\"")
					&& station.contains("<LABEL_POINT geometry=\"1826000 6141500;\"/>"), station);
			// the roads it crosses, in their order along the line, each labelled where the line meets it
			assertTrue(line.matches("(?s).*syn_value=\"Main Street\".*<LABEL_POINT geometry=\"1822000 6142333\\.33\\d*;\"/>"
					+ ".*syn_value=\"Ring Road\".*<LABEL_POINT geometry=\"1822000 6146833\\.33\\d*;\"/>.*") && !line.contains("Station Avenue"), line);
			assertTrue(log.contains("Layer nolayer not configured in the project demo")
					&& log.contains("no geometry or invalid geometry specified in client request"), log);
			assertEquals(2, none.split("specified in client request \\(geometry: null\\)", -1).length - 1, none);
			// the GUI tools open on the project's label layers
			assertTrue(tool(ToolType.TOOLLABEL).contains("\"standard_Layer_Id\":\"places\""));
			assertTrue(tool(ToolType.TOOLMULTIFEATURELABEL).contains("\"standard_Layer_Id\":\"roads\""));
		}
	}
}
