/*
 * Describes one attribute field of an edit form: its control type, value constraints, default and
 * choice values, hierarchy links, group, checked and unchecked values, upload limits and flags.
 * All state lives in the annotated fields, which JAXB reads and writes directly, so the setters
 * matter only to Java callers. The four list properties have no setters; they are created on first
 * access and filled in place. Elements are written in the propOrder sequence, and once propOrder
 * is given JAXB requires every mapped field to appear in it, so a new field must be added there
 * too.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Edit_Field", propOrder = {"is_Multiline", "expression_Value", "length_Value", "type", "default_Value", "is_Readonly", "values", "hierarchy_Parents", "hierarchy_Siblings", "hierarchy_Childrens", "hierarchy_Level", "syn_Editvalue_Checked", "syn_Editvalue_Unchecked", "id_Group", "syn_Gps_Attribute_Type", "is_Mandatory", "alias", "id_Field", "upload_File_Types", "quota_Kb", "type_Value"})
public class Type_Gui5_Edit_Field extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "is_multiline")
    protected Boolean is_Multiline;

    @XmlElement(name = "expression_value")
    protected String expression_Value;

    @XmlElement(name = "length_value")
    protected Integer length_Value;

    // Typed by the enum Enum_Gui5_Edit_Control_Type rather than a String, so only that enum's
    // constants, or null, can be set.
    @XmlElement(name = "type")
    protected Enum_Gui5_Edit_Control_Type type;

    @XmlElement(name = "default_value")
    protected String default_Value;

    @XmlElement(name = "is_readonly")
    protected Boolean is_Readonly;

    // Holds Type_Gui5_Choice entries, and each entry is written as a repeated values element in
    // list order.
    @XmlElement(name = "values")
    protected List<Type_Gui5_Choice> values;

    // Each of the three hierarchy lists writes one element per string, in list order, and an empty
    // list writes none.
    @XmlElement(name = "hierarchy_parents")
    protected List<String> hierarchy_Parents;

    @XmlElement(name = "hierarchy_siblings")
    protected List<String> hierarchy_Siblings;

    @XmlElement(name = "hierarchy_childrens")
    protected List<String> hierarchy_Childrens;

    // Kept as an Integer, so null means the element is absent rather than level zero.
    @XmlElement(name = "hierarchy_level")
    protected Integer hierarchy_Level;

    @XmlElement(name = "syn_editvalue_checked")
    protected String syn_Editvalue_Checked;

    @XmlElement(name = "syn_editvalue_unchecked")
    protected String syn_Editvalue_Unchecked;

    @XmlElement(name = "id_group")
    protected String id_Group;

    @XmlElement(name = "syn_gps_attribute_type")
    protected String syn_Gps_Attribute_Type;

    @XmlElement(name = "is_mandatory")
    protected Boolean is_Mandatory;

    @XmlElement(name = "alias")
    protected String alias;

    @XmlElement(name = "id_field")
    protected String id_Field;

    @XmlElement(name = "upload_file_types")
    protected String upload_File_Types;

    // Kept as a BigInteger, so any integral quota fits without overflow. A null value leaves
    // quota_kb out.
    @XmlElement(name = "quota_kb")
    protected BigInteger quota_Kb;

    @XmlElement(name = "type_value")
    protected String type_Value;

    public void setIs_Multiline(Boolean value) {
        this.is_Multiline = value;
    }

    public void setExpression_Value(String value) {
        this.expression_Value = value;
    }

    public void setLength_Value(Integer value) {
        this.length_Value = value;
    }

    public void setType(Enum_Gui5_Edit_Control_Type value) {
        this.type = value;
    }

    public void setDefault_Value(String value) {
        this.default_Value = value;
    }

    public void setIs_Readonly(Boolean value) {
        this.is_Readonly = value;
    }

    // Returns the live list and creates it when the field is null. Callers add choices to it, and
    // a later marshal writes whatever the list holds at that time.
    public List<Type_Gui5_Choice> getValues() {
        if (values == null) {
            values = new ArrayList<Type_Gui5_Choice>();
        }
        return this.values;
    }

    // Follows the same lazy pattern as getValues: the first call turns a null field into an empty
    // ArrayList, and every later call returns that same instance.
    public List<String> getHierarchy_Parents() {
        if (hierarchy_Parents == null) {
            hierarchy_Parents = new ArrayList<String>();
        }
        return this.hierarchy_Parents;
    }

    public List<String> getHierarchy_Siblings() {
        if (hierarchy_Siblings == null) {
            hierarchy_Siblings = new ArrayList<String>();
        }
        return this.hierarchy_Siblings;
    }

    public List<String> getHierarchy_Childrens() {
        if (hierarchy_Childrens == null) {
            hierarchy_Childrens = new ArrayList<String>();
        }
        return this.hierarchy_Childrens;
    }

    public void setHierarchy_Level(Integer value) {
        this.hierarchy_Level = value;
    }

    public void setSyn_Editvalue_Checked(String value) {
        this.syn_Editvalue_Checked = value;
    }

    public void setSyn_Editvalue_Unchecked(String value) {
        this.syn_Editvalue_Unchecked = value;
    }

    public void setId_Group(String value) {
        this.id_Group = value;
    }

    public void setSyn_Gps_Attribute_Type(String value) {
        this.syn_Gps_Attribute_Type = value;
    }

    public void setIs_Mandatory(Boolean value) {
        this.is_Mandatory = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setId_Field(String value) {
        this.id_Field = value;
    }

    public void setUpload_File_Types(String value) {
        this.upload_File_Types = value;
    }

    public void setQuota_Kb(BigInteger value) {
        this.quota_Kb = value;
    }

    public void setType_Value(String value) {
        this.type_Value = value;
    }

}
