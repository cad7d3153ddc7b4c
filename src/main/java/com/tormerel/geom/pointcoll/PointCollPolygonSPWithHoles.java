package com.tormerel.geom.pointcoll;

import java.util.ArrayList;
import java.util.List;

import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;

/**
 * A polygon of one exterior ring and the holes found inside it. Its area is the ring's area less
 * the holes'; it is written ring first, then each hole as a further part.
 */
public class PointCollPolygonSPWithHoles extends PointCollPolygonSP {

	private static final long serialVersionUID = 1L;

	private final List<PointCollPolygonSP> holes = new ArrayList<>();

	public PointCollPolygonSPWithHoles(List<? extends ICoordinate> coordinates, IPointCollPolygon hole,
			ISpatialReference spatialReference) {
		super(coordinates, spatialReference);
		if (hole != null) {
			holes.add(hole instanceof PointCollPolygonSP ? (PointCollPolygonSP) hole
					: new PointCollPolygonSP(hole.getPointColl(), spatialReference));
		}
	}

	/** The holes; the list can be added to. */
	public List<PointCollPolygonSP> getHoles() {
		return holes;
	}

	@Override
	public double getUnsignedArea() {
		double area = super.getUnsignedArea();
		for (PointCollPolygonSP hole : holes) {
			area -= hole.getUnsignedArea();
		}
		return Math.max(0d, area);
	}

	@Override
	public String toCoordString(ECoordStringParams params, ICoordFormat format) {
		final StringBuilder b = new StringBuilder(super.toCoordString(params, format));
		for (PointCollPolygonSP hole : holes) {
			b.append(params.getPartSeparator()).append(hole.toCoordString(params, format));
		}
		return b.toString();
	}
}
