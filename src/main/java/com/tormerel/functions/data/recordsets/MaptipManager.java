package com.tormerel.functions.data.recordsets;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordset.MaptipSelection;
import com.tormerel.functions.impl.markup.Feature2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * The maptip recordsets of a subsession (see {@link MaptipRecords}): one recordset per layer a maptip
 * request found features in, each with at most one selected record, the feature the maptip is shown
 * for.
 */
public class MaptipManager extends RecordsetCollection<AbstractQueryResult, MaptipSelection> {

	/**
	 * Stores the rows a maptip query found as the recordset of the query's layer. The recordset is keyed
	 * by the query's map service, layer and field set, so a later lookup with the same query finds it.
	 */
	public void store(final QueryDescription query, final RowIterator rows) {
		final AbstractQueryResult fieldSet = query.getFieldSet();
		addRecordset(MaptipSelection.create(query.getGroupKey(), GenIdentifier.of(query.getDataSource().getIdentifier()),
				fieldSet.getId(), fieldSet, query.getLayerConfig(), rows));
	}

	/**
	 * Drops all maptip recordsets, before the results of a new maptip request are stored.
	 */
	public synchronized void clear() {
		clearRecordsets();
	}

	/**
	 * @return the recordset holding the selected maptip record; without a selection the first
	 *         recordset; null if there is none
	 */
	public synchronized MaptipSelection getSelection() {
		MaptipSelection first = null;
		for (final Iterator<MaptipSelection> it = recordsetIterator(); it.hasNext(); ) {
			final MaptipSelection recordset = it.next();
			if (recordset.hasSelection()) {
				return recordset;
			}
			if (first == null) {
				first = recordset;
			}
		}
		return first;
	}

	/**
	 * Selects the records named by the fid set of the client selection, each in the recordset its key
	 * refers to.
	 */
	@Override
	public synchronized void applySelection(final SELECTION_Client sel) {
		if (sel == null) {
			return;
		}
		final Set<FeatureRecordKey> keys = FeatureRecordKey.fromSelection(sel);
		if (keys == null) {
			return;
		}
		for (final FeatureRecordKey key : keys) {
			final MaptipSelection recordset = findByKey(key.getRecordsetKey());
			if (recordset != null) {
				recordset.setSelection(key);
			}
		}
	}

	private MaptipSelection findByKey(final String key) {
		for (final Iterator<MaptipSelection> it = recordsetIterator(); it.hasNext(); ) {
			final MaptipSelection recordset = it.next();
			if (StringUtils.equals(recordset.getKeyString(), key)) {
				return recordset;
			}
		}
		return null;
	}

	/**
	 * @return the features drawn over the map for the selected maptip records, at the time of the call
	 */
	public synchronized List<Feature2> snapshot() {
		final List<Feature2> overlays = new ArrayList<>();
		for (final Iterator<MaptipSelection> it = recordsetIterator(); it.hasNext(); ) {
			final MaptipSelection recordset = it.next();
			if (recordset.hasSelection()) {
				overlays.addAll(recordset.getRenderItems(recordset.getSelection()));
			}
		}
		return overlays;
	}
}
