package com.tormerel.unit.angle;

import java.util.ArrayList;
import java.util.List;

import com.tormerel.geom.algorithm.ClosestSegmentToPoint;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPolylineSegment;
import com.tormerel.handler.IContext;
import com.tormerel.unit.IAngle;

/**
 * The polar angle of the polyline segment nearest to a point. Set up with
 * {@code new AngleOfNearestSegment().context(..).from(point).on(polylines)}, then read with
 * {@link #getValue()}.
 */
public class AngleOfNearestSegment {

	private IContext context;
	private IPointColl from;
	private final List<IPointCollPolyline> polylines = new ArrayList<>();

	public AngleOfNearestSegment context(IContext value) {
		this.context = value;
		return this;
	}

	/** The point (the first coordinate of the geometry) the nearest segment is searched for. */
	public AngleOfNearestSegment from(IPointColl point) {
		this.from = point;
		return this;
	}

	public AngleOfNearestSegment on(List<? extends IPointCollPolyline> lines) {
		this.polylines.clear();
		this.polylines.addAll(lines);
		return this;
	}

	/** The angle of the nearest segment, from its start to its end; zero if there is none. */
	public IAngle getValue() {
		if (from == null || from.getFirstNode() == null) {
			throw context != null ? context.getUncheckedException(null, null, "No point to find the nearest segment for")
					: new IllegalStateException("No point to find the nearest segment for");
		}
		final IPolylineSegment segment = ClosestSegmentToPoint.compute(polylines, from);
		if (segment == null) {
			return Angles.zero();
		}
		return Angles.fromConnection(segment.getStart(), segment.getEnd());
	}
}
