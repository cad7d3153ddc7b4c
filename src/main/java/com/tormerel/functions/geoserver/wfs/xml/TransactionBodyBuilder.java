package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.functions.geoserver.wfs.request.WfsElementFactory;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

/**
 * A transaction builder that takes its batches in the order insert, update, delete and hands them on
 * in that order as the {@link TransactionBuilder}'s insert, delete and edit sources: its subclass
 * {@link com.tormerel.functions.geoserver.wfs.transaction.TransactionEditor} writes an Update for each
 * entry of the delete source and one Delete for the fids of the edit source.
 */
public abstract class TransactionBodyBuilder extends TransactionBuilder {

	protected TransactionBodyBuilder(DocumentWriter documentWriter, WfsElementFactory factory,
			BaseEditBatch<AbstractEditingQuery> insert, BaseEditBatch<AbstractEditingQuery> update,
			BaseEditBatch<AbstractEditingQuery> delete) {
		super(documentWriter, factory, insert, update, delete);
	}
}
