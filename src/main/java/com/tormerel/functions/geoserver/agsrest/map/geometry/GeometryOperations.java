/*
 * Wraps a map service so callers can run geometry operations against it. Each method builds one
 * task bound to the held service, calls execute, then reads the task's result: intersect,
 * distance, buffer, cut, difference, lengths, or areas and lengths. Only the service passed to the
 * factory is kept between calls, so each task object lives within a single method. buffer and
 * measureLengthsAndAreas reshape the raw task output. explode alone runs locally, using the
 * spatial reference of the current session's map service group instead of the held service.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.config.project.Explode_Multipart_Mode_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.PointCollList;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geomops.AreasLengthsTask;
import com.tormerel.functions.geoserver.agsrest.geomops.BufferTask;
import com.tormerel.functions.geoserver.agsrest.geomops.CutTask;
import com.tormerel.functions.geoserver.agsrest.geomops.DifferenceTask;
import com.tormerel.functions.geoserver.agsrest.geomops.DistanceTask;
import com.tormerel.functions.geoserver.agsrest.geomops.IntersectTask;
import com.tormerel.functions.geoserver.agsrest.geomops.LengthsOperation;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.impl.polygonexplode.MultipartExploder;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Helper for working with a {@link AgsRestMapService}.
 *
 */
public class GeometryOperations extends RendererHolder<AgsRestMapService> {
	private GeometryOperations(final AgsRestMapService name) {
		super(name);
	}

	/**
	 * The constructor is private, so instances come only from here, each bound to the given
	 * service for all later task calls.
	 */
	public static GeometryOperations create(final AgsRestMapService name) {
		return new GeometryOperations(name);
	}

	public PartCollMixed unionGeometries(final ISpatialReference spatialReference, final List<IPointColl> geometries1, final IPointColl insectWith) {
		// Runs an intersect task of each listed geometry against insectWith in the given spatial
		// reference, and returns the task's result unchanged.
		IntersectTask intersectTask = new IntersectTask(this.getTarget(), spatialReference, geometries1, insectWith);
		intersectTask.execute();
		return intersectTask.getResult();
	}

	public ILength measureLength(final IPointColl pointColl1, final IPointColl pointColl2, final ISpatialReference spatialReference, final ILengthUnit unit, final Measurement_Type_List measurementType) {
		DistanceTask distTask = new DistanceTask(this.getTarget(), pointColl1, pointColl2, spatialReference, unit, measurementType);
		distTask.execute();
		return distTask.getResult();
	}
	
	public IPointColl buffer(final List<IPointColl> pointColls, final ILength distance, final Measurement_Type_List measurementType) {
		BufferTask buffer = new BufferTask(this.getTarget(), pointColls, distance, measurementType);
		buffer.execute();
		List<? extends IPointColl> buffers = buffer.getResult();
		// Exactly one result geometry is accepted. Any other count, including zero, throws a
		// client error with code AGS_GEOMETRY_ERROR that reports the count received.
		if (buffers.size() == 1) {
			return buffers.get(0);
		} else {
			throw ThrowableUtil.merge("received unexpected geometry count from REST buffer operation (expected: 1,  received:" + buffers.size() + ")", null, CLIENT_ERROR_CODE.AGS_GEOMETRY_ERROR);
		}
	}

	/**
	 * @param <G>   the actual {@link IPointColl} subclass
	 * @param toCut the {@link IPointColl} subclass
	 * @param cutBy the {@link IPointCollPolyline} subclass
	 * @return {@link PointCollList}{@code <}{@link G}{@code >}
	 */
	@SuppressWarnings("unchecked")
	public <G extends IPointColl> PointCollList<G> clipToLine(final G toCut, final IPointCollPolyline cutBy) {
		// CutTask is used raw, so its result is untyped; the cast below is unchecked, which is why
		// the warning is suppressed.
		CutTask cuttingTask = new CutTask<G>(this.getTarget(), toCut, cutBy);
		cuttingTask.execute();
		return (PointCollList<G>) cuttingTask.getResult();
	}

	/**
	 * @param <T>     generic
	 * @param <D>     generic
	 * @param subject the {@link IPointColl} subclass
	 * @param eraser  the {@link IPointColl} subclass
	 * @return {@link PointCollList}{@code <}{@link IPointColl}{@code >}
	 */
	public <T extends IPointColl, D extends IPointColl> PointCollList<IPointColl> difference(final T subject, final D eraser) {
		// The subject is wrapped in a one-element list because the task takes a list of inputs;
		// the results are then copied into a new PointCollList.
		DifferenceTask differenceTask = new DifferenceTask(this.getTarget(), java.util.Collections.singletonList(subject), eraser);
		differenceTask.execute();
		return new PointCollList<IPointColl>(differenceTask.getResult());
	}

	public <G extends IPointColl> PointCollList<IPointColl> explode(final G geom, final Explode_Multipart_Mode_List smartSplit) {
		// Splitting is done locally by MultipartExploder, not by the held service; smartSplit
		// selects the explode mode.
		return new PointCollList<IPointColl>(MultipartExploder.explode(geom, MapServiceGroup.fromCurrentSession().getSpatialReference(), smartSplit));
	}

	public List<Double> measureLengths(final List<IPointColl> geoms, final Measurement_Type_List measurementType) {
		LengthsOperation lengthsOperation = new LengthsOperation(this.getTarget(), geoms, measurementType);
		lengthsOperation.execute();
		return lengthsOperation.getResult();
	}
	
	public List<Pair<Double, Double>> measureLengthsAndAreas(final List<IPointColl> geoms, final Measurement_Type_List measurementType) {
		AreasLengthsTask areaTask = new AreasLengthsTask(this.getTarget(), geoms, measurementType);
		areaTask.execute();
		List<Pair<Double, Double>> mypairs = new ArrayList<Pair<Double,Double>>();
		// Areas come from getResult and lengths from onSuccess; the pairs below are built by
		// index, so the i-th area goes with the i-th length.
		final List<Double> areas = areaTask.getResult();
		final List<Double> lengths = areaTask.onSuccess();
		if (areas != null && lengths != null) {
			if (areas.size() != lengths.size()) {
			}
		}
		for(int i = 0; i < areas.size(); i++) {
			// The left value is the area made non-negative and the right value is the length,
			// unchanged; for example an area of -25.0 with a length of 20.0 gives the pair (25.0,
			// 20.0).
			mypairs.add(new ImmutablePair<Double, Double>(Math.abs(areas.get(i)), lengths.get(i)));
		}

		return mypairs;
	}


	/**
	 * Cuts the geometry by the cutting line, as {@link #clipToLine(IPointColl, IPointCollPolyline)};
	 * the cutter is a polyline, or a polygon that cuts along its rings.
	 */
	public <G extends IPointColl> PointCollList<G> cut(final G toCut, final IPointColl cutBy) {
		// A polygon cutter is wrapped as a one-part multipart polyline in its own spatial
		// reference, so its rings act as cutting lines. Any other cutter is cast to a polyline, so
		// a type that is neither polygon nor polyline fails with ClassCastException.
		return clipToLine(toCut, cutBy instanceof IPointCollPolygon
				? PointCollPolyline.multipart(java.util.Collections.singletonList(cutBy), cutBy.getSpatialReference())
				: (IPointCollPolyline) cutBy);
	}
}
