/*
 * Carries one field's settings as a JAXB-bound bean: identity and type strings, flags, defaults,
 * an operator and nested advanced properties, plus two repeated members. Field access means JAXB
 * reads and writes the protected fields directly, so marshalling works even though the scalar
 * members have only setters. The two list members are reached only through lazy getters that
 * callers fill in place. Elements are written in propOrder sequence, and propOrder must name the
 * Java fields, such as "id_Field", not the lowercase XML names; a mismatch makes JAXB context
 * creation fail.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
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
@XmlType(name = "Type_Gui5_Field", propOrder = {"id_Field", "is_Mandatory", "type_Configured", "type", "expression_Value", "alias", "dependent_Fields", "hierarchy_Level", "concatenator", "is_Negate_Concatenator", "operator", "default_Value", "default_Value_2", "values", "length_Value", "lbadvanced_Props", "type_Value"})
public class Type_Gui5_Field extends AGui5Bean implements Serializable {

    // Kept fixed so that Java-serialized instances stay readable across recompiles. Changing it
    // makes earlier serialized forms fail to deserialize.
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id_field")
    protected String id_Field;

    // Boxed rather than boolean, so an unset flag stays null. JAXB's default for non-nillable
    // elements then leaves it out of the XML instead of writing false.
    @XmlElement(name = "is_mandatory")
    protected Boolean is_Mandatory;

    @XmlElement(name = "type_configured")
    protected String type_Configured;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "expression_value")
    protected String expression_Value;

    @XmlElement(name = "alias")
    protected String alias;

    // Repeated element with no wrapper: each string becomes its own dependent_fields element, in
    // list order.
    @XmlElement(name = "dependent_fields")
    protected List<String> dependent_Fields;

    // A null Integer means unset and is omitted from the output rather than written as 0;
    // length_Value behaves the same way.
    @XmlElement(name = "hierarchy_level")
    protected Integer hierarchy_Level;

    @XmlElement(name = "concatenator")
    protected String concatenator;

    @XmlElement(name = "is_negate_concatenator")
    protected Boolean is_Negate_Concatenator;

    @XmlElement(name = "operator")
    protected Type_Gui5_Storedquery_Operator operator;

    @XmlElement(name = "default_value")
    protected String default_Value;

    @XmlElement(name = "default_value_2")
    protected String default_Value_2;

    @XmlElement(name = "values")
    protected List<Type_Gui5_Choice> values;

    @XmlElement(name = "length_value")
    protected Integer length_Value;

    // Nested bean marshalled as a child element with its own structure. Null leaves the
    // lbadvanced_props element out.
    @XmlElement(name = "lbadvanced_props")
    protected Type_Gui5_Storedquery_Lbadvanced_Props lbadvanced_Props;

    @XmlElement(name = "type_value")
    protected String type_Value;

    public void setId_Field(String value) {
        this.id_Field = value;
    }

    public void setIs_Mandatory(Boolean value) {
        this.is_Mandatory = value;
    }

    public void setType_Configured(String value) {
        this.type_Configured = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setExpression_Value(String value) {
        this.expression_Value = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    // Returns the live list, creating it empty on the first call. There is no setter, so adding to
    // this list is how callers supply dependent field ids.
    public List<String> getDependent_Fields() {
        if (dependent_Fields == null) {
            dependent_Fields = new ArrayList<String>();
        }
        return this.dependent_Fields;
    }

    public void setHierarchy_Level(Integer value) {
        this.hierarchy_Level = value;
    }

    public void setConcatenator(String value) {
        this.concatenator = value;
    }

    public void setIs_Negate_Concatenator(Boolean value) {
        this.is_Negate_Concatenator = value;
    }

    public void setOperator(Type_Gui5_Storedquery_Operator value) {
        this.operator = value;
    }

    public void setDefault_Value(String value) {
        this.default_Value = value;
    }

    public void setDefault_Value_2(String value) {
        this.default_Value_2 = value;
    }

    // Same lazy pattern as getDependent_Fields: the returned list is the field itself, so entries
    // added here are marshalled as repeated values elements.
    public List<Type_Gui5_Choice> getValues() {
        if (values == null) {
            values = new ArrayList<Type_Gui5_Choice>();
        }
        return this.values;
    }

    public void setLength_Value(Integer value) {
        this.length_Value = value;
    }

    public void setLbadvanced_Props(Type_Gui5_Storedquery_Lbadvanced_Props value) {
        this.lbadvanced_Props = value;
    }

    public void setType_Value(String value) {
        this.type_Value = value;
    }

}
