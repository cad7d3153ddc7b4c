package com.tormerel.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * A collection of geometries of mixed kinds (e.g. the points and lines an intersection gives).
 */
public class PartCollMixed {

	private final List<IPointColl> partsColl;

	public PartCollMixed(List<? extends IPointColl> partsColl) {
		this.partsColl = Collections.unmodifiableList(new ArrayList<IPointColl>(partsColl));
	}

	public List<IPointColl> getPartsColl() {
		return partsColl;
	}

	/** The coordinates of all geometries, in order. */
	public List<ICoordinate> getPointColl() {
		final List<ICoordinate> result = new ArrayList<>();
		for (IPointColl part : partsColl) {
			result.addAll(part.<ICoordinate> getPointColl());
		}
		return result;
	}

	/** The coordinates of every single part of every geometry, one list per part. */
	public List<List<ICoordinate>> getPaths() {
		final List<List<ICoordinate>> result = new ArrayList<>();
		for (IPointColl part : partsColl) {
			for (IPartCollSingle single : PartCollectionUtil.toSingleparts(part)) {
				result.add(new ArrayList<ICoordinate>(single.<ICoordinate> getPointColl()));
			}
		}
		return result;
	}

	public boolean isEmpty() {
		return partsColl.isEmpty();
	}

	@Override
	public String toString() {
		return "PartCollMixed" + partsColl;
	}
}
