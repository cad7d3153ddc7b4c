package com.tormerel.functions.impl.polygonexplode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.tormerel.core.config.project.Explode_Multipart_Mode_List;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;

/**
 * The "explode multipart" edit operation: a multipart geometry split into single features, a
 * polygon in each of the three configured modes.
 */
class MultipartExploderTest {

	/** A clockwise (exterior) or counter-clockwise (hole) square, open. */
	private static IPointColl square(double min, double max, boolean exterior) {
		final List<ICoordinate<Double>> ring = new ArrayList<>(Arrays.asList(Coordinate.xy(min, min), Coordinate.xy(min, max),
				Coordinate.xy(max, max), Coordinate.xy(max, min)));
		if (!exterior) {
			java.util.Collections.reverse(ring);
		}
		return PointCollPolygon.singlepart(ring, null);
	}

	/** Each result polygon as the lower left x of its rings. */
	private static List<List<Double>> describe(List<IPointColl> parts) {
		return parts.stream().map(p -> PartCollectionUtil.toSingleparts(p).stream().map(MultipartExploderTest::minX)
				.collect(Collectors.toList())).collect(Collectors.toList());
	}

	private static double minX(IPartCollSingle ring) {
		return ring.<ICoordinate<Double>>getPointColl().stream().mapToDouble(c -> c.getX()).min().getAsDouble();
	}

	@Test
	void explodesPolygonByModeAndLinesIntoTheirParts() {
		// an outer square with a hole holding an island, and a second square apart
		final IPointColl polygon = PointCollPolygon.multipart(Arrays.asList(square(4, 6, true), square(0, 10, true),
				square(20, 30, true), square(2, 8, false)), null);

		final List<IPointColl> all = MultipartExploder.explode(polygon, null, Explode_Multipart_Mode_List.ALL___PARTS___TO___FEATURES);
		assertEquals(Arrays.asList(List.of(4.0), List.of(0.0), List.of(20.0), List.of(2.0)), describe(all));
		// closed rings
		final List<ICoordinate<Double>> first = all.get(0).getPointColl();
		assertEquals(first.get(0), first.get(first.size() - 1));

		assertEquals(Arrays.asList(List.of(0.0), List.of(20.0)),
				describe(MultipartExploder.explode(polygon, null, Explode_Multipart_Mode_List.KEEP___ONLY___OUTLINES)));

		// the island is a feature of its own; the outer square keeps its hole
		assertEquals(Arrays.asList(List.of(4.0), List.of(0.0, 2.0), List.of(20.0)),
				describe(MultipartExploder.explode(polygon, null, Explode_Multipart_Mode_List.KEEP___HOLES___AS___HOLES)));

		final IPointColl lines = PointCollPolyline.multipart(Arrays.asList(
				PointCollPolyline.singlepart(Arrays.asList(Coordinate.xy(0d, 0d), Coordinate.xy(1d, 1d)), null),
				PointCollPolyline.singlepart(Arrays.asList(Coordinate.xy(5d, 5d), Coordinate.xy(6d, 7d)), null)), null);
		assertEquals(Arrays.asList(List.of(0.0), List.of(5.0)),
				describe(MultipartExploder.explode(lines, null, Explode_Multipart_Mode_List.ALL___PARTS___TO___FEATURES)));
	}
}
