package com.tormerel.functions.controller.attachment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.output.OutputFolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The attachments of a feature on the shipped project (TestProjectSession: behind the licence, on the map server
 * stand-in, whose Places have attachments): listed, and one fetched into the program's output.
 */
class AttachmentJobsTest {

	private static final String TOWN_HALL = "QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_1";

	@Test
	void theAttachmentsOfAPlaceAreListedAndOneIsFetched() throws IOException {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
					+ "|target_queryresult_id=places_result|syn_greater=places_population|p=1000");
			session.answer("request_id=2|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new|fidset=" + TOWN_HALL);
			String infos = session.answer("request_id=3|serveraction=GET_ATTACHMENT_INFO|feature_identifier=" + TOWN_HALL);
			String attachment = session.answer("request_id=4|serveraction=GET_ATTACHMENT|feature_id=" + TOWN_HALL + "|attachment_id=1");
			String unknown = session.answer("request_id=5|serveraction=GET_ATTACHMENT|feature_id=" + TOWN_HALL + "|attachment_id=3");

			// the Town Hall's two attachments (not the station's)
			assertTrue(infos.contains("id=\"1\" content_type=\"text/plain\" name=\"opening_hours.txt\" size=\"43\"")
					&& infos.contains("id=\"2\" content_type=\"text/plain\" name=\"contact.txt\" size=\"36\"") && !infos.contains("id=\"3\""), infos);
			String url = attachment.replaceAll("(?s).*download_url=\"([^\"]*)\".*", "$1");
			assertEquals("Town Hall: Monday to Friday, 8:00 to 16:00.", Files.readString(
					Path.of(OutputFolder.OUTPUT.getDirectory().getPath(), url.substring(url.lastIndexOf('/') + 1)), StandardCharsets.UTF_8));
			// another feature's attachment is not the Town Hall's
			assertTrue(!unknown.contains("<ATTACHMENT "), unknown);
		}
	}
}
