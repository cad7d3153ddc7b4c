package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.functions.geoserver.wfs.request.WfsElementFactory;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

/**
 * A transaction builder that takes its batches in the order update, delete, insert. As in every
 * {@link TransactionBuilder}, the updates are written one entry per feature and the deletes as
 * one filtered entry.
 */
public abstract class TransactionBodyBuilder extends TransactionBuilder {

	protected TransactionBodyBuilder(DocumentWriter documentWriter, WfsElementFactory factory,
			BaseEditBatch<AbstractEditingQuery> update, BaseEditBatch<AbstractEditingQuery> delete,
			BaseEditBatch<AbstractEditingQuery> insert) {
		super(documentWriter, factory, insert, update, delete);
	}
}
