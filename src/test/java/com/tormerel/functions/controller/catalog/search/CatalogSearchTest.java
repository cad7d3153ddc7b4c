package com.tormerel.functions.controller.catalog.search;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.output.OutputFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * GET_CATALOG_SEARCH and GET_METAINFO_BY_ID on the shipped project (its add WMS tool's and metadata display's catalog:
 * the map server stand-in's CSW), through the client protocol's dispatch: a word finds the stand-in's WMS, and its
 * record is shown as an HTML page.
 */
class CatalogSearchTest {

	@Test
	void aWordFindsTheStandInsWmsAndItsMetadataIsShown() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String found = session.answer("request_id=1|serveraction=GET_CATALOG_SEARCH|search_term=roads");
			String none = session.answer("request_id=2|serveraction=GET_CATALOG_SEARCH|search_term=rivers");

			// the word is a keyword of the WMS and of the ArcGIS map service; only the WMS is listed, once (ISO and Dublin Core)
			Matcher record = Pattern.compile("<record [^>]*jsxtext=\"Demo WMS\"[^>]*syn_url=\"http://localhost:\\d+/wms\" syn_uuid=\"([^\"]+)\"/>")
					.matcher(found);
			assertTrue(record.find() && found.split("<record ").length == 2, found);
			assertTrue(none.contains("<CATALOG_SEARCH>") && !none.contains("<record "), none);

			String metainfo = session.answer("request_id=3|serveraction=GET_METAINFO_BY_ID|id_metainfo=" + record.group(1));
			Matcher url = Pattern.compile("<EXPORT_DOCUMENT url=\"[^\"]*/output/([^\"/]+\\.html)\"").matcher(metainfo);
			assertTrue(url.find(), metainfo);
			String html = Files.readString(new File(OutputFolder.OUTPUT.getDirectory(), url.group(1)).toPath());
			assertTrue(html.contains("<h1>Demo WMS</h1>") && html.contains("The layers Places, Roads, Parcels, Panoramas of the map server stand-in")
					&& html.contains("places, roads, parcels") && html.contains("/wms</a> (OGC:WMS)"), html);
		}
	}
}
