/*
 * Supplies the WFS 1.1.0 transaction elements by delegating to TransactionUtil and
 * GmlGeometryBuilder. The interface methods map onto concrete element kinds: createFeatureProperty
 * yields a Delete for a list of feature ids, createFeatureType yields an Update for one feature
 * id, and parseElement wraps a DOM element as a Property. The Update path accepts an extra
 * property that is usually produced by parseElement.
 */
package com.tormerel.functions.geoserver.wfs.transaction;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.request.WfsElementFactory;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.geoserver.wfs.jaxb.describefeature.GmlGeometryBuilder;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import net.opengis.wfs.v_1_1_0.Delete;
import net.opengis.wfs.v_1_1_0.Property;
import net.opengis.wfs.v_1_1_0.Update;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.AbstractGeometryType;

import org.w3c.dom.Element;

public class TransactionBuilder implements WfsElementFactory {

	@Override
	public JAXBElement<? extends AbstractGeometryType> createFeatureCollection(GeometryProperty geo, IPointColl points, String primarySource) {
		// The geometry type and coordinate reference system both come from the schema property,
		// and the points are encoded as a GML geometry element.
		return GmlGeometryBuilder.toGeometryElement(geo.getGeometryType(), points, primarySource, geo.getCoordRefSystem());
	}

	public Property buildPropertyFromElement(GeometryProperty geo, Element element) {
		return TransactionUtil.elementProperty(geo, element);
	}

	public Update buildUpdate(String primarySource, QName typeName, String fid, EditSession<?> session, WFSConfigElement config) {
		// The config argument must be a Property or null, otherwise the cast throws
		// ClassCastException; null adds no extra property.
		return TransactionUtil.buildUpdateRequest(primarySource, typeName, fid, session, (Property) config);
	}

	public Delete buildDelete(QName typeName, List<String> values) {
		return TransactionUtil.buildDeleteRequest(typeName, values);
	}

	@Override
	public WFSConfigElement createFeatureProperty(QName typeName, List values) {
		// Every id in the raw list goes into the filter of a single Delete.
		return buildDelete(typeName, values);
	}

	@Override
	public WFSConfigElement createFeatureType(String primarySource, QName typeName, String fid, EditSession session, WFSConfigElement doc) {
		// Returns an Update limited to the one given feature id.
		return buildUpdate(primarySource, typeName, fid, session, doc);
	}

	@Override
	public WFSConfigElement parseElement(GeometryProperty geo, Element element) {
		return buildPropertyFromElement(geo, element);
	}

}
