/*
 * Static helpers that build the Delete and Update elements of a WFS 1.1.0 transaction from feature
 * ids and edit sessions. They also read totals and inserted ids back from a TransactionResponse.
 * Update properties come from the session's available columns, and an optional extra property is
 * appended last. The has* checks guard the response reading done by TransactionHandler.
 */
package com.tormerel.functions.geoserver.wfs.transaction;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.wfs.request.transaction.TransactionRequest;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.geoserver.wfs.v110.edit.FeatureIdFilter;
import com.tormerel.functions.geoserver.wfs.xml.WFSDocumentBuilder;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.fields.FieldDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import net.opengis.wfs.v_1_1_0.Delete;
import net.opengis.wfs.v_1_1_0.InsertedFeatureType;
import net.opengis.wfs.v_1_1_0.Property;
import net.opengis.wfs.v_1_1_0.TransactionResponse;
import net.opengis.wfs.v_1_1_0.Update;
import net.opengis.wfs.v_1_1_0.ogc_simple.FeatureIdType;

import org.w3c.dom.Element;

public class TransactionUtil {

	private TransactionUtil() {
		// Prevent instantiation of this utility class.
	}
	
	/**
	 * One Delete removes all the given fids through a single feature-id filter on the type.
	 */
	public static Delete buildDeleteRequest(QName typeName, List<String> fids) {
		Delete delete = new Delete();
		delete.setTypeName(typeName);
		delete.setFilter(FeatureIdFilter.createFilter(fids));
		return delete;
	}

	/**
	 * The column name is qualified with primarySource as its namespace URI. A null session value
	 * leaves the property without a value; any other value is formatted for the column.
	 */
	protected static Property fieldProperty(String primarySource, FieldDefinition<?> col, EditSession<?> session) {
		Property property = new Property();
		property.setName(new QName(primarySource, col.getName()));
		Object value = session.evaluate((DataColumn) col);
		if (value != null) {
			property.setValue(WFSDocumentBuilder.formatValue(col, value));
		}
		return property;
	}

	/**
	 * The property's value is the DOM element itself, named by the geometry's qualified name.
	 */
	public static Property elementProperty(GeometryProperty geo, Element element) {
		Property property = new Property();
		property.setName(geo.getQualifiedName());
		property.setValue(element);
		return property;
	}

	/**
	 * Only columns whose domain is available are included, in the session's column order.
	 */
	static List<Property> propertiesOf(String primarySource, EditSession<?> session) {
		List<Property> properties = new ArrayList<Property>();
		for (FieldDefinition<?> col : session.getColumns()) {
			if (col.getDomain().isAvailable()) {
				properties.add(fieldProperty(primarySource, col, session));
			}
		}
		return properties;
	}

	/**
	 * The caller must ensure insert results exist, as processResponse does. Only the first feature
	 * id of each inserted feature is used, each is marked successful, and the order follows the
	 * response.
	 */
	protected static List<Type_Edit_Result> insertedFeatureIds(TransactionResponse response) {
		List<Type_Edit_Result> result = new ArrayList<>(response.getInsertResults().getFeatures().size());
		for (InsertedFeatureType feature : (List<InsertedFeatureType>) (List) response.getInsertResults().getFeatures()) {
			result.add(TransactionRequest.createResult(feature.getFeatureIds().get(0).getFid(), true));
		}
		return result;
	}

	/**
	 * The filter targets exactly one fid. The session's field properties come first; the extra
	 * property, when not null, goes last.
	 */
	public static Update buildUpdateRequest(String primarySource, QName typeName, String fid, EditSession<?> session, Property property) {
		Update update = new Update();
		update.setTypeName(typeName);
		update.setFilter(FeatureIdFilter.createFilter(Collections.singletonList(fid)));
		update.getProperties().addAll(propertiesOf(primarySource, session));
		if (property != null) {
			update.getProperties().add(property);
		}
		return update;
	}

	/**
	 * A missing total and a zero total both read as no updates. The same rule holds for deletes
	 * and inserts below.
	 */
	static boolean hasUpdates(TransactionResponse response) {
		return response.getTransactionSummary().getTotalUpdated() != null && response.getTransactionSummary().getTotalUpdated().intValue() > 0;
	}

	static boolean hasDeletes(TransactionResponse response) {
		return response.getTransactionSummary().getTotalDeleted() != null && response.getTransactionSummary().getTotalDeleted().intValue() > 0;
	}

	static boolean hasInserts(TransactionResponse response) {
		return response.getTransactionSummary().getTotalInserted() != null && response.getTransactionSummary().getTotalInserted().intValue() > 0;
	}
}
