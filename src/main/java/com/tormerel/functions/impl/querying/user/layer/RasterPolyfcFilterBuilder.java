package com.tormerel.functions.impl.querying.user.layer;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RASTERCHOICE_POLYFC_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.user.filter.FilterFactory;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;

import java.util.Optional;

/**
 * a <code>raster polyfc</code> filter builder 
 */
public class RasterPolyfcFilterBuilder {
	private FeatureQueryLayer<?> layer;

	public RasterPolyfcFilterBuilder withLayer(FeatureQueryLayer<?> l) {
		this.layer= l;
		return this;
	}

	/**
	 * build an optional query filter
	 * @return an optional query filter
	 */
	public Optional<QueryFilter> build() {
		// Without a layer no filter is built; this is not treated as an error.
		if (layer == null) {
			return Optional.empty();
		}

		return buildFilter(layer);
	}

	/**
	 * build a query filter if source and target of the raster polyfc may be resolved
	 * @param child the layer that defines the raster polyfc
	 * @return an optional value that either defines the filter or is absent
	 */
	private static Optional<QueryFilter> buildFilter(final FeatureQueryLayer<?> child) {
		// This assumes the layer has a config with a raster polyfc choice, which FeatureQueryLayer
		// checks before it installs this builder.
		final RASTERCHOICE_POLYFC_Config choice = child.getConfig2().getRASTERCHOICE_POLYFC();

		// resolve the target raster layer from the configured result field
		final RESULTFIELD_Config target = (RESULTFIELD_Config) choice.getKEY_TARGET_RASTER().getRef_Resultfield();
		// The target must be a layer the current session user may display. Otherwise the
		// configuration is only logged and ignored.
		final AuthorizableUserLayer layer = findTargetLayer(target);
		if (layer == null) {
			ThrowableUtil.logWarn(Logs.CONFIG, String.format("ignoring raster polyfc configuration of layer (%s) " +
					"because the target can not be resolved", child.getIdentifier()), null);
			return Optional.empty();
		}

		// The target must be a raster catalog layer, because the filter matches against its cell
		// column.
		if (layer.getServiceLayer().getType() != Layer_Type_List.RASTER___CATALOG) {
			ThrowableUtil.logWarn(Logs.CONFIG, String.format("ignoring raster polyfc configuration of layer (%s) " +
					"because the target layer (%s) is not a rasterchoice layer", child.getIdentifier(), layer.getIdentifier()), null);
			return Optional.empty();
		}

		final RESULTFIELD_Config sourceField = (RESULTFIELD_Config) choice.getKEY_SOURCE().getRef_Resultfield();
		final DataColumn source = child.getColumn(sourceField.getSelfield());
		final DataColumn cell = layer.getColumn(target.getSelfield());
		if (source == null || cell == null) {
			ThrowableUtil.logWarn(Logs.CONFIG, String.format("ignoring raster polyfc configuration of layer (%s) " +
					"because either the source column (%s) or the target column (%s) could not be resolved", child.getIdentifier(), sourceField.getSelfield(), target.getSelfield()), null);
			return Optional.empty();
		}

		// The source and target columns must have the same generic type, or the column filter
		// could not compare their values.
		if (source.getGenericType() != cell.getGenericType()) {
			ThrowableUtil.logWarn(Logs.CONFIG, String.format("ignoring raster polyfc configuration of layer (%s) " +
					"because the source column type (%s) and the target column type (%s) are not compatible", child.getIdentifier(), source.getGenericType(), cell.getGenericType()), null);
			return Optional.empty();
		}

		// we got it - return a filter for execution
		return Optional.of(FilterFactory.createColumnFilter(String.valueOf(sourceField.getId_Resultfield()), source, layer, cell, getExtCallId(child)));
	}

	private static String getExtCallId(final FeatureQueryLayer<?> child)
	{
		return child.getConfig2().getQUERY() != null ? child.getConfig2().getQUERY().getExtcallid() : null;
	}

	/**
	 * resolve a container from a result field
	 * @param target the result field from whom to resolve the data container
	 * @return a data container or null, if given field could not be resolved in the current application session 
	 */
	private static AuthorizableUserLayer findTargetLayer(final RESULTFIELD_Config target) {
		// A layer matches when its query config equals the query that holds the result field. The
		// first match in the authorized layer order wins.
		final QUERY_Config fromQuery = target.getAncestor(QUERY_Config.class);

		// getCurrentOrThrow fails outside a session user context.
		for (final AuthorizableUserLayer layer : SessionUsers.getCurrentOrThrow().getAuthorizedLayers(EAuthorizableAction.DISPLAY)) {
			if (layer.getQueryConfig() != null && layer.getQueryConfig().equals(fromQuery)) {
				return layer;
			}
		}

		return null;
	}
}
