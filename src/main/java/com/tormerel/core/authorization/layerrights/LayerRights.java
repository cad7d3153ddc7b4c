/*
 * Accumulates the rights of one layer id over successive loadLayer calls, one for each user
 * management entry with that id. Each permission flag is ORed over the entries. Filters are handed
 * to LayerFilterApplier, which reads and writes them through the package and protected accessors
 * here and checks isApplied to choose between merging and dropping. Once any step fails, the error
 * is stored, and from then on every can-method returns false and the filter-derived getters return
 * null.
 */
package com.tormerel.core.authorization.layerrights;

import at.co.synergis.usermgmt.itf.IGeoLayer;
import at.co.synergis.usermgmt.itf.IGeoQueryFilter;
import at.co.synergis.usermgmt.itf.IGeoSpatialExtent;

import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;

import java.util.Objects;

/**
 * Rights of one layer id, accumulated over all user management layer entries with that id. Once an error was
 * recorded, no right is granted anymore.
 */
public class LayerRights implements Identifiable {

	private final String layerId;
	/**
	 * A non-null value disables all rights; it is set only through recordError.
	 */
	private UncheckedException error;
    private boolean spatialSelect;
    private boolean attributeQuery;
    private boolean view;
    private boolean identify;
    private boolean editGeometry;
    private boolean editAttributes;
    private boolean create;
    private boolean delete;
	private IGeoQueryFilter attributeFilter;
	private IGeoQueryFilter spatialFilter;
	/**
	 * Set after the first loadLayer call, even when the layer was null or loading failed, so later
	 * entries can tell they are not the first.
	 */
	private boolean applied;

	LayerRights(String layerId) {
		this.layerId = layerId;
	}

	@Override
	public String getIdentifier() {
	    return layerId;
	}

    /**
     * Rights are accumulated before filters are applied, so a failing identify check skips the
     * filters of that entry; later calls do nothing once an error exists.
     */
    void loadLayer(IGeoLayer layer) {
		try {
			if(this.error == null && layer != null) {
				accumulateRights(layer);
				new LayerFilterApplier(this).applyLayer(layer);
			}
		} catch(Exception err) {
			recordError(err);
		} finally {
			this.applied = true;
		}
    }

    private void accumulateRights(IGeoLayer layer) {
    	this.view |= layer.canView();
		this.identify |= layer.canQueryInfo();
		this.spatialSelect |= layer.canSelectSpatial();
		this.attributeQuery |= layer.canQueryAttributes();
		this.editGeometry |= layer.canEditGeometry();
		this.editAttributes |= layer.canEditAttributes();
		this.create |= layer.canCreate();
		this.delete |= layer.canDelete();
		// Runs on the ORed totals, so the two rights must agree after each entry. For example,
		// entry one with identify true and spatial select false throws, and since an error is then
		// stored the layer grants nothing.
		if(this.identify != this.spatialSelect) {
			throw new UncheckedException(String.format("Layer %s ignored because the 'identify' right does not equal "
					+ "the 'spatial selection' right", toString()), null, LOG_ERROR_CODE.CONFIG_UM);
		}
    }

	/**
	 * A later error replaces the stored one; each one is logged when recorded.
	 */
	void recordError(Throwable err) {
		this.error = new UncheckedException(String.format("Failed to set up the UM rights on the layer '%s'.",
				toString()), err, LOG_ERROR_CODE.CONFIG_UM);
		this.error.log();
	}

    public boolean canEditGeometry() {
    	if(this.error != null) {
    		return false;
    	}
    	// Every right except view also needs view: edit geometry true with view false gives false.
    	return this.editGeometry && this.view;
    }

    public boolean canEditAttributes() {
    	if(this.error != null) {
    		return false;
    	}
    	return this.editAttributes && this.view;
    }

    public boolean canCreate() {
    	if(this.error != null) {
    		return false;
    	}
		return this.create && this.view;
	}

    public boolean canDelete() {
    	if(this.error != null) {
    		return false;
    	}
		return this.delete && this.view;
	}

    public boolean canSpatialSelect() {
    	if(this.error != null) {
    		return false;
    	}
    	return this.spatialSelect && this.view;
    }

    public boolean canQueryAttributes() {
    	if(this.error != null) {
    		return false;
    	}
    	return this.attributeQuery && this.view;
    }

    public boolean canView() {
    	if(this.error != null) {
    		return false;
    	}
		return this.view;
    }

    public boolean canIdentify() {
    	if(this.error != null) {
    		return false;
    	}
    	return this.identify && this.view;
    }

    public String getWhereClause() {
    	if(this.error != null) {
    		return null;
    	}
    	if(this.attributeFilter != null) {
    		return this.attributeFilter.getWhereQuery();
    	}
    	return null;
    }

    public EnvelopeSyn getExtent() {
    	if(this.error != null) {
    		return null;
    	}
    	// The envelope is rebuilt from the filter's min and max values on every call.
    	if(!Objects.isNull(this.spatialFilter)) {
    		try {
				IGeoSpatialExtent spatialExtent = this.spatialFilter.getSpatialExtent();
				return new EnvelopeSyn(
						Coordinate.xy(spatialExtent.getMinX(), spatialExtent.getMinY()),
						Coordinate.xy(spatialExtent.getMaxX(), spatialExtent.getMaxY()), null);
			} catch(Exception err) {
				// record the exception but also throw it immediately
				recordError(err);
				// After this, the stored error makes further calls return null instead of throwing
				// again.
				throw error;
			}
    	}
    	return null;
    }

	protected boolean hasAttributeFilter() {
		return this.attributeFilter != null;
	}

	protected IGeoQueryFilter getAttributeFilter() {
		return this.attributeFilter;
	}

	/**
	 * Stores the given object as is; LayerFilterApplier passes clones or merge results, while the
	 * registry passes the global filter itself.
	 */
	protected void setAttributeFilter(IGeoQueryFilter f) {
		this.attributeFilter = f;
	}

	public void clearAttributeFilter() {
		this.attributeFilter = null;
	}

	public boolean hasSpatialFilter() {
		return this.spatialFilter != null;
	}

	IGeoQueryFilter getSpatialFilter() {
		return this.spatialFilter;
	}

	void setSpatialFilter(IGeoQueryFilter spatialFilter) {
		this.spatialFilter = spatialFilter;
	}

	public void clearSpatialFilter() {
		this.spatialFilter = null;
	}

	public boolean isApplied() {
		return this.applied;
	}

	@Override
    public String toString() {
    	return layerId;
    }

}
