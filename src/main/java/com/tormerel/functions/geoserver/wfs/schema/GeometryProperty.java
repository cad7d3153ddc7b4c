package com.tormerel.functions.geoserver.wfs.schema;

import com.tormerel.core.util.xml.XmlNodeParser;
import com.tormerel.core.util.xsd.XsdElement;
import com.tormerel.functions.geoserver.gml.GmlGeometryType;
import com.tormerel.functions.geoserver.ows.VendorCapabilityFlags;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

import org.w3c.dom.Node;

public class GeometryProperty extends SchemaProperty {
    /** Geometry or null if not a geometry */
    private final GmlGeometryType geometryType;
    private final Boolean latLong;

    GeometryProperty(final XsdElement geomElement, final VendorCapabilityFlags vendorCapabilities, final ECoordRefSystem coordSystem) {
        super(geomElement);
        this.geometryType = GmlGeometryType.fromXsdType(geomElement);

        // Without vendor capabilities, axis order comes from the coordinate system: YX means
        // latitude first.
        if (vendorCapabilities == null) {
            latLong = coordSystem == ECoordRefSystem.YX;
        } else {
            latLong = vendorCapabilities.supportsLatLon();
        }
    }

    public GmlGeometryType getGeometryType() {
        return this.geometryType;
    }

    /**
     * Whether the property holds a geometry: true when its schema type is a known GML geometry type.
     */
    @Override
    public boolean isGeometry() {
        return this.geometryType != null;
    }

    /**
     * The qualified name of the geometry element of a feature.
     */
    public javax.xml.namespace.QName getElementName() {
        return new javax.xml.namespace.QName(getNamespace(), getPropertyName());
    }

    /** @return Non-null if geometry was passed, null otherwise */
    public IPointColl parseGeometry(final Node geometryAsWfsXml, final ISpatialReference spatialref) {
        if (latLong != null) {
            //passes the axis order to the GML parser
            geometryAsWfsXml.setUserData("syn_isLatLong_context", latLong, null);
        }

        final Object point = geometryType.parseXml(geometryAsWfsXml, spatialref);
        if (point == null) {
            return null;
        }

        // For a mixed collection only the first part is returned and the rest are dropped; an
        // empty collection makes get(0) throw.
        if (point instanceof PartCollMixed) {
            final List<?> parsedPartsColl = ((PartCollMixed) point).getPartsColl();

            //only the first part is used
            return (IPointColl) parsedPartsColl.get(0);
        }
        return (IPointColl) point;
    }

    public ECoordRefSystem getCoordRefSystem() {
        // A null latLong falls back to XY, the same as false.
        return latLong == Boolean.TRUE ? ECoordRefSystem.YX : ECoordRefSystem.XY;
    }

    @Override
    public Object parseValue(final Node wfsNode, final ISpatialReference targetCrs) {
        // Values of a geometry property are always parsed as geometry, with the axis-order hint
        // applied.
        return parseGeometry(wfsNode, targetCrs);
    }

    @Override
    public XmlNodeParser getXmlType() {
        return getGeometryType();
    }

    /**
     * The axis order of the geometry coordinates, as {@link #getCoordRefSystem()}.
     */
    public ECoordRefSystem getGeometrySettings() {
        return getCoordRefSystem();
    }

    /**
     * The qualified name of the geometry property (namespace and property name), as {@link #getElementName()}.
     */
    public javax.xml.namespace.QName getPrimaryPropertyName() {
        return getElementName();
    }

    /**
     * The qualified name of the geometry property, as {@link #getElementName()}.
     */
    public javax.xml.namespace.QName getQualifiedName() {
        return getElementName();
    }
}
