package com.tormerel.functions.controller.epaper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.tormerel.core.project.TestProjectSession;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * An ePaper of the shipped project's current map (TestProjectSession: behind the licence, its ePaper
 * service the map server stand-in's, whose server object extension writes the report): a PDF of the
 * report layout with the map.
 */
class EpaperControllerTest {

	@Test
	void anEpaperOfTheCurrentMapIsAPdf() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|serveraction=GET_IMAGE|width_px=800|height_px=600|x=1825000|y=6145000|scale=25000");

			String answer = session.answer("request_id=2|serveraction=GET_EPAPER|epaperpage_id=Report.rpt");

			Matcher url = Pattern.compile("<PRINT [^>]*url=\"([^\"]+\\.pdf)\"").matcher(answer);
			assertTrue(url.find(), answer);
			try (InputStream in = new URL(url.group(1)).openStream()) {
				PdfReader pdf = new PdfReader(in);
				assertEquals(1, pdf.getNumberOfPages());
				assertEquals(595, pdf.getPageSize(1).getWidth(), 1, "an A4 page");
				assertTrue(pdf.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size() > 0, "the map's images");
			}
		}
	}
}
