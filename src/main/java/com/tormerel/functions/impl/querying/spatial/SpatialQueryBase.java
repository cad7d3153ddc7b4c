/*
 * Shared state and accessors behind the typed spatial query classes: a list of query descriptions
 * plus the spatial filter settings and an output line symbol. Subclasses supply only the
 * description type and their factory methods. Each setting is a plain mutable field that its
 * getter returns unchanged. The spatial relation starts as INTERSECTS and the point-envelope flag
 * starts as true; the other settings start as null.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.querying.QueryDefinition;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class SpatialQueryBase<Q extends QueryDefinition> implements Query2<Q>
{
	/**
	 * Holds the caller's list itself rather than a copy, so later changes to that list show
	 * through getQueryDescriptions; it may be null.
	 */
	private final List<Q> queryDescriptions;

	private IPointColl selectionGeometry;
	private ILength bufferDistance;
	private Spatial_Rel_List spatialRel = Spatial_Rel_List.INTERSECTS;
	private Measurement_Type_List measurementType;
	private SimpleLineSymbol outputFormat;
	


	// TODO Do we need the area handled differently? 
	private boolean addEnvelopeToPointGeoms = true;
	private Integer timeoutMs;

	public SpatialQueryBase(List<Q> queryDescriptions)
	{
		this.queryDescriptions = queryDescriptions;
	}

	@Override
	public List<Q> getQueryDescriptions()
	{
		// A non-empty list comes back as a read-only view and a null or empty one as an empty
		// list, so callers never get null and cannot change the descriptions through the result.
		return CollectionUtils.isNotEmpty(this.queryDescriptions) ? Collections.unmodifiableList(this.queryDescriptions)
			: Collections.<Q> emptyList();
	}

	@Override
	public IPointColl getSelectionGeometry()
	{
		return selectionGeometry;
	}

	@Override
	public void setSelectionGeometry(IPointColl selectionGeometry)
	{
		this.selectionGeometry = selectionGeometry;
	}

	@Override
	public ILength getBufferDistance()
	{
		return bufferDistance;
	}

	@Override
	public void setBufferDistance(ILength bufferDistance)
	{
		this.bufferDistance = bufferDistance;
	}

	@Override
	public Spatial_Rel_List getSpatialRel()
	{
		return spatialRel;
	}

	@Override
	public Measurement_Type_List getMeasurementType()
	{
		return measurementType;
	}

	@Override
	public void setSpatialRel(Spatial_Rel_List spatialRel)
	{
		this.spatialRel = spatialRel;
	}

	@Override
	public void setMeasurementType(Measurement_Type_List measurementType)
	{
		this.measurementType = measurementType;
	}

	@Override
	public boolean isAddEnvelopeToPointGeoms()
	{
		return addEnvelopeToPointGeoms;
	}
	
	@Override
	public void setAddEnvelopeToPointGeoms(boolean val)
	{
		this.addEnvelopeToPointGeoms = val;
	}

	@Override
	public void setOutputFormat(SimpleLineSymbol ls)
	{
		outputFormat = ls;
	}

	@Override
	public SimpleLineSymbol getOutputFormat()
	{
		return outputFormat;
	}
	
	@Override
	public String toString()
	{
		// Multi-line dump of the geometry, buffer, relation, descriptions, envelope flag and
		// timeoutMs; measurementType and outputFormat are not part of it.
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("selectionGeometry", selectionGeometry);
		tsb.append("bufferDistance", bufferDistance);
		tsb.append("spatialRel", spatialRel);
		tsb.append("queryDescriptions", queryDescriptions);
		tsb.append("addEnvelopeToPointGeoms", addEnvelopeToPointGeoms);
		tsb.append("timeoutMs", timeoutMs);
		return tsb.toString();
	}

}
