/*
 * Describes one feature table as returned by the service, as a JAXB-bound bean filled by
 * unmarshalling and read only through getters. Its elements follow the propOrder sequence. The
 * four list getters create an empty list when the element was absent, so they never return null,
 * while scalar getters return null for missing elements. Unlike Type_Response_Feature_Layer, the
 * supports flags and hasAttachments are Boolean here and arrive parsed, but maxRecordCount and
 * supportedQueryFormats remain text.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Relationship;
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
@XmlType(name = "Type_Response_Feature_Table", propOrder = {"id", "name", "type", "displayField", "description", "relationships", "supportsStatistics", "supportsAdvancedQueries", "hasAttachments", "typeIdField", "fields", "types", "maxRecordCount", "supportedQueryFormats", "capabilities"})
public class Type_Response_Feature_Table extends Type_Response_Base implements Serializable {

    // Fixed so that serialized instances stay readable after recompiling; it needs changing only
    // if the set of fields changes incompatibly.
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id")
    protected Integer id;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "displayField")
    protected String displayField;

    @XmlElement(name = "description")
    protected String description;

    @XmlElement(name = "relationships")
    protected List<Type_Relationship> relationships;

    // Boolean wrappers, so an absent element gives null, and unboxing that null throws a
    // NullPointerException.
    @XmlElement(name = "supportsStatistics")
    protected Boolean supportsStatistics;

    @XmlElement(name = "supportsAdvancedQueries")
    protected Boolean supportsAdvancedQueries;

    @XmlElement(name = "hasAttachments")
    protected Boolean hasAttachments;

    @XmlElement(name = "typeIdField")
    protected String typeIdField;

    @XmlElement(name = "fields")
    protected List<Field> fields;

    @XmlElement(name = "types")
    protected List<Type_Type> types;

    // Kept as text, unlike the Integer maxRecordCount of Type_Response_Featureserver.
    @XmlElement(name = "maxRecordCount")
    protected String maxRecordCount;

    @XmlElement(name = "supportedQueryFormats")
    protected String supportedQueryFormats;

    @XmlElement(name = "capabilities")
    protected List<Enum_Capability> capabilities;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDisplayField() {
        return displayField;
    }

    public String getDescription() {
        return description;
    }

    // Creates and stores an empty list when none was unmarshalled and returns the live list, so
    // changes the caller makes alter this bean.
    public List<Type_Relationship> getRelationships() {
        if (relationships == null) {
            relationships = new ArrayList<Type_Relationship>();
        }
        return this.relationships;
    }

    public Boolean isSupportsStatistics() {
        return supportsStatistics;
    }

    public Boolean isSupportsAdvancedQueries() {
        return supportsAdvancedQueries;
    }

    public Boolean isHasAttachments() {
        return hasAttachments;
    }

    public String getTypeIdField() {
        return typeIdField;
    }

    // Same pattern: the result is never null after the call.
    public List<Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<Field>();
        }
        return this.fields;
    }

    public List<Type_Type> getTypes() {
        if (types == null) {
            types = new ArrayList<Type_Type>();
        }
        return this.types;
    }

    public String getMaxRecordCount() {
        return maxRecordCount;
    }

    public String getSupportedQueryFormats() {
        return supportedQueryFormats;
    }

    // Created lazily like the other lists; its entries are Enum_Capability constants.
    public List<Enum_Capability> getCapabilities() {
        if (capabilities == null) {
            capabilities = new ArrayList<Enum_Capability>();
        }
        return this.capabilities;
    }

}
