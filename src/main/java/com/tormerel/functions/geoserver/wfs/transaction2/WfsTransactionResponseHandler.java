/*
 * Sends a WFS 2.0 transaction built from the insert, update and delete batches, then turns the
 * server's reply into per-feature edit results. performTransaction runs the body builder, reads
 * the response element, and either throws on an exception report or converts it to a
 * TransactionResponse for handleResponse. Inserts are taken from the response's insert results.
 * Deletes and updates are checked only by count against the feature ids in the source batches. The
 * same three batches go to both the superclass and the EditOperationHandler that builds the
 * request.
 */
package com.tormerel.functions.geoserver.wfs.transaction2;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.wfs.request.AbstractWfsRequest;
import com.tormerel.functions.geoserver.wfs.request.transaction.TransactionRequest;
import com.tormerel.functions.geoserver.wfs.server.WfsServer;
import com.tormerel.functions.geoserver.wfs.xml.WFSDocumentBuilder;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import net.opengis.wfs.v_2_0_0.Transaction;
import net.opengis.wfs.v_2_0_0.TransactionResponse;
import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.ExceptionReport;

public class WfsTransactionResponseHandler extends TransactionRequest {
	public WfsTransactionResponseHandler(WfsServer wfsService, Url_Encoding_List encoding,
			BaseEditBatch<AbstractEditingQuery> insert, BaseEditBatch<AbstractEditingQuery> update, BaseEditBatch<AbstractEditingQuery> delete) {
		super(wfsService, encoding, insert, update, delete, new EditOperationHandler(
				new WFSDocumentBuilder(new Transaction()), new TransactionRequestAdapter(AbstractWfsRequest.resolveServiceEnvironment(wfsService)), insert, update, delete));
	}

	// drops the attributes of each wfs:Value start tag, leaving its content untouched
	@Override
	protected String postProcessBody(String body) {
		// The whitespace is required, so a wfs:ValueReference tag is left alone; for example,
		// <wfs:Value a="1"/> becomes <wfs:Value/> and <wfs:Value a="1"> becomes <wfs:Value>.
		return body.replaceAll("(<wfs:Value)\\s[^>]*?(/?>)", "$1$2");
	}

	@Override
	public void performTransaction() {
		bodyBuilder.execute();
		final org.w3c.dom.Element errorSanityCheck = readResponseDocument();
		// contains rather than equals, so a prefixed root such as ows:ExceptionReport also
		// matches.
		if (errorSanityCheck.getTagName().contains(ExceptionReport.class.getSimpleName())) {
			final ExceptionReport report = WFSDocumentBuilder.convert(errorSanityCheck, ExceptionReport.class);
			// Throws only when the report lists at least one exception.
			throwExceptionReport(report);
		}
		final TransactionResponse txResponse = WFSDocumentBuilder.convert(errorSanityCheck, TransactionResponse.class);
		
		handleResponse(txResponse);
	}

	public void handleResponse(TransactionResponse txResponse) {
		// A missing response or summary is treated as a failed edit, since no counts can be
		// checked.
		if (txResponse == null  || txResponse.getTransactionSummary() == null) {
			throw ThrowableUtil.create("WFS Editing Response is different than expected, please check the previous log entries for problems.");
		}
		
		// Insert results are recorded only when the summary reports inserts and the response
		// actually carries inserted features.
		if (TransactionXml.hasInserted(txResponse) && txResponse.getInsertResults() != null && !txResponse.getInsertResults().getFeatures().isEmpty()) {
			addCreateResults(TransactionXml.getInsertedResults(txResponse));
		}
		
		if (TransactionXml.hasDeleted(txResponse)) {
			checkDeletes(txResponse);
		}
		
		if (TransactionXml.hasUpdated(txResponse)) {
			checkUpdates(txResponse);
		}
	}

	private void checkDeletes(TransactionResponse txResponse) {
		int nrOfDeletes = txResponse.getTransactionSummary().getTotalDeleted().intValue();
		// All-or-nothing: if 3 fids were sent but the summary reports 2 deleted, this throws
		// before any delete result is recorded.
		if (nrOfDeletes != getDeleteSource().getSource().getFeatureIds().size()) {
			throw new UncheckedException(
					"Not all deletes were successfull!", 
					null, 
					CLIENT_ERROR_CODE.WFST_EDIT_FAILURE_MESSAGE, 
					"Not all deletes were successfull! fids: " + getDeleteSource().getSource().getFeatureIds() + ", only " + nrOfDeletes + " were deleted!");
		}
		// The counts match, so every requested fid is marked successful.
		for (String fid : getDeleteSource().getSource().getFeatureIds()) {
			addDeleteResult(createResult(fid, true));
		}
	}

	private void checkUpdates(TransactionResponse txResponse) {
		int nrOfUpdates = txResponse.getTransactionSummary().getTotalUpdated().intValue();
		// Same count check as for deletes, against the update batch's fids.
		if (nrOfUpdates != getUpdateSource().getSource().getFeatureIds().size()) {
			throw new UncheckedException(
					"Not all updates were successfull!", 
					null, 
					CLIENT_ERROR_CODE.WFST_EDIT_FAILURE_MESSAGE, 
					"Not all updates were successfull! fids: " + getUpdateSource().getSource().getFeatureIds() + ", only " + nrOfUpdates + " were updated!");
		}
		for (String fid : getUpdateSource().getSource().getFeatureIds()) {
			addUpdateResult(createResult(fid, true));
		}
	}

	private static void throwExceptionReport(ExceptionReport report) {
		if (report != null && !report.getExceptions().isEmpty()) {
			// Only the first exception is reported, as its code followed by ": " and its first
			// text when one is present.
			String exceptionCode = report.getExceptions().get(0).getExceptionCode();
			if (!report.getExceptions().get(0).getExceptionTexts().isEmpty()) {
				exceptionCode = exceptionCode + ": " + report.getExceptions().get(0).getExceptionTexts().get(0);
			}
			throw new UncheckedException(
					exceptionCode, 
					null, 
					CLIENT_ERROR_CODE.WFST_EDIT_FAILURE_MESSAGE, 
					exceptionCode);
		}
	}
}
