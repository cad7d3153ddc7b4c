/*
 * Builds results for a single configured query as a new selection. It starts a NEW selection in
 * the session's client records, optionally reapplies the client's feature-ID set to it, then
 * converts the resulting selection layer. The same composite key, built from the resolved record
 * ID, the dataset's new generated identifier and the base set ID, addresses the layer in both
 * later steps.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.keys.CompositeKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.impl.ConfiguredQuery;

import java.util.Map;

public class SelectionResultBuilder extends QueryResultsController2<ConfiguredQuery> {

	/**
	 * Recordset key text that is parsed for the record ID and is also the text replaced inside the
	 * client's feature-ID set.
	 */
	private final String idField;

	public SelectionResultBuilder(Subaction_List subaction, SELECTION_Client selectionClient, String idField) {
		super(subaction, selectionClient, false);
		this.idField = idField;
	}

	@Override
	protected RESULTS_Client buildResults(Map<ConfiguredQuery, RowIterator> results) {
		ResultSelectionManager recordManager = ClientRecords.get();

		// Only the first query is used; any others in the map are ignored.
		ConfiguredQuery onlyKey = results.keySet().iterator().next();
		RowIterator rs = results.get(onlyKey);

		String recordId = resolveId(onlyKey);
		GenIdentifier selectionId = rs.getDataSet().getNewGenIdentifier();
		String baseSetId = onlyKey.hasNoColumns().getId();

		// The selection must exist before the client set is applied and before the layer is looked
		// up.
		recordManager.startSelection(Selection_Type_List.NEW, onlyKey.getIdColumn(),
				onlyKey.hasNoColumns(), onlyKey.getSource(), rs, null, null,
				onlyKey.getOptions());

		applySelectionClient(recordId, selectionId, baseSetId, recordManager);

		RESULTS_Client res = toResults(recordManager, recordId, selectionId, baseSetId);
		// The query is finished only after its rows were converted.
		onlyKey.finish();

		return res;
	}

	/**
	 * Returns the record ID parsed from idField, unless it equals the query's ID column name (or
	 * "NoID" without one) ignoring case; then the column name is kept, so column "OBJID" with
	 * parsed "objid" yields "OBJID".
	 */
	private String resolveId(ConfiguredQuery cq) {
		String id = cq.getIdColumn() != null ? cq.getIdColumn().getName() : "NoID";
		String idFromFields = RecordKeys.parseRecordset(idField).getRecordId();

		if (differs(id, idFromFields)) {
			return idFromFields;
		} else {
			return id;
		}
	}

	private static boolean differs(String s1, String s2) {
		return !s2.equalsIgnoreCase(s1);
	}

	private RESULTS_Client toResults(ResultSelectionManager manager, String recordId, GenIdentifier selectionId, String baseSetId) {
		AbstractSelectionLayer selection = manager.getLayer(createKey(recordId, selectionId, baseSetId));
		return getControllerFactory().getResultsConverter().convert(selection);
	}

	private static CompositeKey createKey(String recordId, GenIdentifier selectionId, String baseSetId) {
		return RecordKeys.createRecordsetKey(KeyType.QUERY, recordId, selectionId, baseSetId);
	}

	private void applySelectionClient(String recordId, GenIdentifier selectionID, String baseSetID, ResultSelectionManager recordManager) {
		// Without a client or with a void feature-ID set nothing is applied.
		if (selectionClient == null || Objects.isVoid(selectionClient.getFidset())) {
			return;
		}

		SELECTION_Client copy = new SELECTION_Client();
		copy.setLayerid(selectionClient.getLayerid());
		copy.setSelection_Type(Selection_Type_List.NEW);
		String idWithSelection = createKey(recordId, selectionID, baseSetID).getRecordsetKey();
		// Every literal occurrence of idField in the set is replaced by the new recordset key, so
		// the IDs point at the selection just started; the copy always uses type NEW, whatever the
		// client sent.
		copy.setFidset(selectionClient.getFidset().replace(idField, idWithSelection));

		recordManager.applySelection(new SelectionBuilder().applyClient(copy, ClientRecords.get()).build());
	}

}
