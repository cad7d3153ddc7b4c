/*
 * Appends delete and update entries to a WFS 2.0 Transaction document: writeEntries adds one
 * wfs:Delete for a whole id list, and writeEntryAt adds one wfs:Update per feature index. Each
 * element is built by inherited helpers, cast to its WFS type, wrapped by TransactionXml and
 * appended to the shared writer, so call order sets element order.
 */
package com.tormerel.functions.geoserver.wfs.transaction2;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.request.WfsElementFactory;
import com.tormerel.functions.geoserver.wfs.xml.DocumentWriter;
import com.tormerel.functions.geoserver.wfs.xml.TransactionBuilder;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import javax.xml.namespace.QName;

import net.opengis.wfs.v_2_0_0.DeleteType;
import net.opengis.wfs.v_2_0_0.UpdateType;

class EditOperationHandler extends TransactionBuilder {

	public EditOperationHandler(DocumentWriter documentBuilder, WfsElementFactory factory,
			BaseEditBatch<AbstractEditingQuery> insert, BaseEditBatch<AbstractEditingQuery> update,
			BaseEditBatch<AbstractEditingQuery> delete) {
		super(documentBuilder, factory, insert, update, delete);
	}

	@Override
	public void writeEntries(QName qn) {
		// The cast holds only if createFeatureProperty returns a DeleteType, as
		// TransactionRequestAdapter's does.
		final DeleteType deleteType = (DeleteType) geometryBuilder.createFeatureProperty(qn, editSource.getSource().getFeatureIds());
		documentWriter.appendJaxbElement(TransactionXml.wrapDelete(deleteType));
	}

	@Override
	public void writeEntryAt(String srsName, QName layerName, int currentFeature) {
		// currentFeature must be a valid index into both the id list and the edit values of
		// deleteSource, which are read at the same position.
		final WFSConfigElement element = buildProperty(
				srsName, 
				layerName, 
				deleteSource.getSource().getFeatureIds().get(currentFeature),
				deleteSource.getEditValues().get(currentFeature));
		final UpdateType updateType = (UpdateType) element;
		documentWriter.appendJaxbElement(TransactionXml.wrapUpdate(updateType));
	}
}
