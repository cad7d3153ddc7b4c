/*
 * Adapts an extract request to the PrintQueryBase search. It hands the base class the request's
 * selection and subaction list, the SEARCH record type and the export profile as template, and
 * getDataCollection returns the container built by createQuery.
 */
package com.tormerel.functions.controller.extract;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTRACT_Client;
import com.tormerel.comm.beans.wocomm_cs.Record_Type;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.controller.print.PrintQueryBase;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.impl.extract.AbstractExportProfile;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * Search query over the selection of an extract request.
 */
class ExtractSearchTask extends PrintQueryBase {

	/**
	 * Request whose selection and subaction list feed the query; set once in the constructor.
	 */
	private final GET_EXTRACT_Client extract;

	private final AbstractExportProfile profile;

	ExtractSearchTask(GET_EXTRACT_Client extract, AbstractExportProfile profile) {
		this.extract = extract;
		this.profile = profile;
	}

	@Override
	public SelectionContainer<AbstractRecordItem<AbstractQueryResult>> getDataCollection() {
		return createQuery();
	}

	protected AbstractExportProfile getProfile() {
		return profile;
	}

	@Override
	protected Record_Type getRecordType() {
		return Record_Type.SEARCH;
	}

	@Override
	protected SELECTION_Client getSelection() {
		return extract.getSELECTION();
	}

	@Override
	protected Subaction_List getSubactionList() {
		return extract.getSubaction();
	}

	@Override
	protected OutputTemplate getTemplate() {
		// The profile is returned as the OutputTemplate, so an extract query runs against its
		// export profile.
		return getProfile();
	}

}
