package com.tormerel.functions.data.recordsets;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The results of the multi layer queries (identify over several layers) of the subsession, stored under
 * MULTILYR_RECORDS. The records count as selected while the fid set is selected.
 */
public class MultiLayerManager extends SelectionResultsCollection {

	/**
	 * Returns the instance of the current subsession, created on first use.
	 */
	public static MultiLayerManager refreshMapUpdateFlag() {
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.MULTILYR_RECORDS))
			SubsessionManager.setAttribute(SessionAttribute.ID.MULTILYR_RECORDS, new MultiLayerManager());
		return (MultiLayerManager) SubsessionManager.getAttribute(SessionAttribute.ID.MULTILYR_RECORDS);
	}

	public static MultiLayerManager getInstance() {
		return refreshMapUpdateFlag();
	}

	@Override
	protected MultilayerSelection buildRecordset(Query2<AbstractQueryResult> query, MapService<?> mapService, GenIdentifier identifier,
			String alias, AbstractQueryResult result, ConfigParameter owner, RowIterator rowIterator, RESOURCE_BUNDLE resources) {
		return new MultilayerSelection(this, mapService, identifier, alias, result, owner, rowIterator, resources);
	}

	/**
	 * Builds the results of the cursors found for the layers.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public RESULTS_Client createResults(final Map<?, ?> layerResults, final GenIdentifier statikId) {
		final Map<Query2<AbstractQueryResult>, RowIterator> iterators = new LinkedHashMap<>();
		for (final Map.Entry<?, ?> entry : layerResults.entrySet()) {
			iterators.put((Query2) entry.getKey(), (RowIterator) entry.getValue());
		}
		return buildResults(iterators, statikId);
	}

	/*
	 * Selection: all records are selected while the fid set is selected.
	 */

	public void setAllFlags(final boolean selected) {
		setFidsetSelected(selected);
	}

	public void setSelectAll(final boolean selected) {
		setFidsetSelected(selected);
	}

	public void setAllSelected(final boolean selected) {
		setFidsetSelected(selected);
	}

	public void setEnabled(final boolean enabled) {
		setFidsetSelected(enabled);
	}

	/**
	 * Unselects the records.
	 *
	 * @return true if they were selected
	 */
	public boolean clearSelection() {
		final boolean was = isFidsetSelected();
		setFidsetSelected(false);
		return was;
	}

	/**
	 * Drops all results.
	 *
	 * @return true if a result had records
	 */
	public boolean clear() {
		return clearRecordsets();
	}

	public void reset() {
		clearRecordsets();
	}

	/**
	 * Sets or drops the pending map update.
	 */
	public void setPending(final boolean pending) {
		setPendingMapUpdate(pending);
	}

	/**
	 * @return true if records are selected
	 */
	public boolean hasMultiSelection() {
		return isFidsetSelected() && anyRecordsetActive();
	}

	public SelectionContainer<MultiRecordItem> collectSelection() {
		return getSelectedKeys();
	}

	public SelectionContainer<MultiRecordItem> getSelection() {
		return getSelectedKeys();
	}

	public SelectionContainer<MultiRecordItem> getSelectionContainer() {
		return getSelectedKeys();
	}

	public SelectionContainer<MultiRecordItem> getSelectionResults() {
		return getSelectedKeys();
	}

	public MultiLayerManager getSelectionSets() {
		return this;
	}

	public Iterator<MultilayerSelection> recordSetIterator() {
		return recordsetIterator();
	}

	public Iterator<MultilayerSelection> selectionIterator() {
		return recordsetIterator();
	}

	public Iterator<MultilayerSelection> iterateSelections() {
		return recordsetIterator();
	}
}
