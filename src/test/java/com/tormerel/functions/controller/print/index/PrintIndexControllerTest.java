package com.tormerel.functions.controller.print.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The pages of an index print along a line (the shipped project's print service lays them out): the
 * centers of the A4 pages at the scale that the line crosses, as many as A4's print index allows.
 */
class PrintIndexControllerTest {

	@Test
	void theIndexEnvelopesAreThePagesTheLineCrosses() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String answer = session.answer("request_id=1|serveraction=GET_PRINT_INDEXENVELOPES|printpage_id=A4|index_geometry=1821000 6141000;1829000 6149000|scale=25000");

			Matcher page = Pattern.compile("<CENTERPOINT_SCALE [^>]*scale=\"25000.0\"").matcher(answer);
			int pages = 0;
			while (page.find()) {
				pages++;
			}
			assertEquals(3, pages, answer);
			assertTrue(answer.contains("<EXTENT "), answer);
			// the pages that A4's print index allows (A4 has no print series)
			assertTrue(answer.contains("<PRINTABLE_EXTENT max_pages=\"8\""), answer);
		}
	}
}
