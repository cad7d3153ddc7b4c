package com.tormerel.geom.coordinate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.tormerel.geom.pointcoll.CoordFormat;

/**
 * The coordinate strings of the client protocol: "x y" (or "y x"), then z and m; values written
 * in full or rounded.
 */
class CoordinateStringTest {

	@Test
	void writesCoordinatesInTheRequestedOrderAndFormat() {
		final ICoordinate<Double> c = Coordinate.xym(1234.5, 98.125, 7.0);
		assertEquals("1234.5 98.125 NaN 7", c.toCoordString(ECoordRefSystem.XY, CoordFormat.full()));
		assertEquals("98.13 1234.50 NaN 7.00", c.toCoordString(ECoordRefSystem.YX, CoordFormat.scaled(2)));
		assertEquals("60 5", Coordinate.parsePixelCoordinate("60 5").toCoordString(ECoordRefSystem.XY, CoordFormat.full()));
	}
}
