package com.tormerel.core.authorization.layerrights;

import at.co.synergis.usermgmt.itf.IGeoLayer;
import at.co.synergis.usermgmt.itf.IGeoQueryFilter;

import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.Usermanagement_Rights_Aggregation_Rule_List;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

/**
 * Applies the query filter of an {@link IGeoLayer} to its {@link LayerRights}. How attribute and spatial filters are
 * combined depends on the configured rights aggregation rule.
 */
class LayerFilterApplier extends Holder<LayerRights> {

	protected LayerFilterApplier(LayerRights rights) {
		super(rights);
	}

	/**
	 * Null layers are ignored. Under the restrictive rule filters only add up; otherwise an entry
	 * without a filter can lift filters set by earlier entries.
	 */
	void applyLayer(IGeoLayer layer) {
		if(layer == null) {
			return;
		}
		if(usesRestrictiveRule()) {
			applyFilteredLayer(layer);
		} else {
			applyUnfilteredLayer(layer);
		}
	}

	/**
	 * Restrictive rule: an entry without filter changes nothing, so every filter met is kept and
	 * merged with the ones before it.
	 */
	private void applyFilteredLayer(IGeoLayer layer) {
		IGeoQueryFilter f = layer.getQueryFilter();
		if(f == null) {
			return;
		}
		if(layer.isFilterLayer()) {
			logIgnoredFilterLayer();
		} else {
			if(f.isAttributiveFilterType()) {
				applyAttributeFilter(f);
			} else if(f.isSpatialFilterType()) {
				applySpatialFilter(f);
			} else {
				reportUnsupportedFilter();
			}
		}
	}

	/**
	 * Non-restrictive rule: the outcome depends on whether earlier entries with the same id were
	 * already loaded, checked through isApplied.
	 */
	private void applyUnfilteredLayer(IGeoLayer layer) {
		IGeoQueryFilter f = layer.getQueryFilter();
		if(f == null) {
			// A filterless entry lifts both filters only if it grants some query right; a
			// view-only entry leaves them in place.
			clearRightsIfQueryable(layer);
			return;
		}
		if(layer.isFilterLayer()) {
			logIgnoredFilterLayer();
		} else {
			if(f.isAttributiveFilterType()) {
				applyAttributeFilterDelegate(f);
			} else if(f.isSpatialFilterType()) {
				applySpatialFilterDelegate(f);
			} else {
				reportUnsupportedFilter();
			}
		}
	}

	/**
	 * Recording the error makes every right of this layer id deny from now on.
	 */
	private void reportUnsupportedFilter() {
		this.getValue().recordError(new UncheckedException("Unsupported filter type. Ignoring it for the layer " + this.getValue(),
				null, LOG_ERROR_CODE.CONFIG_UM));
	}

	/**
	 * Only logged, not recorded, so the rights stay usable when a layer is flagged as filter
	 * layer.
	 */
	private void logIgnoredFilterLayer() {
		new UncheckedException("So called 'filter layers' defined in the user management are not used anymore"
				+ " in the application since layer objects can be filtered out of the map using standard layer"
				+ " permission entries. Ignoring this property for the layer " + this.getValue(), null,
				LOG_ERROR_CODE.CONFIG_UM).log();
	}

	private void applyAttributeFilter(IGeoQueryFilter f) {
		if(this.getValue().hasAttributeFilter()) {
			// merge with the attribute filter already set
			this.getValue().setAttributeFilter(this.getValue().getAttributeFilter().merge(f));
		} else {
			// A clone is stored so that a later merge does not change the filter held by the layer
			// entry.
			this.getValue().setAttributeFilter((IGeoQueryFilter) f.clone());
		}
	}

	private void applyAttributeFilterDelegate(IGeoQueryFilter f) {
		applyAttributeFilterChecked(f);
	}

	/**
	 * If the rights are still unloaded the filter is taken over. If an earlier entry set no
	 * attribute filter, that entry was less restricted, so this filter is dropped and the spatial
	 * filter is cleared as well.
	 */
	private void applyAttributeFilterChecked(IGeoQueryFilter f) {
		if(!this.getValue().hasAttributeFilter()) {
			if(!this.getValue().isApplied()) {
				this.getValue().setAttributeFilter((IGeoQueryFilter) f.clone());
			} else {
				// rights were already loaded from an earlier entry without attribute filter: drop the spatial
				// filter instead of setting this one
				this.getValue().clearSpatialFilter();
			}
		} else {
			this.getValue().setAttributeFilter(this.getValue().getAttributeFilter().merge(f));
		}
	}

	private void applySpatialFilter(IGeoQueryFilter f) {
		if(this.getValue().hasSpatialFilter()) {
			// merge with the spatial filter already set
			this.getValue().setSpatialFilter(this.getValue().getSpatialFilter().merge(f));
		} else {
			this.getValue().setSpatialFilter((IGeoQueryFilter) f.clone());
		}
	}

	private void applySpatialFilterDelegate(IGeoQueryFilter f) {
		applySpatialFilterChecked(f);
	}

	/**
	 * Mirror of applyAttributeFilterChecked with the two filter kinds swapped.
	 */
	private void applySpatialFilterChecked(IGeoQueryFilter f) {
		if(!this.getValue().hasSpatialFilter()) {
			if(!this.getValue().isApplied()) {
				this.getValue().setSpatialFilter((IGeoQueryFilter) f.clone());
			} else {
				// rights were already loaded from an earlier entry without spatial filter: drop the attribute
				// filter instead of setting this one
				this.getValue().clearAttributeFilter();
			}
		} else {
			this.getValue().setSpatialFilter(this.getValue().getSpatialFilter().merge(f));
		}
	}

	private void clearRightsIfQueryable(IGeoLayer layer) {
		if(layer.canQueryAttributes() || layer.canQueryInfo() || layer.canSelectSpatial()) {
			// a queryable entry without filter lifts both filters
			this.getValue().clearAttributeFilter();
			this.getValue().clearSpatialFilter();
		}
	}

	/**
	 * Read on every call, so a change of the configured layer rule takes effect for rights loaded
	 * afterwards.
	 */
	private static boolean usesRestrictiveRule() {
		return UserManager.getInstance().getRightsAggregationRules().getSettings().getLayerRule().getValue()
				== Usermanagement_Rights_Aggregation_Rule_List.R_____N_____R;
	}

}
