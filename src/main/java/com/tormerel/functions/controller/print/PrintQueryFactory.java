/*
 * Picks the record source for a print request from its subaction. User and external prints take
 * every record from the multi-layer, search and client recordsets. Feature prints filter client
 * records by the request's selection, and maptip prints filter maptip records the same way. Any
 * other subaction throws.
 */
package com.tormerel.functions.controller.print;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MaptipRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.SearchRecords;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.HashSet;
import java.util.Set;

/**
 * Creates the result collection for a print request.
 *
 */
public class PrintQueryFactory {
	private final Subaction_List subactionList;
	private final SELECTION_Client selection;

	public PrintQueryFactory(Subaction_List subactionList, SELECTION_Client selection) {
		this.subactionList = subactionList;
		this.selection = selection;
	}

	public SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createDataCollection() {
		// Switching on a null subaction throws a NullPointerException before any case is tried.
		switch (subactionList) {
		// User and external prints share one collection, which ignores the stored selection.
		case GET___PRINT___USER:
		case GET___PRINT___EXTERNAL:
			return createUserPrintCollection();
		case GET___PRINT___FEATURE:
			return createFeatureCollection();
		case GET___PRINT___FEATURE___FROM___MAPTIP:
			return createMaptipCollection();
		default:
			throw ThrowableUtil.wrap("unhandled subaction in print request: " + subactionList, (Throwable) null);
		}
	}

	private static SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createUserPrintCollection() {
		// A HashSet joins the three recordsets, so an item present in more than one of them
		// appears once, judged by its equals and hashCode.
		Set<AbstractRecordItem<AbstractQueryResult>> datarecords = new HashSet<>();
		datarecords.addAll(MultiLayerManager.refreshMapUpdateFlag().getRecordsets().getItems());
		datarecords.addAll(SearchRecords.refreshMapUpdateFlag().getRecordsets().getItems());
		datarecords.addAll(ClientRecords.get().getRecordsets().getItems());
		return new SelectionBuilder<AbstractRecordItem<AbstractQueryResult>>().addRecords(datarecords).build();
	}

	private SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createFeatureCollection() {

		// Only client records matching the request's selection are kept.
		return new SelectionBuilder<AbstractRecordItem<AbstractQueryResult>>()
				.applyClient(selection, ClientRecords.get()).build();
	}

	private SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createMaptipCollection() {
		// Same filtering as feature prints, but drawn from maptip records.
		return new SelectionBuilder<AbstractRecordItem<AbstractQueryResult>>()
				.applyClient(selection, MaptipRecords.get()).build();
	}
}
