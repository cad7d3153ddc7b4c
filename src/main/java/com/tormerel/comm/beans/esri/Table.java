/*
 * Describes a table of a map or feature service: its id and name, fields, types and subtypes,
 * relationships, time and query capabilities, and the id/name pairs of the service's tables. JAXB
 * binds the fields directly and writes them in propOrder order, which puts mappings last although
 * it is declared first. Layer extends this class, so any element added here also appears in every
 * Layer. List fields are created lazily by their getters. Description, maxRecordCount and
 * supportedQueryFormats have setters but no getters.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Table", propOrder = {"id", "name", "relationships", "hasAttachments", "timeInfo", "advancedQueryCapabilities", "supportsStatistics", "supportsAdvancedQueries", "fields", "typeIdField", "types", "subtypes", "capabilities", "type", "displayField", "description", "maxRecordCount", "supportedQueryFormats", "mappings"})
public class Table extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // first list: a feature service's "tables" array (id and name of each table) is read into it
    @XmlElement(name = "mappings")
    protected List<Type_Id_Name> mappings;

    // A nullable Integer, so a missing id stays null instead of becoming 0, which would be
    // indistinguishable from an id of 0.
    @XmlElement(name = "id")
    protected Integer id;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "relationships")
    protected List<Type_Relationship> relationships;

    @XmlElement(name = "hasAttachments")
    protected Boolean hasAttachments;

    @XmlElement(name = "timeInfo")
    protected Type_Time_Info timeInfo;

    @XmlElement(name = "advancedQueryCapabilities")
    protected Type_Advanced_Query_Capabilities advancedQueryCapabilities;

    @XmlElement(name = "supportsStatistics")
    protected Boolean supportsStatistics;

    @XmlElement(name = "supportsAdvancedQueries")
    protected Boolean supportsAdvancedQueries;

    @XmlElement(name = "fields")
    protected List<Field> fields;

    @XmlElement(name = "typeIdField")
    protected String typeIdField;

    @XmlElement(name = "types")
    protected List<Type_Type> types;

    @XmlElement(name = "subtypes")
    protected List<Type_Subtype> subtypes;

    // Capabilities are held as a list of enum constants, one per element.
    @XmlElement(name = "capabilities")
    protected List<Enum_Capability> capabilities;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "displayField")
    protected String displayField;

    @XmlElement(name = "description")
    protected String description;

    // Held as text rather than a number, so no numeric parsing or range check happens when it is
    // set or read.
    @XmlElement(name = "maxRecordCount")
    protected String maxRecordCount;

    @XmlElement(name = "supportedQueryFormats")
    protected String supportedQueryFormats;

    public Integer getId() {
        return id;
    }

    public void setId(Integer value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Returns the live list and creates it empty on the first call; there is no setter, so callers
    // fill or clear relationships through this list.
    public List<Type_Relationship> getRelationships() {
        if (relationships == null) {
            relationships = new ArrayList<Type_Relationship>();
        }
        return this.relationships;
    }

    public Boolean isHasAttachments() {
        return hasAttachments;
    }

    public void setHasAttachments(Boolean value) {
        this.hasAttachments = value;
    }

    public Type_Time_Info getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(Type_Time_Info value) {
        this.timeInfo = value;
    }

    public Type_Advanced_Query_Capabilities getAdvancedQueryCapabilities() {
        return advancedQueryCapabilities;
    }

    public void setAdvancedQueryCapabilities(Type_Advanced_Query_Capabilities value) {
        this.advancedQueryCapabilities = value;
    }

    public Boolean isSupportsStatistics() {
        return supportsStatistics;
    }

    public void setSupportsStatistics(Boolean value) {
        this.supportsStatistics = value;
    }

    public Boolean isSupportsAdvancedQueries() {
        return supportsAdvancedQueries;
    }

    public void setSupportsAdvancedQueries(Boolean value) {
        this.supportsAdvancedQueries = value;
    }

    public List<Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<Field>();
        }
        return this.fields;
    }

    // Unlike most lists here, fields can be replaced outright; a null value is turned back into an
    // empty list on the next getFields call.
    public void setFields(List<Field> value) {
        this.fields = value;
    }

    public String getTypeIdField() {
        return typeIdField;
    }

    public void setTypeIdField(String value) {
        this.typeIdField = value;
    }

    // Uses the same lazy pattern: the returned list is the stored one, so adding a Type_Type here
    // adds it to the bean that JAXB will write.
    public List<Type_Type> getTypes() {
        if (types == null) {
            types = new ArrayList<Type_Type>();
        }
        return this.types;
    }

    public List<Type_Subtype> getSubtypes() {
        if (subtypes == null) {
            subtypes = new ArrayList<Type_Subtype>();
        }
        return this.subtypes;
    }

    public List<Enum_Capability> getCapabilities() {
        if (capabilities == null) {
            capabilities = new ArrayList<Enum_Capability>();
        }
        return this.capabilities;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getDisplayField() {
        return displayField;
    }

    public void setDisplayField(String value) {
        this.displayField = value;
    }

    // The value is set from Java and read back only by JAXB, which accesses the field directly.
    public void setDescription(String value) {
        this.description = value;
    }

    public void setMaxRecordCount(String value) {
        this.maxRecordCount = value;
    }

    public void setSupportedQueryFormats(String value) {
        this.supportedQueryFormats = value;
    }

    // Lazily creates the mappings list; each entry is an id/name pair, and entries keep the order
    // in which they were read or added.
    public List<Type_Id_Name> getMappings() {
        if (mappings == null) {
            mappings = new ArrayList<Type_Id_Name>();
        }
        return this.mappings;
    }

}
