/*
 * Holds the recordset selection state of one relate tree for a subsession, stored under the
 * RELATE_TREE attribute and created on first access. initialize derives the container,
 * configuration and tree ids from the query's relate, which must be a RelationshipLayer. Every
 * selection gets the same tree id as its key, identifiers use the related table's config id, and
 * the default key type is RELATE_QUERY. createSelection swaps the given service for the relate
 * service of the related table, so initialize or buildKey(ResultsQuery) must run before selections
 * are created or keyed.
 */
package com.tormerel.functions.data.recordsets;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.results.ResultsQuery;

import java.util.Optional;

public class RelateTree extends ResultSelectionManager {

	private ResultsQuery desc;
	/**
	 * All three are null until initialize runs; treeId joins the parent service id and the relate
	 * id, so "svc" and "7" give "svc_7".
	 */
	private String containerId, configId, treeId;

	/**
	 * Instances come only from bufferRecordSets, which keeps one per subsession.
	 */
	private RelateTree() {}

	public static RelateTree bufferRecordSets() {
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.RELATE_TREE))
			SubsessionManager.setAttribute(SessionAttribute.ID.RELATE_TREE, new RelateTree());
		return (RelateTree) SubsessionManager.getAttribute(SessionAttribute.ID.RELATE_TREE);
	}

	public void initialize(ResultsQuery q) {
		desc = q;
		// The cast fails with ClassCastException when the query's relate is not a
		// RelationshipLayer.
		RelationshipLayer relate = (RelationshipLayer) desc.getRelate();
		containerId = relate.getParentService().getIdentifier();
		configId = relate.getRelatedTable().getConfigID().getId().toString();
		treeId = containerId + "_" + relate.getIdentifier();
	}

	protected String selectionLayerKey(AbstractSelectionLayer layer) {
		return RecordKeys.createRecordsetKey(layer.getSourceType(), layer.getServiceId(), layer.getViewId(), layer.getResultId()).getRecordsetKey();
	}

	/**
	 * Replaces the query without recomputing the ids, so keys still refer to the previously
	 * initialized relate.
	 */
	public void setQuery(ResultsQuery query) {
		desc = query;
	}

	/**
	 * Keeps the selection as the selection the relates of the tree start from; same as
	 * {@link #setSelectionLayer(AbstractSelectionLayer)}.
	 */
	public void setQuery(AbstractSelectionLayer layer) {
		setSelectionLayer(layer);
	}

	/**
	 * Takes the tree key from the relate of the query, as {@link #initialize(ResultsQuery)}.
	 */
	@Override
	public void buildKey(ResultsQuery query) {
		// The superclass key is built first, then the tree ids are refreshed from the same query.
		super.buildKey(query);
		initialize(query);
	}

	public void setSelectionLayer(AbstractSelectionLayer layer) {
		setRecordset(layer);
	}

	@Override
	public AbstractSelectionLayer createSelection(Selection_Type_List rt, MapService<?> s, AbstractQueryResult result, ConfigParameter owner, RowIterator rowIterator, SELECTION_Client selectionClient, FeatureRecordKey key, Optional<ProjectionSelection> projnSelection) {
		// The passed service is ignored and replaced by the relate service of the related table of
		// the current query.
		return super.createSelection(rt, MapServiceResolver.getRelate(((RelationshipLayer) desc.getRelate()).getRelatedTable()), result, owner, rowIterator, selectionClient, key, projnSelection);
	}

	@Override
	protected GenIdentifier identifierFor(ColumnSet col) {
		// The column set is ignored; every identifier is the related table's config id.
		return GenIdentifier.of(configId);
	}

	@Override
	protected KeyType defaultKeyType() {
		return relateKeyType();
	}

	@Override
	protected KeyType relateKeyType() {
		return KeyType.RELATE_QUERY;
	}

	@Override
	protected String selectionKey(Selection_Type_List type, FeatureRecordKey k, String layerId) {
		// The arguments are ignored, so all selections in the tree share one key.
		return treeId;
	}

	@Override
	protected String buildKey(AbstractRecordset r) {
		// Only selection layers are expected here; other recordsets fail the cast.
		return selectionLayerKey((AbstractSelectionLayer) r);
	}

	@Override
	public void applyRecordset(AbstractRecordset r) {
		setSelectionLayer((AbstractSelectionLayer) r);
	}
}
