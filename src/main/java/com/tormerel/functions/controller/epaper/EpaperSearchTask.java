package com.tormerel.functions.controller.epaper;

import com.tormerel.comm.beans.wocomm_cs.GET_EPAPER_Client;
import com.tormerel.comm.beans.wocomm_cs.Record_Type;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.controller.print.PrintQueryBase;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.impl.epaper.EpaperTemplate;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * The records an ePaper request selects: the records of its selection, looked up in the maptip or in
 * the result records as its record type says; none without a selection.
 */
class EpaperSearchTask extends PrintQueryBase<EpaperTemplate> {

	private final GET_EPAPER_Client epaper;

	private final EpaperTemplate template;

	EpaperSearchTask(GET_EPAPER_Client epaper, EpaperTemplate template) {
		this.epaper = epaper;
		this.template = template;
	}

	@Override
	public SelectionContainer<AbstractRecordItem<AbstractQueryResult>> getDataCollection() {
		if (getSelection() == null) {
			return createEmptyQuery();
		}
		return createQuery();
	}

	@Override
	protected Record_Type getRecordType() {
		return epaper.getRecord_Type();
	}

	@Override
	protected SELECTION_Client getSelection() {
		return epaper.getSELECTION();
	}

	@Override
	protected Subaction_List getSubactionList() {
		return epaper.getSubaction();
	}

	@Override
	protected EpaperTemplate getTemplate() {
		return template;
	}
}
