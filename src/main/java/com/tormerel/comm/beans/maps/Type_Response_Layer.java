/*
 * Describes one layer of a map service as read from the reply, with JAXB filling the fields in
 * propOrder sequence because access is FIELD-based. Most values are read-only; only subLayers,
 * parentLayer and geometryType have setters. Many yes/no flags are kept as their raw String text,
 * and their is-prefixed getters return that text unconverted, while hasAttachments is the only
 * Boolean flag. Each list getter creates and keeps an empty list on first use and hands back the
 * live list.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Advanced_Query_Capabilities;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Subtype;
import com.tormerel.comm.beans.esri.Type_Table_Info;
import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.beans.esri.Type_Type;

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
@XmlType(name = "Type_Response_Layer", propOrder = {"subLayers", "copyrightText", "currentVersion", "defaultVisibility", "description", "displayField", "drawingInfo", "effectiveMaxScale", "effectiveMinScale", "extent", "geometryType", "hasAttachments", "hasM", "hasZ", "htmlPopupType", "id", "isDataVersioned", "maxRecordCount", "maxScale", "minScale", "name", "supportedQueryFormats", "supportsAdvancedQueries", "supportsStatistics", "timeInfo", "timeInterval", "timeIntervalUnits", "advancedQueryCapabilities", "useStandardizedQueries", "capabilities", "ownershipBasedAccessControlForFeatures", "parentLayer", "hasLabels", "hasLiveData", "definitionExpression", "canModifyLayer", "canScaleSymbols", "fields", "type", "typeIdField", "types", "subtypeField", "subtypeFieldName", "subtypes"})
public class Type_Response_Layer extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Child layers as Type_Table_Info entries; this is the only list with a setter, so it can be
    // replaced wholesale.
    @XmlElement(name = "subLayers")
    protected List<Type_Table_Info> subLayers;

    @XmlElement(name = "copyrightText")
    protected String copyrightText;

    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    // Kept as text, like most flags in this class; isDefaultVisibility returns it without turning
    // it into a Boolean.
    @XmlElement(name = "defaultVisibility")
    protected String defaultVisibility;

    @XmlElement(name = "description")
    protected String description;

    @XmlElement(name = "displayField")
    protected String displayField;

    @XmlElement(name = "drawingInfo")
    protected Type_Drawing_Info drawingInfo;

    // The effective scales are kept as text, unlike maxScale and minScale, which are Doubles; the
    // getters return them unparsed.
    @XmlElement(name = "effectiveMaxScale")
    protected String effectiveMaxScale;

    @XmlElement(name = "effectiveMinScale")
    protected String effectiveMinScale;

    @XmlElement(name = "extent")
    protected Type_Envelope extent;

    // Holds the enum constant; setGeometryType converts incoming text before assigning it.
    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "hasAttachments")
    protected Boolean hasAttachments;

    // hasM and hasZ are text, not Boolean, so callers compare the string themselves.
    @XmlElement(name = "hasM")
    protected String hasM;

    @XmlElement(name = "hasZ")
    protected String hasZ;

    @XmlElement(name = "htmlPopupType")
    protected String htmlPopupType;

    // Boxed, so null means no id element was read, which is different from id 0.
    @XmlElement(name = "id")
    protected Integer id;

    @XmlElement(name = "isDataVersioned")
    protected String isDataVersioned;

    // Text here, while Type_Response_Mapserver keeps maxRecordCount as an Integer; parse it before
    // comparing counts.
    @XmlElement(name = "maxRecordCount")
    protected String maxRecordCount;

    // Boxed Double; null when the reply omitted the element.
    @XmlElement(name = "maxScale")
    protected Double maxScale;

    @XmlElement(name = "minScale")
    protected Double minScale;

    @XmlElement(name = "name")
    protected String name;

    // One raw string that this class does not split, unlike the list-returning getter of
    // Type_Response_Mapserver.
    @XmlElement(name = "supportedQueryFormats")
    protected String supportedQueryFormats;

    @XmlElement(name = "supportsAdvancedQueries")
    protected String supportsAdvancedQueries;

    @XmlElement(name = "supportsStatistics")
    protected String supportsStatistics;

    @XmlElement(name = "timeInfo")
    protected Type_Time_Info timeInfo;

    @XmlElement(name = "timeInterval")
    protected String timeInterval;

    @XmlElement(name = "timeIntervalUnits")
    protected String timeIntervalUnits;

    @XmlElement(name = "advancedQueryCapabilities")
    protected Type_Advanced_Query_Capabilities advancedQueryCapabilities;

    @XmlElement(name = "useStandardizedQueries")
    protected String useStandardizedQueries;

    // Each element's text is mapped to an Enum_Capability constant when JAXB reads the list.
    @XmlElement(name = "capabilities")
    protected List<Enum_Capability> capabilities;

    @XmlElement(name = "ownershipBasedAccessControlForFeatures")
    protected String ownershipBasedAccessControlForFeatures;

    @XmlElement(name = "parentLayer")
    protected Type_Table_Info parentLayer;

    @XmlElement(name = "hasLabels")
    protected String hasLabels;

    @XmlElement(name = "hasLiveData")
    protected String hasLiveData;

    @XmlElement(name = "definitionExpression")
    protected String definitionExpression;

    @XmlElement(name = "canModifyLayer")
    protected String canModifyLayer;

    @XmlElement(name = "canScaleSymbols")
    protected String canScaleSymbols;

    // This Field is the esri-package type imported above, not the network-analysis Field.
    @XmlElement(name = "fields")
    protected List<Field> fields;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "typeIdField")
    protected String typeIdField;

    @XmlElement(name = "types")
    protected List<Type_Type> types;

    @XmlElement(name = "subtypeField")
    protected String subtypeField;

    @XmlElement(name = "subtypeFieldName")
    protected String subtypeFieldName;

    @XmlElement(name = "subtypes")
    protected List<Type_Subtype> subtypes;

    // Creates and stores an empty list when none was read, then returns the live list. Example:
    // after setSubLayers(null), getSubLayers().add(x) leaves a one-element list in the field.
    public List<Type_Table_Info> getSubLayers() {
        if (subLayers == null) {
            subLayers = new ArrayList<Type_Table_Info>();
        }
        return this.subLayers;
    }

    // Stores the given reference as is, so later changes to that list are seen by this bean; null
    // is allowed and is replaced by an empty list on the next get.
    public void setSubLayers(List<Type_Table_Info> value) {
        this.subLayers = value;
    }

    public String getCopyrightText() {
        return copyrightText;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    // Returns the stored text rather than a Boolean; null means the element was absent.
    public String isDefaultVisibility() {
        return defaultVisibility;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayField() {
        return displayField;
    }

    public Type_Drawing_Info getDrawingInfo() {
        return drawingInfo;
    }

    public String getEffectiveMaxScale() {
        return effectiveMaxScale;
    }

    public String getEffectiveMinScale() {
        return effectiveMinScale;
    }

    public Type_Envelope getExtent() {
        return extent;
    }

    public Enum_Geometry_Type getGeometryType() {
        return geometryType;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // Non-null text goes through Enum_Geometry_Type.fromValue, so the field holds a constant
        // or null, never the text itself.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    // The one flag here typed as Boolean; it is null when absent, so unboxing needs a check.
    public Boolean isHasAttachments() {
        return hasAttachments;
    }

    // Like the other is-prefixed String getters in this class, returns the stored text without
    // conversion.
    public String isHasM() {
        return hasM;
    }

    public String isHasZ() {
        return hasZ;
    }

    public String getHtmlPopupType() {
        return htmlPopupType;
    }

    public Integer getId() {
        return id;
    }

    public String isIsDataVersioned() {
        return isDataVersioned;
    }

    public String getMaxRecordCount() {
        return maxRecordCount;
    }

    // Null when the reply omitted maxScale.
    public Double getMaxScale() {
        return maxScale;
    }

    public Double getMinScale() {
        return minScale;
    }

    public String getName() {
        return name;
    }

    public String getSupportedQueryFormats() {
        return supportedQueryFormats;
    }

    public String isSupportsAdvancedQueries() {
        return supportsAdvancedQueries;
    }

    public String isSupportsStatistics() {
        return supportsStatistics;
    }

    public Type_Time_Info getTimeInfo() {
        return timeInfo;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public String getTimeIntervalUnits() {
        return timeIntervalUnits;
    }

    public Type_Advanced_Query_Capabilities getAdvancedQueryCapabilities() {
        return advancedQueryCapabilities;
    }

    public String isUseStandardizedQueries() {
        return useStandardizedQueries;
    }

    // Never null: a missing capability list becomes a stored empty list, and the returned list is
    // the field itself.
    public List<Enum_Capability> getCapabilities() {
        if (capabilities == null) {
            capabilities = new ArrayList<Enum_Capability>();
        }
        return this.capabilities;
    }

    public String getOwnershipBasedAccessControlForFeatures() {
        return ownershipBasedAccessControlForFeatures;
    }

    public Type_Table_Info getParentLayer() {
        return parentLayer;
    }

    // Replaces the parent reference; a null argument is stored as given, and getParentLayer then
    // returns null.
    public void setParentLayer(Type_Table_Info value) {
        this.parentLayer = value;
    }

    public String isHasLabels() {
        return hasLabels;
    }

    public String isHasLiveData() {
        return hasLiveData;
    }

    public String getDefinitionExpression() {
        return definitionExpression;
    }

    public String isCanModifyLayer() {
        return canModifyLayer;
    }

    public String isCanScaleSymbols() {
        return canScaleSymbols;
    }

    // Returns the live list of Field entries, creating an empty one on first use.
    public List<Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<Field>();
        }
        return this.fields;
    }

    public String getType() {
        return type;
    }

    public String getTypeIdField() {
        return typeIdField;
    }

    // Same lazy pattern: when the reply had no types element, an empty list is created and kept.
    public List<Type_Type> getTypes() {
        if (types == null) {
            types = new ArrayList<Type_Type>();
        }
        return this.types;
    }

    public String getSubtypeField() {
        return subtypeField;
    }

    public String getSubtypeFieldName() {
        return subtypeFieldName;
    }

    // Same lazy pattern for subtypes; the list is returned by reference, not copied.
    public List<Type_Subtype> getSubtypes() {
        if (subtypes == null) {
            subtypes = new ArrayList<Type_Subtype>();
        }
        return this.subtypes;
    }

}
