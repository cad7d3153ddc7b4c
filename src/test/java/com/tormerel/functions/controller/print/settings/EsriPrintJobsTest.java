package com.tormerel.functions.controller.print.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.functions.controller.image.ImageExporterTest;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.WebOfficeContext;
import com.tormerel.gui5.namedbeans.NamedBeanFactory;
import com.tormerel.gui5.query.QrMapper;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The Esri print jobs of the shipped project (TestProjectSession: behind the licence, its Esri print tool on the
 * printing tools GP service of the map server stand-in's print site, whose layout template A4 it offers as esri_A4):
 * the print of the drawn view as the layout's PDF, the index pages along a road and their print (a page each), the
 * print frame in another projection, the GUI tool's templates; an unknown template gives the code's error.
 */
class EsriPrintJobsTest {

	@Test
	void anEsriPrintOfAViewIsThePdfOfTheLayoutShowingTheViewsFeatures() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|" + ImageExporterTest.GET_IMAGE);
			String answer = session.answer("request_id=2|serveraction=GET_ESRI_PRINT|subaction=get print user|printpage_id=esri_A4|printoutput=PDF"
					+ "|x=1825000|y=6145000|scale=25000|plot_rotation=0|map_x=1825000|map_y=6145000|map_scale=25000|rotation=0");

			Matcher url = Pattern.compile("<PRINT [^>]*imagefile_output_type=\"pdf\" url=\"([^\"]+\\.pdf)\"").matcher(answer);
			assertTrue(url.find(), answer);
			PdfReader pdf;
			try (InputStream in = new URL(url.group(1)).openStream()) {
				pdf = new PdfReader(in);
			}
			assertEquals(1, pdf.getNumberOfPages());
			assertEquals(595, pdf.getPageSize(1).getWidth(), 1, "an A4 page");
			assertEquals(842, pdf.getPageSize(1).getHeight(), 1, "an A4 page");
			// the layout's map frame (180 x 240 mm at 150 dpi) shows the view's places, parcels and roads
			PdfDictionary images = pdf.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
			PRStream image = (PRStream) PdfReader.getPdfObject(images.get((PdfName) images.getKeys().iterator().next()));
			int width = image.getAsNumber(PdfName.WIDTH).intValue();
			int height = image.getAsNumber(PdfName.HEIGHT).intValue();
			byte[] rgb = PdfReader.getStreamBytes(image);
			BufferedImage map = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < width * height; i++) {
				map.setRGB(i % width, i / width, (rgb[3 * i] & 0xff) << 16 | (rgb[3 * i + 1] & 0xff) << 8 | rgb[3 * i + 2] & 0xff);
			}
			assertEquals(1063, width);
			assertEquals(1417, height);
			assertTrue(ImageExporterTest.count(map, 0) > 0 && ImageExporterTest.count(map, 1) > 0 && ImageExporterTest.count(map, 2) > 0);
		}
	}

	@Test
	void theIndexEnvelopesAreThePagesAlongTheRoad() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			// Main Street at 1:25000: the A4 map frame is 4.5 by 6 km
			String answer = session.answer("request_id=1|serveraction=GET_ESRI_PRINT_INDEXENVELOPES|printpage_id=esri_A4|scale=25000"
					+ "|index_geometry=1820500 6142000;1825000 6143000;1829500 6144000");

			assertTrue(answer.matches("(?s).*<PRINTABLE_EXTENT max_pages=\"10\">\\s*"
					+ "<CENTERPOINT_SCALE rotation=\"0.0\" scale=\"25000.0\" x=\"1822750.0\" y=\"6141000.0\"/>\\s*"
					+ "<CENTERPOINT_SCALE rotation=\"0.0\" scale=\"25000.0\" x=\"1827250.0\" y=\"6141000.0\"/>\\s*<EXTENT .*"), answer);
			assertEquals(2, answer.split("<GEOMETRY geometry=\"1825000.0 6138000.0;|<GEOMETRY geometry=\"1820500.0 6138000.0;").length - 1, answer);
			// the print of these pages: a PDF of a page each
			String print = session.answer("request_id=2|serveraction=GET_ESRI_PRINT|subaction=get print user|printpage_id=esri_A4|printoutput=PDF|scale=25000"
					+ "|x=1825000|y=6143000|plot_rotation=0|map_x=1825000|map_y=6143000|map_scale=25000|rotation=0"
					+ "|index_geometry=1820500 6142000;1825000 6143000;1829500 6144000|centerpoints_x=1822750;1827250|centerpoints_y=6141000;6141000|centerpoints_rotation=0;0");
			Matcher url = Pattern.compile("<PRINT [^>]*url=\"([^\"]+\\.pdf)\"").matcher(print);
			assertTrue(url.find(), print);
			try (InputStream in = new URL(url.group(1)).openStream()) {
				assertEquals(2, new PdfReader(in).getNumberOfPages());
			}
		}
	}

	@Test
	void thePrintFrameInWgs84IsItsRectangleThereInTheMapsCoordinates() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String answer = session.answer("request_id=1|serveraction=GET_ESRI_PRINT_PROJECTIONGEOM|printpage_id=esri_A4|id_projection=esriprint_wgs84"
					+ "|plot_rotation=0|x=1825000|y=6145000|scale=25000");

			Matcher geometry = Pattern.compile("<PROJECTIONGEOMS geometry=\"([^\"]+)\" type=\"polygon\"/>").matcher(answer);
			assertTrue(geometry.find(), answer);
			double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
			for (String point : geometry.group(1).split(";")) {
				String[] xy = point.split(" ");
				minX = Math.min(minX, Double.parseDouble(xy[0]));
				maxX = Math.max(maxX, Double.parseDouble(xy[0]));
				minY = Math.min(minY, Double.parseDouble(xy[1]));
				maxY = Math.max(maxY, Double.parseDouble(xy[1]));
			}
			// 4.5 by 6 km on the ground around the center, at its latitude (48.2 degrees) 1.5 times as much in web mercator
			assertEquals(1825000, (minX + maxX) / 2, 5, answer);
			assertEquals(6145000, (minY + maxY) / 2, 5, answer);
			assertEquals(6755, maxX - minX, 15, answer);
			assertEquals(9068, maxY - minY, 20, answer);
		}
	}

	@Test
	void theGuiToolListsTheTemplatesAndAnUnknownTemplateGivesTheInvalidPrintTemplateError() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the tool's form as the GUI controller makes it: its named beans (the templates), then the tool's settings
			AGui5Bean.setGui5Context(new WebOfficeContext());
			QrMapper handler = ToolType.TOOLESRIPRINT.getHandler(EGui.corejs);
			Type_Gui5_Qr form = new Type_Gui5_Qr();
			List<Type_Gui5_Named_Bean> beans = NamedBeanFactory.getBeans(GroupProjectSession.getCurrentGroupProject(), handler.getLinkedTargets(form), form);
			String tool = AJaxbBean.unbindJO(null, handler.createQr(ToolType.TOOLESRIPRINT, handler.convertQr(ToolType.TOOLESRIPRINT, form, beans), beans))
					.toString();
			String unknown = session.answer("request_id=1|serveraction=GET_ESRI_PRINT|subaction=get print user|printpage_id=A3|printoutput=PDF"
					+ "|x=1825000|y=6145000|scale=25000|plot_rotation=0|map_x=1825000|map_y=6145000|map_scale=25000|rotation=0");

			// the template A4 with its map frame at 96 dpi and its index pages; the service's formats
			assertTrue(tool.contains("\"value\":\"esri_A4\"") && tool.contains("\"label\":\"A4\"") && tool.contains("\"width_printable\":680")
					&& tool.contains("\"height_printable\":907") && tool.contains("\"max_pages\":10") && tool.contains("{\"label\":\"PDF\",\"value\":\"PDF\"}"),
					tool);
			assertFalse(unknown.contains("<PRINT "), unknown);
			assertTrue(unknown.matches("(?s).*<description code=\"SERVER.WARN.INVALID_PRINT_TEMPLATE\">\\s*<parameter>A3</parameter>.*"), unknown);
		}
	}
}
