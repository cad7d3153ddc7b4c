/*
 * Implements WfsElementFactory by handing each call to TransactionXml or GmlGeometryBuilder, so
 * the generic request code receives WFS 2.0 JAXB types (Property, DeleteType, UpdateType, GML
 * geometry). The service environment given at construction is used only when encoding geometries.
 */
package com.tormerel.functions.geoserver.wfs.transaction2;

import com.tormerel.core.config.project.Wfs_Service_Environment_List;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.request.WfsElementFactory;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.geoserver.wfs.builder.GmlGeometryBuilder;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import net.opengis.gml.v_3_2_2.AbstractGeometryType;
import net.opengis.wfs.v_2_0_0.DeleteType;
import net.opengis.wfs.v_2_0_0.Property;
import net.opengis.wfs.v_2_0_0.UpdateType;

public class TransactionRequestAdapter implements WfsElementFactory {
	private final Wfs_Service_Environment_List environment;

	public TransactionRequestAdapter(Wfs_Service_Environment_List environment) {
		this.environment = environment;
	}

	@Override public JAXBElement<? extends AbstractGeometryType> createFeatureCollection(
			GeometryProperty gp,
			IPointColl pc, String srsName) {
		// Geometry type and settings come from gp; the point collection is encoded in srsName
		// using the stored environment.
		return GmlGeometryBuilder.geometryElement(gp.getGeometryType(), pc, srsName, gp.getGeometrySettings(), environment);
	}
	
	@Override
	public com.tormerel.functions.geoserver.wfs.config.WFSConfigElement parseElement(GeometryProperty gp, org.w3c.dom.Element el) {
		return createProperty(gp, el);
	}

	@Override
	public com.tormerel.functions.geoserver.wfs.config.WFSConfigElement createFeatureType(String val, QName layerName,
			String srsName, EditSession<?> session, WFSConfigElement spatialProp) {
		// Arguments pass by position: val fills createUpdate's srsName slot, and this method's
		// srsName fills its geometryProperty slot, which buildUpdateType takes as the feature id
		// for the filter.
		return createUpdate(val, layerName, srsName, session, spatialProp);
	}

	@Override
	public com.tormerel.functions.geoserver.wfs.config.WFSConfigElement createFeatureProperty(QName layerName, List<String> fids) {
		return createDelete(layerName, fids);
	}

	public Property createProperty(GeometryProperty gp, org.w3c.dom.Element el) {
		return TransactionXml.createElementProperty(gp, el);
	}

	public DeleteType createDelete(QName layerName, List<String> fids) {
		return TransactionXml.createDeleteType(layerName, fids);
	}

	public UpdateType createUpdate(String srsName, QName layerName, String geometryProperty, EditSession<?> session,
			WFSConfigElement spatialProp) {
		// A null spatialProp passes the cast and yields an update without a geometry property; any
		// value that is not a Property throws ClassCastException.
		return TransactionXml.buildUpdateType(srsName, layerName, geometryProperty, session, (Property) spatialProp);
	}
}
