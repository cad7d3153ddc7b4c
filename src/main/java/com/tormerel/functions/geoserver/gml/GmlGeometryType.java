package com.tormerel.functions.geoserver.gml;

import com.tormerel.core.util.xsd.XsdElement;
import com.tormerel.geom.ISpatialReference;
import org.w3c.dom.Node;

/**
 * GmlGeometryType.
 */
public interface GmlGeometryType {

    Object parseXml(Node node, ISpatialReference iSpatialReference);
}
