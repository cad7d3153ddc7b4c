package com.tormerel.functions.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.output.OutputFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;

/**
 * The result table as a file (TestProjectSession: behind the licence, on the map server stand-in):
 * the two places of an attributive query, taken into the result table, exported as CSV and XLSX.
 */
class ExportHandlerTest {

	private static final String PLACES = "QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_";

	private static File file(String answer) {
		Matcher url = Pattern.compile("<Export_Document url=\"[^\"]*/output/([^\"/]+)\"").matcher(answer);
		assertTrue(url.find(), answer);
		return new File(OutputFolder.OUTPUT.getDirectory(), url.group(1));
	}

	@Test
	void theExportOfAQuerysFeaturesIsATableFileWithBothRows() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
					+ "|target_queryresult_id=places_result|syn_greater=places_population|p=500");
			session.answer("request_id=2|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new|fidset="
					+ PLACES + "1;" + PLACES + "2");
			String csv = Files.readString(file(session.answer("request_id=3|serveraction=GET_EXPORT|fidset=" + PLACES + "1;" + PLACES + "2")).toPath());
			File xlsx = file(session.answer("request_id=4|serveraction=GET_EXPORT|exportoutput=XLSX|fidset=" + PLACES + "1;" + PLACES + "2"));

			assertTrue(csv.startsWith("OBJECTID;NAME;CATEGORY;POPULATION;") && csv.contains("\n1;Town Hall;civic;1200;")
					&& csv.contains("\n2;Central Station;transport;800;"), csv);
			try (Workbook workbook = WorkbookFactory.create(xlsx)) {
				Sheet sheet = workbook.getSheetAt(0);
				DataFormatter cells = new DataFormatter();
				assertEquals(2, sheet.getLastRowNum());
				// the result's shown fields
				assertEquals("NAME", cells.formatCellValue(sheet.getRow(0).getCell(0)));
				assertEquals("Town Hall", cells.formatCellValue(sheet.getRow(1).getCell(0)));
				assertEquals("800", cells.formatCellValue(sheet.getRow(2).getCell(2)));
			}
		}
	}

	@Test
	void anEmptySelectionGivesNoFileAndAnUnknownTypeIsNotParsed() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String empty = session.answer("request_id=1|serveraction=GET_EXPORT|fidset=");

			assertTrue(empty.contains("<Export_Document/>"), empty);
			RuntimeException unknown = assertThrows(RuntimeException.class,
					() -> session.request("request_id=2|serveraction=GET_EXPORT|exportoutput=PDF|fidset=" + PLACES + "1"));
			assertTrue(unknown.getMessage().startsWith("Failed to parse the request"), unknown.getMessage());
		}
	}
}
