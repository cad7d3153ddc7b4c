package com.tormerel.functions.controller.tof;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.functions.controller.image.ImageExporterTest;

import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The time slider of the shipped project (TestProjectSession: behind the licence, on the map server stand-in): its
 * TIME_AWARENESS makes the places time aware (the stand-in's layer gives their timeInfo, OPENED a date per place); a
 * time change draws only the places of that time, the time filter switched off all again.
 */
class TimeSliderTest {

	private static final String GET_IMAGE = "serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000";

	/** The places of the stand-in (x, y) and the year each opened. */
	private static final double[][] PLACES = { { 1822500, 6143000, 1985 }, { 1826000, 6141500, 1998 }, { 1824000, 6146500, 2005 }, { 1828200, 6148200, 2012 } };

	@Test
	void aTimeChangeDrawsOnlyThePlacesOfThatTime() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the cached map service draws the places too, unfiltered
			session.answer("request_id=1|serveraction=SET_TOC_STATECHANGE|id=demo_tiles|visibility=false");
			assertEquals("1985 1998 2005 2012", drawn(session.answer("request_id=2|" + GET_IMAGE)));

			// 1997-01-01 to 2006-01-01
			session.answer("request_id=3|serveraction=SET_TOF_TIMECHANGE|start_time=852076800000|end_time=1136073600000");
			assertEquals("1998 2005", drawn(session.answer("request_id=4|" + GET_IMAGE)));

			session.answer("request_id=5|serveraction=SET_TOF_STATECHANGE|id_filter=syn_time_awareness|active=false");
			assertEquals("1985 1998 2005 2012", drawn(session.answer("request_id=6|" + GET_IMAGE)));
		}
	}

	/** The years of the places the map of the answer shows (a red dot at the place). */
	private static String drawn(String answer) throws Exception {
		BufferedImage map = ImageExporterTest.image(answer, null);
		Matcher extent = Pattern.compile("<EXTENT[^>]* xmax=\"([^\"]+)\" xmin=\"([^\"]+)\" ymax=\"([^\"]+)\"").matcher(answer);
		extent.find();
		double xmin = Double.parseDouble(extent.group(2));
		double ymax = Double.parseDouble(extent.group(3));
		double resolution = (Double.parseDouble(extent.group(1)) - xmin) / map.getWidth();
		StringBuilder years = new StringBuilder();
		for (double[] place : PLACES) {
			int rgb = map.getRGB((int) ((place[0] - xmin) / resolution), (int) ((ymax - place[1]) / resolution));
			if ((rgb >>> 24) > 0 && ((rgb >> 16) & 0xff) > 150 && ((rgb >> 8) & 0xff) < 100) {
				years.append(years.length() > 0 ? " " : "").append((int) place[2]);
			}
		}
		return years.toString();
	}
}
