/*
 * Base for spatial queries whose layer source is both a filterable parameter and the user query
 * source. The constructor rejects a null source, then either tracks the source's data table or
 * records the resource name and service identifier in the log context. The container,
 * configuration parameter and condition are all derived from that one source. The condition is the
 * user's filter for the spatial-query-result purpose. A map service is returned only for user
 * layers and editable layers.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.FeatureQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.tracking.Tracker;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>
 * Base class for spatial queries on a queryable layer.
 * </p>
 * 
 * @param <L>
 *             parameter type
 */
public abstract class SpatialQuery<L extends ConfigParameter, F extends ConfigParameter, R extends AbstractResultColumn<F>, U extends FilterableParameter<L> & UserQuerySource> extends AbstractQuery<R> implements FeatureQuery<R> {
	private final U layerSource;

	/**
	 * The source must be assigned before getContainer is called below, because getContainer
	 * reaches the table through getAuthorizedUser, which returns this field.
	 */
	protected SpatialQuery(final U layerSource) {
		super();

		if (layerSource == null) {
			throw ThrowableUtil.create("Spatial query cannot be prepared (and executed), "
					+ "because the parameter with layer is missing. "
					+ "Please check your project configuration, if the layer is configured as queryable.");
		} else {
			this.layerSource = layerSource;
		}

		final DataTable table = getContainer();
		// A table that tracks itself is tracked directly. Otherwise the log context is given the
		// resource name and service identifier.
		if (table instanceof Tracker) {
			((Tracker) table).track();
		} else {
			LogContext.setValue(LogContextKey.RESOURCE, layerSource.getResourceName());
			LogContext.setValue(LogContextKey.SERVICE, layerSource.getIdentifier());
		}
	}

	/** {@inheritDoc} */
	@Override
	public DataTable getContainer() { return getAuthorizedUser().getDataSource(); }

	@Override
	public Condition getCondition() {
		final UserQuerySource user = getAuthorizedUser();

		if (user != null) {
			// The spatial-query-result filter purpose selects which of the user's filters becomes
			// the condition; the filter is fetched again on each call.
			return user.userFilterFor(getFilterType()).getCondition();
		} else {
			// Reached only if a subclass's getAuthorizedUser returns null, since the constructor
			// rejects a null source.
			return null;
		}
	}

	@Override
	public MapService<?> getGroupKey() {
		// Only these two layer kinds carry a map service; any other source gives null.
		if (layerSource instanceof UserLayer) {
			return ((UserLayer) layerSource).getDataSource2();
		} else if (layerSource instanceof EditableLayer) {
			return ((EditableLayer) layerSource).getDataSource2();
		} else {
			return null;
		}
	}

	@Override
	public L getConfigParameter() { return layerSource.getConfig2(); }

	@Override
	public UserQuerySource getAuthorizedUser() { return layerSource; }

	@Override
	public FilterPurpose getFilterType() { return FilterPurpose.FILTERING_SPATIAL_QUERY_RESULT; }

	/**
	 * The result column the query's results are read with; same as {@link #getFieldSet()}.
	 */
	public AbstractResultColumn<?> getPrimaryResultColumn() { return getFieldSet(); }

	@Override
	public String toString() {
		final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.appendSuper(super.toString());
		// Both the container and the condition are read fresh, so each toString call builds the
		// user filter again.
		sb.append("datacontainer", getContainer());
		sb.append("condition", getCondition());
		return sb.toString();
	}
}
