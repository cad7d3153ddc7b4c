/*
 * Draws copies of a marker symbol along a path. paintWith flattens the path into one polyline and
 * turns the symbol's spacing and pattern fractions into distances along it. Each distance becomes
 * a point plus the direction of the segment it falls on, and the marker is drawn there rotated and
 * offset. paint draws nothing, so markers appear only through paintWith.
 */
package com.tormerel.functions.impl.symbol;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.functions.impl.marker2.MultilayerMarkerSymbol;
import com.tormerel.functions.impl.marker2.TransformableMarkerSymbol;
import com.tormerel.geom.algorithm.PointToPointDistance;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.coordinate.Vector;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.AngleOfVector;
import com.tormerel.unit.angle.Angles;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class MarkerLineRenderer
implements Painter<GeneralPath>
{
	/**
	 * Scales the symbol's spacing and offset, and is handed to every marker painter created here.
	 */
	private final IResolution resolution;
	private final MarkerLineSymbol symbol;

	public MarkerLineRenderer (IResolution resolution, MarkerLineSymbol symbol)
	{
		this.resolution = resolution;
		this.symbol = symbol;
	}

	@Override
	public IResolution getResolution()
	{
		return resolution;
	}

	@Override
	public void paint (final Graphics2D graphics)
	{
	}

	@Override
	public void paintWith (final Graphics2D graphics, final GeneralPath path)
	{
		if (!symbol.isMarkerEnabled())
			return;

		AffineTransform origTransform = graphics.getTransform();

		List<Pair<ICoordinate<Double>, IAngle>> positions = computeMarkerPositions (path);
		// Scaled once for all markers, and passed negated to withOffset.
		double offset = scaleToResolution (symbol.getOffset());

		for (Pair<ICoordinate<Double>, IAngle> p : positions)
		{
			IPointCollSinglepoint coords = PointCollPoint.singlepart (p.getLeft(), null);

			TransformableMarkerSymbol<? extends Type_Symbol> ms =
					symbol.getMarker().withAngle (p.getRight()).withOffset (-offset);
			// A multilayer marker's background is drawn before the marker itself, so it lies
			// underneath.
			if (ms instanceof MultilayerMarkerSymbol)
			{
				((MultilayerMarkerSymbol) ms).getBackground().createPainter (resolution).draw (graphics, coords);
				graphics.setTransform (origTransform);
			}
			ms.createPainter (resolution).draw (graphics, coords);
			// The transform is reset after each draw so that any transform a painter leaves behind
			// does not carry over to the next marker.
			graphics.setTransform (origTransform);
		}
	}

	private List<Pair<ICoordinate<Double>, IAngle>> computeMarkerPositions (GeneralPath path)
	{
		IPointCollPolyline coordinates = PointCollPolyline.singlepart (toPoints (path), null);
		double lineLength = coordinates.getLength (ECoordRefSystem.XY);

		double patternLength = scaleToResolution (symbol.getSpacing());
		// The cast truncates, with a floor of one repeat: length 25 and spacing 10 give count 2,
		// so with pattern {0, 0.5} the distances are 0, 5, 10 and 15, and the last 5 units get no
		// marker.
		int count = (int) Math.max (lineLength / patternLength, 1);

		List<Double> distances = new ArrayList<>();
		for (int i = 0; i < count; i++)
		{
			double basePosition = patternLength * i;

			for (double part : symbol.getPattern())
			{
				double pos = basePosition + patternLength * part;
				// Positions at or past the end of the line are dropped, which matters when the
				// line is shorter than one spacing.
				if (pos < lineLength)
					distances.add (pos);
			}
		}

		return distances.stream()
				.map (d -> pointAtDistance (coordinates, d))
				.collect (Collectors.toList());
	}

	static Pair<ICoordinate<Double>, IAngle> pointAtDistance (IPointCollPolyline coordinates, double distanceOnLine)
	{
		// Distances outside the line are clamped to its first or last point, with a zero angle.
		if (distanceOnLine < 0)
			return Pair.of (coordinates.getPointColl().get (0), Angles.zero());
		if (distanceOnLine > coordinates.getLength (ECoordRefSystem.XY))
			return Pair.of (coordinates.getPointColl().get (coordinates.getPointColl().size() - 1), Angles.zero());

		List<ICoordinate<Double>> points = coordinates.getPointColl();
		double pointsDistance = 0;
		ICoordinate<Double> lineStart = null;
		ICoordinate<Double> lineEnd = null;
		// walk the segments until the one containing the requested distance
		for (int i = 0; i < points.size() - 1; i++)
		{
			lineStart = points.get (i);
			lineEnd = points.get (i + 1);
			double d = PointToPointDistance.compute (lineStart, lineEnd, ECoordRefSystem.XY);
			// The strict comparison keeps a distance that falls exactly on a vertex at the end of
			// the earlier segment. With segment lengths 3 and 4 and distance 5, the walk stops on
			// the second segment with 2 units left.
			if (pointsDistance + d < distanceOnLine)
				pointsDistance += d;
			else
				break;
		}

		// lineEnd stays null only when the polyline has fewer than two points, because then the
		// loop never runs.
		if (lineEnd == null)
			return Pair.of (coordinates.getPointColl().get (0), Angles.zero());

		double distance = distanceOnLine - pointsDistance;
		IAngle angleOfPoint = AngleOfVector.compute (Vector.betweenCoords (lineStart, lineEnd));
		return Pair.of (interpolate (lineStart, lineEnd, distance), angleOfPoint);
	}

	private static ICoordinate<Double> interpolate (ICoordinate<Double> startPoint, ICoordinate<Double> endPoint, double distance)
	{
		double lineDistance = PointToPointDistance.compute (startPoint, endPoint, ECoordRefSystem.XY);
		// The ratio is the fraction of the segment already covered, so 0 gives startPoint and 1
		// gives endPoint.
		double ratio = distance / lineDistance;

		double x = ratio * endPoint.getX() + (1 - ratio) * startPoint.getX();
		double y = ratio * endPoint.getY() + (1 - ratio) * startPoint.getY();

		return CoordinateBuilder.xy (x, y).build();
	}

	// flattened path; every segment contributes its first coordinate pair
	private static List<ICoordinate<Double>> toPoints (GeneralPath path)
	{
		List<ICoordinate<Double>> result = new ArrayList<>();

		// Flatness 0.0 approximates curves as closely as possible with straight segments;
		// SEG_CLOSE supplies no coordinates, so it repeats the start of its subpath.
		PathIterator pi = path.getPathIterator (null, 0.0);
		double[] subpathStart = new double[2];
		while (!pi.isDone())
		{
			// currentSegment may write up to three coordinate pairs, but a flattened iterator
			// yields only lines and moves, so only the first pair is read.
			double[] array = new double[6];
			int type = pi.currentSegment (array);
			if (type == PathIterator.SEG_MOVETO)
			{
				subpathStart[0] = array[0];
				subpathStart[1] = array[1];
			}
			else if (type == PathIterator.SEG_CLOSE)
			{
				array[0] = subpathStart[0];
				array[1] = subpathStart[1];
			}
			result.add (Coordinate.xy (array[0], array[1]));
			pi.next();
		}

		return result;
	}
}
