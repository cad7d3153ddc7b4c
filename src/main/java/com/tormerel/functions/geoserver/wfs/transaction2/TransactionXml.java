/*
 * Static helpers that build and read WFS 2.0 transaction JAXB objects. Requests get a wfs:Delete
 * with an id filter, or a wfs:Update holding one Property per editable column plus an optional
 * geometry Property; both are later wrapped into JAXBElements for marshalling. Responses are read
 * through their summary counts and insert results, which WfsTransactionResponseHandler turns into
 * per-feature edit results.
 */
package com.tormerel.functions.geoserver.wfs.transaction2;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.wfs.request.transaction.TransactionRequest;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.geoserver.wfs.builder.FilterFactory;
import com.tormerel.functions.geoserver.wfs.xml.WFSDocumentBuilder;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import net.opengis.wfs.v_2_0_0.CreatedOrModifiedFeatureType;
import net.opengis.wfs.v_2_0_0.DeleteType;
import net.opengis.wfs.v_2_0_0.ObjectFactory;
import net.opengis.wfs.v_2_0_0.Property;
import net.opengis.wfs.v_2_0_0.TransactionResponse;
import net.opengis.wfs.v_2_0_0.UpdateType;
import net.opengis.wfs.v_2_0_0.ValueReference;

public class TransactionXml {
	private TransactionXml() {
		
	}

	public static DeleteType createDeleteType(QName layerName, List<String> fids) {
		final DeleteType result = new DeleteType();
		result.setTypeName(layerName);
		// One filter matches every id in fids, so a single Delete covers the whole list.
		result.setFilter(FilterFactory.filterForIds(fids));
		return result;
	}
	
	/**
	 * A reference to the property of the given (local) name.
	 */
	public static ValueReference createValueReference(String key) {
		final ValueReference ref = new ValueReference();
		ref.setValue(key);
		return ref;
	}

	public static ValueReference createValueReference(QName key) {
		final ValueReference ref = new ValueReference();
		// Only the local part is kept and the namespace URI of key is dropped, so {ns}name gives
		// "name".
		ref.setValue(key.getLocalPart());
		return ref;
	}
	
	public static ValueReference createLocalValueReference(String srsName, String key) {
		// srsName only fills the namespace slot of the QName, and getLocalPart drops it, so the
		// value is always key itself; QName rejects a null key with IllegalArgumentException.
		final QName qn = new QName(srsName, key);
		final ValueReference ref = new ValueReference();
		ref.setValue(qn.getLocalPart());
		return ref;
	}

	public static UpdateType buildUpdateType(String srsName, QName layerName, String featureId, EditSession<?> session, Property geomProp) {
		final UpdateType result = new UpdateType();
		result.setTypeName(layerName);
		result.setFilter(FilterFactory.filterForId(featureId));
		// Column properties come first, in session column order, and the geometry property, when
		// given, comes last.
		result.getProperties().addAll(buildProperties(srsName, session));
		if (geomProp != null) {
			result.getProperties().add(geomProp);
		}
		return result;
	}

	static List<Property> buildProperties(String srsName, EditSession<?> session) {
		final List<Property> result = new ArrayList<>();
		for (EditField<?> edit : session.getColumns()) {
			// Read-only columns are left out entirely rather than sent with their current value.
			if (edit.getDomain().isEditable()) {
				result.add(buildProperty(srsName, session, edit));
			}
		}
		return result;
	}

	protected static Property buildProperty(String srsName, EditSession<?> session, EditField<?> edit) {
		final Property result = new Property();
		result.setValueReference(createLocalValueReference(srsName, edit.getColumnName()));
		// The cast requires each edit field to also be a DataColumn, else ClassCastException.
		final Object value = session.evaluate((DataColumn) edit);
		// A null value leaves the Property with its ValueReference but no value.
		if (value != null) {
			final String formatedValue = WFSDocumentBuilder.formatValue(edit, value);
			result.setValue(formatedValue);
		}
		return result;
	}

	/** Wraps the update into a jaxb element */
	public static JAXBElement<UpdateType> wrapUpdate(UpdateType result) {
		return new ObjectFactory().createUpdate(result);
	}

	public static JAXBElement<DeleteType> wrapDelete(DeleteType result) {
		return new ObjectFactory().createDelete(result);
	}

	static boolean hasInserted(TransactionResponse txResponse) {
		// A null total and a total of zero both count as nothing inserted; the transaction summary
		// must be non-null, which handleResponse checks first. The delete and update checks below
		// follow the same rule.
		return txResponse.getTransactionSummary().getTotalInserted() != null &&
				txResponse.getTransactionSummary().getTotalInserted().intValue() > 0;
	}

	static boolean hasDeleted(TransactionResponse txResponse) {
		return txResponse.getTransactionSummary().getTotalDeleted() != null &&
				txResponse.getTransactionSummary().getTotalDeleted().intValue() > 0;
	}

	static boolean hasUpdated(TransactionResponse txResponse) {
		return txResponse.getTransactionSummary().getTotalUpdated() != null &&
				txResponse.getTransactionSummary().getTotalUpdated().intValue() > 0;
	}

	static List<Type_Edit_Result> getInsertedResults(TransactionResponse txResponse) {
		final List<Type_Edit_Result> result = new ArrayList<>(txResponse.getInsertResults().getFeatures().size());
		for (CreatedOrModifiedFeatureType createInfo : txResponse.getInsertResults().getFeatures()) {
			// Only the first resource id of each created feature is used, so each one needs at
			// least one id; every result is marked successful.
			result.add(TransactionRequest.createResult(createInfo.getResourceIds().get(0).getRid(), true));
		}
		return result;
	}

	public static Property createElementProperty(GeometryProperty gp, org.w3c.dom.Element el) {
		final Property result = new Property();
		result.setValueReference(createValueReference(gp.getPropertyName()));
		// The value is the DOM element itself, for example an encoded GML geometry, not its text.
		result.setValue(el);
		return result;
	}
}
