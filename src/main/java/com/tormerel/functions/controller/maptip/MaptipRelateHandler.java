package com.tormerel.functions.controller.maptip;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.data.MapTipRecordItem;
import com.tormerel.functions.data.SelectionState;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.recordset.MaptipSelection;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.results.RelatedResultsFactory;
import com.tormerel.functions.impl.querying.results.ResultsQuery;

import java.util.Optional;

/**
 * Maptip support for related records: the maptip handlers that query the layers at a point take the
 * map frame the point is identified in from here, and the maptip of a selected record shows the
 * records related to it.
 */
public class MaptipRelateHandler {

	private MaptipRelateHandler() {
	}

	/**
	 * @return the map frame of the display of the current session, in which maptip points are
	 *         identified (its scale and extent decide which features are hit)
	 */
	public static MapFrame getQueryOptions() {
		return PrintDisplayHolder.getDisplay().getViewState();
	}

	/**
	 * Queries the records related to the selected maptip record through the first relate the maptip
	 * lists for its result definition.
	 *
	 * @param selection the maptip recordset
	 * @param record    the selected record, may be null
	 * @param layer     the layer the maptip record was found in
	 * @return the related records with the relate name and their result definition, or null when
	 *         there is no record or no relate to show
	 */
	public static SelectionState findRelates(MaptipSelection selection, MapTipRecordItem record, AuthorizableUserLayer layer) {
		if (selection == null || record == null || layer == null) {
			return null;
		}
		final Optional<RelateSource> relate = findFirstRelate(selection.getDefinition());
		if (!relate.isPresent()) {
			return null;
		}
		final Queryable relatedTable = relate.get().getQueryLayer();
		if (relatedTable == null) {
			return null;
		}
		final ResultsQuery query = RelatedResultsFactory.createFromRecord(relate.get(), layer, record);
		final RowIterator rows = relatedTable.query((com.tormerel.functions.impl.querying.Query2<?>) query);
		return new SelectionState(relate.get().getRelateName(), rows, query.getResults());
	}

	/**
	 * The relates a maptip lists (as the result relates of the maptip): none when the layer turns
	 * relates off, and only valid relates that have a related table.
	 */
	private static Optional<RelateSource> findFirstRelate(AbstractQueryResult result) {
		if (result == null) {
			return Optional.empty();
		}
		if (result.getQueryConfig() != null && result.getQueryConfig().getParent() instanceof LAYER_Config
				&& !((LAYER_Config) result.getQueryConfig().getParent()).isUse_ShowRelates()) {
			return Optional.empty();
		}
		for (final RelateSource relate : result.getDataFields()) {
			if (relate instanceof RelationshipLayer && ((RelationshipLayer) relate).getRelatedTable() == null) {
				continue;
			}
			if (relate.isValid()) {
				return Optional.of(relate);
			}
		}
		return Optional.empty();
	}
}
