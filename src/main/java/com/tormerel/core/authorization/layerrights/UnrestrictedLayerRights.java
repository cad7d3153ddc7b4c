/*
 * Grants every permission and exposes no filter, where clause or extent, whatever layers were
 * loaded and whatever error was recorded. Both filter setters do nothing, so LayerFilterApplier
 * and the global filter merge cannot attach filters to these rights. The name given to the
 * constructor serves as the identifier and is the only content of toString.
 */
package com.tormerel.core.authorization.layerrights;

import at.co.synergis.usermgmt.itf.IGeoQueryFilter;

import com.tormerel.geom.EnvelopeSyn;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Rights that grant everything and carry no filters.
 */
public class UnrestrictedLayerRights extends LayerRights {

	public UnrestrictedLayerRights(String name) {
		super(name);
	}

	@Override
	public boolean canEditGeometry() {
		return true;
	}

	@Override
	public boolean canEditAttributes() {
		return true;
	}

	@Override
	public boolean canCreate() {
		return true;
	}

	@Override
	public boolean canDelete() {
		return true;
	}

	@Override
	public boolean canSpatialSelect() {
		return true;
	}

	@Override
	public boolean canQueryAttributes() {
		return true;
	}

	@Override
	public boolean canView() {
		return true;
	}

	@Override
	public boolean canIdentify() {
		return true;
	}

	@Override
	public String getWhereClause() {
		return null;
	}

	@Override
	public EnvelopeSyn getExtent() {
		return null;
	}

	/**
	 * Returning false sends callers to the set path, and that path is a no-op here.
	 */
	@Override
	protected boolean hasAttributeFilter() {
		return false;
	}

	@Override
	public boolean hasSpatialFilter() {
		return false;
	}

	/**
	 * Also keeps getAttributeFilter returning null, since the base field is never written.
	 */
	@Override
	protected void setAttributeFilter(IGeoQueryFilter f) {
		// this kind of rights is not allowed to have filters
	}

	@Override
	void setSpatialFilter(IGeoQueryFilter filter) {
		// this kind of rights is not allowed to have filters
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		// Simple style prints just the identifier value.
		builder.append(getIdentifier());
		return builder.toString();
	}

}
