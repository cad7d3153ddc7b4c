/*
 * Wraps one query filter as layer rights. The constructor takes its id from the filter, marks the
 * rights as applied without loading any layer, and stores the filter as the attribute filter.
 * Every permission is granted, and the where clause comes from that filter. LayerRightsRegistry
 * returns such rights for layer ids it does not know, and merges their attribute filter into every
 * registered layer.
 */
package com.tormerel.core.authorization.layerrights;

import at.co.synergis.usermgmt.itf.IGeoQueryFilter;

import com.tormerel.geom.EnvelopeSyn;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Rights built from a single {@link IGeoQueryFilter}, which is held as attribute filter. All rights flags are granted.
 */
public class FilterLayerRights extends LayerRights {

	/**
	 * The filter must not be null, since its id is read first; passing a null layer to loadLayer
	 * only sets the applied flag.
	 */
	public FilterLayerRights(IGeoQueryFilter queryFilter) {
		super(queryFilter.getID());
		loadLayer(null);
		setAttributeFilter(queryFilter);
	}

	@Override
	public String getIdentifier() {
		// The filter can still be removed through the public clearAttributeFilter, so both the
		// identifier and the where clause fall back to null.
		if(!hasAttributeFilter()) {
			return null;
		}
		return getAttributeFilter().getID();
	}

	@Override
	public boolean canEditGeometry() {
		// Unlike the base class, these flags ignore any recorded error and the view right.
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
		if(!hasAttributeFilter()) {
			return null;
		}
		return getAttributeFilter().getWhereQuery();
	}

	@Override
	public EnvelopeSyn getExtent() {
		// No extent is derived, even if a spatial filter was set later.
		return null;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		builder.append("queryFilter", getAttributeFilter());
		return builder.toString();
	}

}
