package com.tormerel.functions.controller.print.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.functions.controller.image.ImageExporterTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * A print of the shipped project's map (TestProjectSession: behind the licence, its print service
 * the map server stand-in's, whose server object extension lays the page out): the layout A4 of the
 * drawn map as a web-optimized PDF, the page the program makes of the extension's image; an index
 * print along a road as a PDF of a page per index envelope; an unknown layout gives the code's error.
 */
class PrintControllerTest {

	private static final String PRINT = "serveraction=GET_PRINT|subaction=get print user|x=1825000|y=6145000|scale=25000";

	@Test
	void aPrintIsAPdfOfTheLayoutWhoseMapShowsTheFeatures() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|" + ImageExporterTest.GET_IMAGE);
			String answer = session.answer("request_id=2|" + PRINT + "|printpage_id=A4|printoutput=PDF____WEB___OPTIMIZED__");

			Matcher url = Pattern.compile("<PRINT [^>]*url=\"[^\"]*/output/([^\"/]+\\.pdf)\"").matcher(answer);
			assertTrue(url.find(), answer);
			PdfReader pdf = new PdfReader(new File(OutputFolder.OUTPUT.getDirectory(), url.group(1)).getPath());
			assertEquals(1, pdf.getNumberOfPages());
			assertEquals(595, pdf.getPageSize(1).getWidth(), 1, "an A4 page");
			assertEquals(842, pdf.getPageSize(1).getHeight(), 1, "an A4 page");
			// the page is the layout's image: its map shows places, parcels and roads
			PdfDictionary images = pdf.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
			PRStream image = (PRStream) PdfReader.getPdfObject(images.get((PdfName) images.getKeys().iterator().next()));
			BufferedImage page = ImageIO.read(new ByteArrayInputStream(PdfReader.getStreamBytesRaw(image)));
			assertTrue(ImageExporterTest.count(page, 0) > 0 && ImageExporterTest.count(page, 1) > 0 && ImageExporterTest.count(page, 2) > 0);
		}
	}

	@Test
	void anIndexPrintAlongARoadHasAPageForEachIndexEnvelope() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String index = "|printpage_id=A4|index_geometry=1820500 6142000;1825000 6143000;1829500 6144000|scale=10000";
			int envelopes = session.answer("request_id=1|serveraction=GET_PRINT_INDEXENVELOPES" + index).split("<CENTERPOINT_SCALE ").length - 1;
			String answer = session.answer("request_id=2|serveraction=GET_PRINT|subaction=get print user|printoutput=PDF|x=1825000|y=6143000" + index);

			Matcher url = Pattern.compile("<PRINT [^>]*url=\"([^\"]+\\.pdf)\"").matcher(answer);
			assertTrue(url.find(), answer);
			try (InputStream in = new URL(url.group(1)).openStream()) {
				assertEquals(5, envelopes);
				assertEquals(envelopes, new PdfReader(in).getNumberOfPages());
			}
		}
	}

	@Test
	void anUnknownLayoutGivesTheInvalidPrintTemplateError() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String answer = session.answer("request_id=1|" + PRINT + "|printpage_id=A3|printoutput=PDF");

			assertFalse(answer.contains("<PRINT "), answer);
			assertTrue(answer.matches("(?s).*<description code=\"SERVER.WARN.INVALID_PRINT_TEMPLATE\">\\s*<parameter>A3</parameter>.*"), answer);
		}
	}
}
