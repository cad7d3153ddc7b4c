/*
 * Runs a WFS 1.1.0 transaction built from insert, update and delete edit batches, then checks the
 * server's reply. performTransaction executes the inherited body builder and reads the response
 * element. A reply that is an ExceptionReport becomes an UncheckedException. Any other reply is
 * parsed as a TransactionResponse and passed to processResponse, which records a result for each
 * feature of each operation kind.
 */
package com.tormerel.functions.geoserver.wfs.transaction;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.wfs.request.transaction.TransactionRequest;
import com.tormerel.functions.geoserver.wfs.capabilities.WfsService;
import com.tormerel.functions.geoserver.wfs.jaxb.describefeature.RequestDefaults;
import com.tormerel.functions.geoserver.wfs.xml.WFSDocumentBuilder;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import net.opengis.wfs.v_1_1_0.Transaction;
import net.opengis.wfs.v_1_1_0.TransactionResponse;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.ExceptionReport;

import org.w3c.dom.Element;

public class TransactionHandler extends TransactionRequest {

	public TransactionHandler(WfsService capabilities, Url_Encoding_List encoding, BaseEditBatch<AbstractEditingQuery> insert, BaseEditBatch<AbstractEditingQuery> update, BaseEditBatch<AbstractEditingQuery> delete) {
		// The editor gets a Transaction request with defaults taken from the service capabilities,
		// plus the same three batches the superclass receives.
		super(capabilities, encoding, insert, delete, update, new TransactionEditor(new WFSDocumentBuilder(RequestDefaults.applyDefaults(capabilities, new Transaction())), new TransactionBuilder(), insert, update, delete));
	}

	@Override
	public void performTransaction() {
		bodyBuilder.execute();
		Element response = readResponseDocument();
		// an exception report from the service is turned into an error before the response is evaluated
		if (response.getTagName().contains(ExceptionReport.class.getSimpleName())) {
			// Only a report with at least one exception throws. An empty report falls through, and
			// the same element is then converted as a TransactionResponse.
			throwOnException(WFSDocumentBuilder.convert(response, ExceptionReport.class));
		}
		processResponse(WFSDocumentBuilder.convert(response, TransactionResponse.class));
	}

	/**
	 * A transaction summary is required; without one an error is thrown. Each operation kind is
	 * handled only when its summary total is present and above zero, so a missing or zero total
	 * adds no results for that kind.
	 */
	public void processResponse(TransactionResponse response) {
		if (response != null && response.getTransactionSummary() != null) {
			if (TransactionUtil.hasInserts(response)) {
				// Ids come from the insert results list, not from the summary count, so an empty
				// list adds nothing even when the total is positive.
				if (response.getInsertResults() != null && !response.getInsertResults().getFeatures().isEmpty()) {
					addCreateResults(TransactionUtil.insertedFeatureIds(response));
				} 
			}
			if (TransactionUtil.hasDeletes(response)) {
				verifyDeletes(response);
			}
			if (TransactionUtil.hasUpdates(response)) {
				verifyUpdates(response);
			}
		} else {
			throw ThrowableUtil.create("WFS Editing Response is different than expected, please check the previous log entries for problems.");
		}
	}

	private void verifyDeletes(TransactionResponse response) {
		int deletes = response.getTransactionSummary().getTotalDeleted().intValue();
		// The summary total must equal the number of requested fids. For example, three fids with
		// totalDeleted 2 throws with the fid list and the count 2, before any result is added.
		if (deletes != getDeleteSource().getSource().getFeatureIds().size()) {
			throw new UncheckedException("Not all deletes were successfull!", null, CLIENT_ERROR_CODE.WFST_EDIT_FAILURE_MESSAGE, "Not all deletes were successfull! fids: " + getDeleteSource().getSource().getFeatureIds() + ", only " + deletes + " were deleted!");
		}
		// Every requested fid is reported as successful once the counts match.
		for (String fid : getDeleteSource().getSource().getFeatureIds()) {
			addDeleteResult(createResult(fid, true));
		}
	}

	/**
	 * Same count rule as verifyDeletes, applied to totalUpdated and the update batch's fids.
	 */
	private void verifyUpdates(TransactionResponse response) {
		int updates = response.getTransactionSummary().getTotalUpdated().intValue();
		if (updates != getUpdateSource().getSource().getFeatureIds().size()) {
			throw new UncheckedException("Not all updates were successfull!", null, CLIENT_ERROR_CODE.WFST_EDIT_FAILURE_MESSAGE, "Not all updates were successfull! fids: " + getUpdateSource().getSource().getFeatureIds() + ", only " + updates + " were updated!");
		}
		for (String fid : getUpdateSource().getSource().getFeatureIds()) {
			addUpdateResult(createResult(fid, true));
		}
	}

	/**
	 * Only the first exception is used: its code, followed by ": " and its first text when there
	 * is one. For example, code C with text T gives "C: T".
	 */
	private static void throwOnException(ExceptionReport report) {
		if (report != null && !report.getExceptions().isEmpty()) {
			String code = report.getExceptions().get(0).getExceptionCode();
			if(!report.getExceptions().get(0).getExceptionTexts().isEmpty()) {
				code += ": " + report.getExceptions().get(0).getExceptionTexts().get(0);
			}
			throw new UncheckedException(code, null, CLIENT_ERROR_CODE.WFST_EDIT_FAILURE_MESSAGE, code);
		}
	}

}
