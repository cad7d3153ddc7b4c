/*
 * Abstracts building and reading WFS configuration elements so callers work only with
 * WFSConfigElement and OGCConfigElement types. All methods build elements from values except
 * parseElement, which turns a DOM Element back into a WFSConfigElement for a geometry property.
 */
package com.tormerel.functions.geoserver.wfs.request;

import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public interface WfsElementFactory {

    /**
     * The element comes back wrapped in a JAXBElement. BindingCache unwraps such wrappers to
     * choose a binder from the value's package.
     */
    JAXBElement<? extends OGCConfigElement> createFeatureCollection(GeometryProperty property, IPointColl coordinates, String srsName);

    WFSConfigElement parseElement(GeometryProperty property, Element element);

    WFSConfigElement createFeatureType(String name, QName typeName, String locale, EditSession<?> editSession, WFSConfigElement config);

    WFSConfigElement createFeatureProperty(QName name, List<String> value);
}
