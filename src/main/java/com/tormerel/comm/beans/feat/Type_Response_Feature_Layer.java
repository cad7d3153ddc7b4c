/*
 * Describes one feature layer as returned by the service, as a JAXB-bound bean that is filled by
 * unmarshalling and then read through its getters. Its elements follow the propOrder sequence.
 * Each list getter creates an empty list when the element was absent, so those getters never
 * return null, while scalar getters can. Many yes/no and numeric values are held as String and
 * returned unparsed, even through getters with the is prefix; hasAttachments is the only Boolean.
 * The geometry type is the one value with a setter, and that setter takes its XML text.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Feature_Template;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Relationship;
import com.tormerel.comm.beans.esri.Type_Subtype;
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
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Feature_Layer", propOrder = {"currentVersion", "id", "name", "displayField", "description", "copyrightText", "defaultVisibility", "editFieldsInfo", "ownershipBasedAccessControlForFeatures", "syncCanReturnChanges", "relationships", "isDataVersioned", "supportsRollbackOnFailureParameter", "supportsStatistics", "supportsAdvancedQueries", "geometryType", "minScale", "maxScale", "effectiveMinScale", "effectiveMaxScale", "extent", "drawingInfo", "hasZ", "hasM", "enableZDefaults", "ZDefault", "allowGeometryUpdates", "timeInfo", "hasAttachments", "htmlPopupType", "objectIdField", "globalIdField", "fields", "templates", "maxRecordCount", "supportedQueryFormats", "hasStaticData", "capabilities", "indexes", "type", "typeIdField", "types", "subtypeField", "subtypes"})
public class Type_Response_Feature_Layer extends Type_Response_Base implements Serializable {

    // Fixed so that serialized instances stay readable after recompiling; it needs changing only
    // if the set of fields changes incompatibly.
    private static final long serialVersionUID = 1L;

    // Held as text, so any comparison of versions needs the caller to parse it first.
    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    @XmlElement(name = "id")
    protected Integer id;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "displayField")
    protected String displayField;

    @XmlElement(name = "description")
    protected String description;

    @XmlElement(name = "copyrightText")
    protected String copyrightText;

    // Kept as text, so isDefaultVisibility hands back the raw element content and callers must
    // parse it themselves, for example with Boolean.parseBoolean.
    @XmlElement(name = "defaultVisibility")
    protected String defaultVisibility;

    @XmlElement(name = "editFieldsInfo")
    protected String editFieldsInfo;

    @XmlElement(name = "ownershipBasedAccessControlForFeatures")
    protected String ownershipBasedAccessControlForFeatures;

    @XmlElement(name = "syncCanReturnChanges")
    protected String syncCanReturnChanges;

    // Left null by unmarshalling when no relationships element appears; getRelationships replaces
    // that null with an empty list.
    @XmlElement(name = "relationships")
    protected List<Type_Relationship> relationships;

    @XmlElement(name = "isDataVersioned")
    protected String isDataVersioned;

    @XmlElement(name = "supportsRollbackOnFailureParameter")
    protected String supportsRollbackOnFailureParameter;

    @XmlElement(name = "supportsStatistics")
    protected String supportsStatistics;

    @XmlElement(name = "supportsAdvancedQueries")
    protected String supportsAdvancedQueries;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    // minScale and maxScale are Double, while effectiveMinScale and effectiveMaxScale below are
    // String, so comparing a scale with its effective counterpart needs a parse first.
    @XmlElement(name = "minScale")
    protected Double minScale;

    @XmlElement(name = "maxScale")
    protected Double maxScale;

    @XmlElement(name = "effectiveMinScale")
    protected String effectiveMinScale;

    @XmlElement(name = "effectiveMaxScale")
    protected String effectiveMaxScale;

    @XmlElement(name = "extent")
    protected Type_Envelope extent;

    @XmlElement(name = "drawingInfo")
    protected Type_Drawing_Info drawingInfo;

    @XmlElement(name = "hasZ")
    protected String hasZ;

    @XmlElement(name = "hasM")
    protected String hasM;

    @XmlElement(name = "enableZDefaults")
    protected String enableZDefaults;

    // The field name starts with a capital letter and matches the element name and the propOrder
    // entry exactly; renaming one without the others breaks the JAXB binding.
    @XmlElement(name = "ZDefault")
    protected String ZDefault;

    @XmlElement(name = "allowGeometryUpdates")
    protected String allowGeometryUpdates;

    @XmlElement(name = "timeInfo")
    protected Type_Time_Info timeInfo;

    // The only yes/no value typed Boolean here; it is null when the element is absent.
    @XmlElement(name = "hasAttachments")
    protected Boolean hasAttachments;

    // Kept as text rather than an enum, so its value is not checked when unmarshalling.
    @XmlElement(name = "htmlPopupType")
    protected String htmlPopupType;

    @XmlElement(name = "objectIdField")
    protected String objectIdField;

    @XmlElement(name = "globalIdField")
    protected String globalIdField;

    @XmlElement(name = "fields")
    protected List<Field> fields;

    @XmlElement(name = "templates")
    protected List<Feature_Template> templates;

    // Text rather than a number, so getMaxRecordCount returns the raw digits, unlike the Integer
    // field of the same name in Type_Response_Featureserver.
    @XmlElement(name = "maxRecordCount")
    protected String maxRecordCount;

    @XmlElement(name = "supportedQueryFormats")
    protected String supportedQueryFormats;

    @XmlElement(name = "hasStaticData")
    protected String hasStaticData;

    @XmlElement(name = "capabilities")
    protected List<Enum_Capability> capabilities;

    @XmlElement(name = "indexes")
    protected List<String> indexes;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "typeIdField")
    protected String typeIdField;

    @XmlElement(name = "types")
    protected List<Type_Type> types;

    @XmlElement(name = "subtypeField")
    protected String subtypeField;

    @XmlElement(name = "subtypes")
    protected List<Type_Subtype> subtypes;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayField() {
        return displayField;
    }

    public String getDescription() {
        return description;
    }

    public String getCopyrightText() {
        return copyrightText;
    }

    // Returns the text as stored; a null result means the element was absent, not that the value
    // is false.
    public String isDefaultVisibility() {
        return defaultVisibility;
    }

    public String getEditFieldsInfo() {
        return editFieldsInfo;
    }

    public String getOwnershipBasedAccessControlForFeatures() {
        return ownershipBasedAccessControlForFeatures;
    }

    public String isSyncCanReturnChanges() {
        return syncCanReturnChanges;
    }

    // Creates and stores an empty list when none was unmarshalled, then returns the live list, so
    // changes the caller makes alter this bean.
    public List<Type_Relationship> getRelationships() {
        if (relationships == null) {
            relationships = new ArrayList<Type_Relationship>();
        }
        return this.relationships;
    }

    public String isIsDataVersioned() {
        return isDataVersioned;
    }

    public String isSupportsRollbackOnFailureParameter() {
        return supportsRollbackOnFailureParameter;
    }

    public String isSupportsStatistics() {
        return supportsStatistics;
    }

    public String isSupportsAdvancedQueries() {
        return supportsAdvancedQueries;
    }

    // This getter and the String setter share one field; the setter lets code set the type from
    // its XML text.
    public Enum_Geometry_Type getGeometryType() {
        return geometryType;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // Null clears the type; any other text is resolved by Enum_Geometry_Type.fromValue.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    public Double getMinScale() {
        return minScale;
    }

    public Double getMaxScale() {
        return maxScale;
    }

    public String getEffectiveMinScale() {
        return effectiveMinScale;
    }

    public String getEffectiveMaxScale() {
        return effectiveMaxScale;
    }

    public Type_Envelope getExtent() {
        return extent;
    }

    public Type_Drawing_Info getDrawingInfo() {
        return drawingInfo;
    }

    public String isHasZ() {
        return hasZ;
    }

    public String isHasM() {
        return hasM;
    }

    public String isEnableZDefaults() {
        return enableZDefaults;
    }

    public String getZDefault() {
        return ZDefault;
    }

    public String isAllowGeometryUpdates() {
        return allowGeometryUpdates;
    }

    public Type_Time_Info getTimeInfo() {
        return timeInfo;
    }

    // Returns the Boolean wrapper, so unboxing it to boolean throws a NullPointerException when
    // the element was absent.
    public Boolean isHasAttachments() {
        return hasAttachments;
    }

    public String getHtmlPopupType() {
        return htmlPopupType;
    }

    public String getObjectIdField() {
        return objectIdField;
    }

    public String getGlobalIdField() {
        return globalIdField;
    }

    // Same lazy pattern as getRelationships: an absent element yields an empty list, never null.
    public List<Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<Field>();
        }
        return this.fields;
    }

    public List<Feature_Template> getTemplates() {
        if (templates == null) {
            templates = new ArrayList<Feature_Template>();
        }
        return this.templates;
    }

    public String getMaxRecordCount() {
        return maxRecordCount;
    }

    public String getSupportedQueryFormats() {
        return supportedQueryFormats;
    }

    public String isHasStaticData() {
        return hasStaticData;
    }

    // Created lazily like the other lists; its entries are enum constants rather than the text of
    // the element.
    public List<Enum_Capability> getCapabilities() {
        if (capabilities == null) {
            capabilities = new ArrayList<Enum_Capability>();
        }
        return this.capabilities;
    }

    public List<String> getIndexes() {
        if (indexes == null) {
            indexes = new ArrayList<String>();
        }
        return this.indexes;
    }

    public String getType() {
        return type;
    }

    public String getTypeIdField() {
        return typeIdField;
    }

    public List<Type_Type> getTypes() {
        if (types == null) {
            types = new ArrayList<Type_Type>();
        }
        return this.types;
    }

    public String getSubtypeField() {
        return subtypeField;
    }

    // The last list getter follows the same pattern, while subtypeField stays a plain String that
    // may be null.
    public List<Type_Subtype> getSubtypes() {
        if (subtypes == null) {
            subtypes = new ArrayList<Type_Subtype>();
        }
        return this.subtypes;
    }

}
