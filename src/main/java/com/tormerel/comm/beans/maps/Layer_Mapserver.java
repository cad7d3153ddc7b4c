/*
 * Describes a map-service layer on top of the Layer base class, adding a definition expression, a
 * source spatial reference, sub-layer and parent-layer entries and a set of text-valued
 * attributes. Only four properties have getters, and most others are set-only, so from Java they
 * can be written but are read back only through marshalling. JAXB writes any elements mapped by
 * Layer first and then these in propOrder sequence, and the names in propOrder must match the
 * declared fields or the binding is rejected.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.esri.Type_Table_Info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Layer_Mapserver", propOrder = {"definitionExpression", "sourceSpatialReference", "subLayers", "parentLayer", "copyrightText", "currentVersion", "effectiveMaxScale", "effectiveMinScale", "htmlPopupType", "isDataVersioned", "timeInterval", "timeIntervalUnits", "useStandardizedQueries", "ownershipBasedAccessControlForFeatures", "hasLabels", "hasLiveData", "canModifyLayer", "canScaleSymbols", "subtypeFieldName"})
public class Layer_Mapserver extends Layer implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "definitionExpression")
    protected String definitionExpression;

    @XmlElement(name = "sourceSpatialReference")
    protected Type_Spatial_Reference sourceSpatialReference;

    // Each repeated subLayers element becomes one Type_Table_Info entry, kept in document order.
    @XmlElement(name = "subLayers")
    protected List<Type_Table_Info> subLayers;

    @XmlElement(name = "parentLayer")
    protected Type_Table_Info parentLayer;

    @XmlElement(name = "copyrightText")
    protected String copyrightText;

    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    // Scale values are held as strings, so a value like 1000.5 stays the text "1000.5" and is
    // never parsed here.
    @XmlElement(name = "effectiveMaxScale")
    protected String effectiveMaxScale;

    @XmlElement(name = "effectiveMinScale")
    protected String effectiveMinScale;

    @XmlElement(name = "htmlPopupType")
    protected String htmlPopupType;

    // Flags such as isDataVersioned, hasLabels and canModifyLayer are strings, not booleans, so
    // any text, including "true", "false" or an empty string, is stored and sent unchanged.
    @XmlElement(name = "isDataVersioned")
    protected String isDataVersioned;

    @XmlElement(name = "timeInterval")
    protected String timeInterval;

    @XmlElement(name = "timeIntervalUnits")
    protected String timeIntervalUnits;

    @XmlElement(name = "useStandardizedQueries")
    protected String useStandardizedQueries;

    @XmlElement(name = "ownershipBasedAccessControlForFeatures")
    protected String ownershipBasedAccessControlForFeatures;

    @XmlElement(name = "hasLabels")
    protected String hasLabels;

    @XmlElement(name = "hasLiveData")
    protected String hasLiveData;

    @XmlElement(name = "canModifyLayer")
    protected String canModifyLayer;

    @XmlElement(name = "canScaleSymbols")
    protected String canScaleSymbols;

    @XmlElement(name = "subtypeFieldName")
    protected String subtypeFieldName;

    public String getDefinitionExpression() {
        return definitionExpression;
    }

    // The expression text is kept as given; nothing here checks its syntax.
    public void setDefinitionExpression(String value) {
        this.definitionExpression = value;
    }

    // No setter exists, so this is filled only when unmarshalling XML that contains
    // sourceSpatialReference.
    public Type_Spatial_Reference getSourceSpatialReference() {
        return sourceSpatialReference;
    }

    public List<Type_Table_Info> getSubLayers() {
        // A null field, whether never set or cleared through setSubLayers(null), is replaced by a
        // new empty list here, so getSubLayers never returns null.
        if (subLayers == null) {
            subLayers = new ArrayList<Type_Table_Info>();
        }
        return this.subLayers;
    }

    public void setSubLayers(List<Type_Table_Info> value) {
        // Stores the caller's list itself, so later changes to that list show up in this layer and
        // in the marshalled XML.
        this.subLayers = value;
    }

    public Type_Table_Info getParentLayer() {
        return parentLayer;
    }

    // Replaces the single parent entry; null leaves the parentLayer element out of the output.
    public void setParentLayer(Type_Table_Info value) {
        this.parentLayer = value;
    }

    public void setCopyrightText(String value) {
        this.copyrightText = value;
    }

    public void setCurrentVersion(String value) {
        this.currentVersion = value;
    }

    public void setEffectiveMaxScale(String value) {
        this.effectiveMaxScale = value;
    }

    public void setEffectiveMinScale(String value) {
        this.effectiveMinScale = value;
    }

    public void setHtmlPopupType(String value) {
        this.htmlPopupType = value;
    }

    public void setIsDataVersioned(String value) {
        this.isDataVersioned = value;
    }

    public void setTimeInterval(String value) {
        this.timeInterval = value;
    }

    public void setTimeIntervalUnits(String value) {
        this.timeIntervalUnits = value;
    }

    public void setUseStandardizedQueries(String value) {
        this.useStandardizedQueries = value;
    }

    public void setOwnershipBasedAccessControlForFeatures(String value) {
        this.ownershipBasedAccessControlForFeatures = value;
    }

    public void setHasLabels(String value) {
        this.hasLabels = value;
    }

    public void setHasLiveData(String value) {
        this.hasLiveData = value;
    }

    public void setCanModifyLayer(String value) {
        this.canModifyLayer = value;
    }

    public void setCanScaleSymbols(String value) {
        this.canScaleSymbols = value;
    }

    public void setSubtypeFieldName(String value) {
        this.subtypeFieldName = value;
    }

}
