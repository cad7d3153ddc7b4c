package com.tormerel.functions.controller.maptip;

import com.tormerel.comm.beans.wocomm_cs.GET_MAPTIP_RELATE_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.MapTipRecordItem;
import com.tormerel.functions.data.SelectionState;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordset.MaptipSelection;
import com.tormerel.functions.data.recordsets.MaptipRecords;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.results.RelatedResultsFactory;
import com.tormerel.functions.impl.querying.results.ResultsQuery;
import com.tormerel.gui.builders2.RecordBuilder;
import com.tormerel.gui.maptip.MaptipRelateBuilder;

import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Maptip support for related records: the maptip handlers that query the layers at a point take the
 * map frame the point is identified in from here, and the maptip of a selected record shows the
 * records related to it.
 * <p>
 * As the handler of the maptip relate request it answers the records related to a record of the last
 * maptip (named by its feature identifier) through the requested relate, with the relates the record
 * offers.
 */
public class MaptipRelateHandler extends AbstractRequestHandler<GET_MAPTIP_RELATE_Client> {

	@Override
	public void process(final GET_MAPTIP_RELATE_Client request, final RES_Client response) {
		try (TimedAction action = new TimedAction("handler_maptip_relate, processing...", Logs.CONTROLLER)) {
			final FeatureRecordKey key = FeatureRecordKey.parse(request.getFeature_Identifier());
			final MaptipSelection selection = findRecordset(key);
			final MapTipRecordItem record = selection.getRecord(key);
			if (record == null) {
				throw ThrowableUtil.wrap("failed to get maptip record from maptip record set (" + key + ")", (Throwable) null);
			}
			// the record asked for becomes the selected maptip record
			selection.setSelection(key);

			action.addMessageLazy(() -> "handler_maptip_relate, querying related records...");
			final RESULTS_Client results = new RESULTS_Client();
			results.setRESULT_RELATES(RecordBuilder.buildResultRelates(selection.getDefinition()));
			final SelectionState related = findRelates(selection, record, findLayer(selection), request.getRelate_Id());
			if (related != null) {
				results.setRELATE_DATA_MAPTIP(new MaptipRelateBuilder(selection.isUserFilterApplied())
						.build(related, GroupProjectSession.requireGroupProject().getProject()));
			}
			response.setRESULTS(results);
		}
	}

	/**
	 * @return the maptip recordset of the subsession the record key belongs to
	 */
	private static MaptipSelection findRecordset(final FeatureRecordKey key) {
		return MaptipRecords.get().recordsetStream()
				.filter(recordset -> StringUtils.equals(recordset.getKeyString(), key.getRecordsetKey()))
				.findFirst()
				.orElseThrow(() -> ThrowableUtil.wrap("no maptip record set found for the record (" + key + ")", (Throwable) null));
	}

	/**
	 * @return the layer of the user the maptip recordset was queried from (the identifiable layer with
	 *         the same layer configuration)
	 */
	private static AuthorizableUserLayer findLayer(final MaptipSelection selection) {
		final LAYER_Config config = selection.getLayerConfig();
		for (final AuthorizableUserLayer layer : SessionUsers.getCurrentOrThrow().getLayersFor(EAuthorizableAction.IDENTIFY)) {
			if (Objects.equals(config, layer.getLayerConfig())) {
				return layer;
			}
		}
		throw ThrowableUtil.wrap("no identifiable layer found for the maptip record set (" + selection.getKeyString() + ")", (Throwable) null);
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
		return findRelates(selection, record, layer, null);
	}

	/**
	 * Queries the records related to the maptip record through the relate with the id (see
	 * {@link RelateSource#getRowId()}); without an id through the first relate, as
	 * {@link #findRelates(MaptipSelection, MapTipRecordItem, AuthorizableUserLayer)}.
	 *
	 * @return the related records, or null when there is no record or no such relate
	 */
	public static SelectionState findRelates(MaptipSelection selection, MapTipRecordItem record, AuthorizableUserLayer layer,
			String relateId) {
		if (selection == null || record == null || layer == null) {
			return null;
		}
		final Optional<RelateSource> relate = findRelate(selection.getDefinition(), relateId);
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
	 * relates off, and only valid relates that have a related table; the one with the id, or the first
	 * without an id.
	 */
	private static Optional<RelateSource> findRelate(AbstractQueryResult result, String relateId) {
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
			if (relate.isValid() && (StringUtils.isBlank(relateId) || relateId.equals(relate.getRowId()))) {
				return Optional.of(relate);
			}
		}
		return Optional.empty();
	}
}
