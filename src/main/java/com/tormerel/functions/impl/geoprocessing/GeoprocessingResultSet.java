/*
 * Presents a geoprocessing result through the query-result base class while tying it to no layer,
 * filter, feature source or configured result fields. When the container is a GpResult, the
 * display name and resource bundle come from that container. Otherwise they come from the base
 * class. Each column is built as a ResultFieldAdapter with no configuration and no hyperlink
 * child. addOtherResults adds every supplied column except the one that matches the key column.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.gpresult.GpResult;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class GeoprocessingResultSet extends AbstractQueryResult{

	private static final String PREFIX = "GPRF";

	GeoprocessingResultSet(
			GpResult ds,
			QUERYRESULT_Config resultStorable,
			RESOURCE_BUNDLE resourceBundle,
			ResultDisplayTarget target,
			VisibilityMode visibility) {
		super(ds, resultStorable, resourceBundle, target, visibility);
	}
	
	/**
	 * The key column's identifier is read once per entry, so getKeyColumn must already return a
	 * column. Any supplied column whose identifier equals it is skipped, which keeps the key
	 * column from being added a second time.
	 */
	public void addOtherResults(Collection<ResultFieldAdapter> columns) {
		for (ResultFieldAdapter f : columns) {
			if (! f.getIdentifier().equals(getKeyColumn().getIdentifier())) {
				addColumn(f);
			}
		}
	}
	
	@Override
	public RESOURCE_BUNDLE getResourceBundle() {
		// Falls back to the base class when the container is not a GpResult.
		if (! (getContainer() instanceof GpResult)) {
			return super.getResourceBundle();
		}else {
			return ((GpResult) getContainer()).getResourceBundle();
		}
	}
	
	@Override
	public String getDisplayName() {
		if (! (getContainer() instanceof GpResult)) {
			return super.getDisplayName();
		}else {
			return ((GpResult) getContainer()).getName();
		}
	}
	
	@Override
	public String getKey() {
		// The key is the prefix followed by hashCode(), so a hash of 12345 gives "GPRF12345". Two
		// result sets share a key only when their hashCode values agree.
		return PREFIX + hashCode();
	}

	@Override
	public QueryFilter getFilter() {
		return null;
	}

	@Override
	public LAYER_Config getLayerConfig() {
		return null;
	}

	@Override
	public boolean isLayerBased() {
		return false;
	}

	@Override
	public NamedColumn getFeatureSource() {
		return null;
	}

	@Override
	public List<ExternalAppBase<?, RESULTFIELD_Config>> getResultFields() {
		// A new empty list is returned on each call, so anything a caller adds to it never reaches
		// this result set.
		return new ArrayList<>();
	}

	@Override
	public FieldValueConcatenator getDefaultValue() {
		return null;
	}

	@Override
	public boolean isIdentifiable() {
		return false;
	}

	/**
	 * Same as {@link #createField(DataColumn, RESULTFIELD_Config)}.
	 */
	@Override
	protected ConfigurableColumn<RESULTFIELD_Config> createColumn(DataColumn source, RESULTFIELD_Config conf) {
		return createField(source, conf);
	}

	@Override
	protected ConfigurableColumn<RESULTFIELD_Config> createField(DataColumn source, RESULTFIELD_Config conf) {
		// The configuration argument is not used and no child is passed in, so every column built
		// here has an empty children list. createColumn takes this same path.
		return new ResultFieldAdapter(source, null);
	}

	@Override
	public String toString() {
		ToStringBuilder tostring = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		// Only the columns appear in the text, in short-prefix style, which gives the simple class
		// name followed by [columns=...].
		tostring.append("columns", getColumns());
		return tostring.toString();
	}

}
