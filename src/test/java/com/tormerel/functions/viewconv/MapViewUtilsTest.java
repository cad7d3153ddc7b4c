package com.tormerel.functions.viewconv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.resolution.Resolutions;

/**
 * The map extent sent to the client, and back: a print or zoom request's extent turned into the
 * center and scale that show it on a display of the given size.
 */
class MapViewUtilsTest {

	@Test
	void clientExtentOfAMapFrameZoomsBackToItsCenterAndScale() {
		// 800 x 600 pixels at 96 dpi and 1:5000 cover 1058.33 m x 793.75 m
		final Extent extent = MapViewUtils.toClientExtent(frame(0));
		assertEquals(1000 - 1058.3333 / 2, extent.getXmin(), 1e-3);
		assertEquals(2000 + 793.75 / 2, extent.getYmax(), 1e-3);

		for (double rotation : new double[] { 0, 30, 90 }) {
			final Extent rotated = MapViewUtils.toClientExtent(frame(rotation));
			final Center center = MapViewUtils.centerFromExtent(rotated, null, Resolutions.LOW, LengthUnits.METER, 800, 600);
			assertEquals(1000, center.getCoordinate().getX(), 1e-6);
			assertEquals(2000, center.getCoordinate().getY(), 1e-6);
			assertEquals(5000, center.getScale(), 1e-6, "rotation " + rotation);
			assertEquals(rotation, center.getRotation().getDegreeValue(), 1e-9);
		}

		// the same extent on a display half as wide needs twice the scale
		assertEquals(10000, MapViewUtils.centerFromExtent(extent, null, Resolutions.LOW, LengthUnits.METER, 400, 600).getScale(), 1e-6);
	}

	private static MapFrame frame(double rotation) {
		final Center center = new Center(Coordinate.xy(1000d, 2000d), 5000, Angles.fromDegreeValue(rotation), null);
		return new MapFrame(center, 800, 600, Resolutions.LOW, LengthUnits.METER);
	}
}
