/*
 * Writes the update and delete entries of a WFS transaction body. An update entry is written per
 * index, pairing the feature id and the edit values found at that index. Deletes are written as
 * one entry covering all feature ids. Both steps cast the factory result, so they rely on the
 * factory returning Update and Delete elements, as TransactionBuilder does.
 */
package com.tormerel.functions.geoserver.wfs.transaction;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.request.WfsElementFactory;
import com.tormerel.functions.geoserver.wfs.xml.DocumentWriter;
import com.tormerel.functions.geoserver.wfs.xml.TransactionBodyBuilder;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import javax.xml.namespace.QName;

import net.opengis.wfs.v_1_1_0.Delete;
import net.opengis.wfs.v_1_1_0.Update;

class TransactionEditor extends TransactionBodyBuilder {

	public TransactionEditor(DocumentWriter builder, WfsElementFactory factory, BaseEditBatch<AbstractEditingQuery> update, BaseEditBatch<AbstractEditingQuery> delete, BaseEditBatch<AbstractEditingQuery> insert) {
		super(builder, factory, update, delete, insert);
	}

	@Override
	public void writeEntryAt(String primarySource, QName typeName, int index) {
		// The id and the edit values are read at the same index from deleteSource, so both of its
		// lists must stay aligned and have at least index + 1 entries.
		WFSConfigElement doc = buildProperty(primarySource, typeName, deleteSource.getSource().getFeatureIds().get(index), deleteSource.getEditValues().get(index));
		// The cast only holds when the factory builds an Update for this call.
		documentWriter.appendUpdate((Update) doc);
	}

	@Override
	public void writeEntries(QName typeName) {
		// One Delete element carries all feature ids of editSource instead of one element per
		// feature.
		WFSConfigElement doc = geometryBuilder.createFeatureProperty(typeName, editSource.getSource().getFeatureIds());
		documentWriter.appendDelete((Delete) doc);
	}

}
