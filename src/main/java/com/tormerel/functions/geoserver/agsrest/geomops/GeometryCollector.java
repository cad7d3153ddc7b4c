/*
 * Turns a collection of point collections into three parallel lists for REST requests: the
 * converted geometry, its geometry type and a spatial reference. Each non-null input adds one
 * entry to every list, so index i in each list refers to the same input. The operation classes
 * create a collector, may call checkSameType, then read the lists to fill a request. The two
 * factories differ only in the spatial reference handed to the conversions.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

// Converts point collections into REST geometries, skipping null entries
class GeometryCollector {
	private final List<Type_Geometry> geometries;
	private final List<Type_Spatial_Reference> spatialReferences;
	private final List<Enum_Geometry_Type> geometryTypes;

	/**
	 * Null inputs are skipped without leaving a gap. With inputs [a, null, b] each list holds two
	 * entries, and index 1 belongs to b.
	 */
	private GeometryCollector(ISpatialReference sr, Collection<? extends IPointColl> inputs) {
		this.geometries = new ArrayList<>();
		this.spatialReferences = new ArrayList<>();
		this.geometryTypes = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(inputs))
			for (IPointColl p : inputs) {
				if (p == null)
					continue;
				Type_Geometry g = GeometryRestUtil.toGeometry(sr, p);
				this.geometries.add(g);
				this.geometryTypes.add(GeometryRestUtil.geometryType(p));
				this.spatialReferences.add(GeometryRestUtil.toSpatialReference(sr));
			}
	}

	/**
	 * A caller whose argument has static type List gets this overload rather than the Collection
	 * one, so its geometries use the current session's spatial reference.
	 */
	static GeometryCollector create(List<? extends IPointColl> inputs) {
		return new GeometryCollector(MapServiceGroup.fromCurrentSession().getSpatialReference(), inputs);
	}

	/**
	 * Passes a null spatial reference to every conversion, including the one that fills the
	 * spatial reference list.
	 */
	static GeometryCollector create(Collection<? extends IPointColl> inputs) {
		return new GeometryCollector(null, inputs);
	}

	/**
	 * Returns the internal list itself, so a caller that changes it changes the collector's state.
	 */
	List<Type_Spatial_Reference> getSpatialReferences() {
		return this.spatialReferences;
	}

	List<Type_Geometry> getGeometries() {
		return this.geometries;
	}

	List<Enum_Geometry_Type> getGeometryTypes() {
		return this.geometryTypes;
	}

	/**
	 * An empty collector passes. Otherwise every type is compared with the first and the first
	 * mismatch throws; for types [A, A, B] the check fails at B.
	 */
	void checkSameType() {
		if (this.geometryTypes.isEmpty())
			return;
		Enum_Geometry_Type baseType = this.geometryTypes.get(0);
		for (Enum_Geometry_Type t : this.geometryTypes) {
			if (t != baseType)
				throw ThrowableUtil.wrap("all input geometries to a REST operation must be of the same type (non matching type: " + t + "/" + baseType + ")", (Throwable) null);
		}
	}

	boolean isEmpty() {
		return this.geometries.isEmpty();
	}
}
