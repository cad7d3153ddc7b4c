/*
 * Decodes the compressed polyline strings of ArcGIS network results into a single-part polyline.
 * The string is a run of signed base-32 numbers, each beginning with '+' or '-'. A first number of
 * zero starts a header with version and flags, and otherwise the first number is the xy scale.
 * Coordinates are running sums of deltas divided by their scale. When the flags ask for them, z
 * and m values follow in their own '|'-separated sections, each read through its own cursor and in
 * step with the xy pairs.
 */
package com.tormerel.functions.geoserver.agsrest.routing;

import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Decode an ArcGIS REST Network Analyst polyline string into {@link IPointCollPolyline}
 */
public class PolylineDecoder {

	private PolylineDecoder() {}

	public static IPointCollPolyline decodePolyline(String compressed, ISpatialReference spatialReference) {
		int flags = 0;
		int zScale = 0;
		int mScale = 0;
		// One-element arrays serve as mutable cursors that readNumber advances past each number it
		// reads.
		int[] position = new int[1];
		position[0] = 0;
		int end = compressed.length();
		int[] zPosition = new int[1];
		zPosition[0] = 0;
		int[] mPosition = new int[1];
		mPosition[0] = 0;
		int xyScale = readNumber(compressed, position);
		if (xyScale == 0) {
			// Header with version and flags, followed by the xy scale
			int version = readNumber(compressed, position);
			if (version != 1) {
				throw new IllegalArgumentException("Compressed geometry: Unexpected version.");
			}
			int readFlags = readNumber(compressed, position);
			// Only bit 0 (z present) and bit 1 (m present) may be set.
			if ((readFlags & 0xFFFFFFFC) != 0) {
				throw new IllegalArgumentException("Compressed geometry: Invalid flags.");
			}
			flags = readFlags;
			xyScale = readNumber(compressed, position);
		}else {
			flags = 0;
		}

		if (flags != 0) {
			// z and/or m values follow after '|'
			end = compressed.indexOf('|');
			if ((flags & 0x1) == 1) {
				// z values
				zPosition[0] = (end + 1);
				zScale = readNumber(compressed, zPosition);
			}
			if ((flags & 0x2) == 2) {
				// m values
				mPosition[0] = (compressed.indexOf('|', zPosition[0]) + 1);
				mScale = readNumber(compressed, mPosition);
			}
		}
		int x = 0;
		int y = 0;
		int z = 0;
		int m = 0;
		List<ICoordinate> iCoordinates = new ArrayList<>();
		// Each pass reads one x delta and one y delta, so the z and m sections must each hold one
		// value per point.
		while (position[0] < end) {
			int delta = readNumber(compressed, position);
			x += delta;
			// For example, with xyScale 100, deltas of 12000 then 345 add up to x 12345, which
			// gives 123.45.
			double xValue = (double) x / xyScale;
			delta = readNumber(compressed, position);
			y += delta;
			double yValue = (double) y / xyScale;
			double zValue = 0.0D;
			boolean hasZ = (flags & 0x1) == 1;
			if (hasZ) {
				delta = readNumber(compressed, zPosition);
				z += delta;
				zValue = (double) z / zScale;
			}
			double mValue = 0.0D;
			boolean hasM = (flags & 0x2) == 2;
			if (hasM) {
				delta = readNumber(compressed, mPosition);
				m += delta;
				mValue = (double) m / mScale;
			}
			ICoordinate coord = null;
			if (hasZ) {
				if (hasM) {
					coord = Coordinate.xyzm(xValue, yValue, zValue, mValue);
				} else {
					coord = Coordinate.xyz(xValue, yValue, zValue);
				}
			} else if (hasM) {
				coord = Coordinate.xym(xValue, yValue, mValue);
			} else {
				coord = Coordinate.xy(xValue, yValue);
			}
			iCoordinates.add(coord);
		}
		// A string with no deltas after the header gives a polyline with no coordinates.
		return PointCollPolyline.singlepart(iCoordinates, spatialReference);
	}

	private static int readNumber(String value, int[] position) {
		// The scan begins one character past the cursor so that the leading sign of this number
		// does not end it.
		int i = position[0] + 1;
		byte minus = '-';
		byte plus = '+';
		int length = value.length();
		while (i < length &&
				value.charAt(i) != minus && value.charAt(i) != plus && value.charAt(i) != '|') {
			i++;
		}
		String number = value.substring(position[0], i);
		position[0] = i;
		// After '+' is removed and '-' kept, "+1v" parses as 63 (1*32+31) and "-a" as -10.
		number = number.replace("+", "");
		return Integer.parseInt(number, 32);
	}

}
