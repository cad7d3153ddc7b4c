/*
 * Describes one input control as a JAXB-bound bean: enum-typed geometry and control kinds, flags,
 * text settings, repeated multi-choice values and a geometry count. Fields are bound directly, so
 * setters alone suffice for marshalling; geometry type is the only scalar with a getter, and the
 * choice list is reached through a lazy getter. Element order follows propOrder, which starts with
 * geometry_type rather than the identifier.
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
@XmlType(name = "Type_Gui5_Input_Field", propOrder = {"geometry_Type", "is_Mandatory", "id_Field", "description", "type", "is_Hidden", "values", "default_Value", "is_Unit_Dependent", "expression_Value", "type_Value", "geometry_Maxcount", "alias"})
public class Type_Gui5_Input_Field extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometry_type")
    protected Enum_Gui5_Shape_Type geometry_Type;

    @XmlElement(name = "is_mandatory")
    protected Boolean is_Mandatory;

    @XmlElement(name = "id_field")
    protected String id_Field;

    @XmlElement(name = "description")
    protected String description;

    // Typed by Enum_Gui5_Input_Control_Type, while Type_Gui5_Field keeps its type as a plain
    // string. A null value omits the element.
    @XmlElement(name = "type")
    protected Enum_Gui5_Input_Control_Type type;

    @XmlElement(name = "is_hidden")
    protected Boolean is_Hidden;

    // Holds Type_Gui5_Multi_Choice entries, unlike Type_Gui5_Field, whose values list holds
    // Type_Gui5_Choice; both write repeated values elements.
    @XmlElement(name = "values")
    protected List<Type_Gui5_Multi_Choice> values;

    @XmlElement(name = "default_value")
    protected String default_Value;

    @XmlElement(name = "is_unit_dependent")
    protected Boolean is_Unit_Dependent;

    @XmlElement(name = "expression_value")
    protected String expression_Value;

    @XmlElement(name = "type_value")
    protected String type_Value;

    // Boxed, so null means unset and is omitted from the output rather than written as zero.
    @XmlElement(name = "geometry_maxcount")
    protected Integer geometry_Maxcount;

    @XmlElement(name = "alias")
    protected String alias;

    // The only scalar here with a getter, so it is the one setting other code can read back
    // directly.
    public Enum_Gui5_Shape_Type getGeometry_Type() {
        return geometry_Type;
    }

    public void setGeometry_Type(Enum_Gui5_Shape_Type value) {
        this.geometry_Type = value;
    }

    public void setIs_Mandatory(Boolean value) {
        this.is_Mandatory = value;
    }

    public void setId_Field(String value) {
        this.id_Field = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setType(Enum_Gui5_Input_Control_Type value) {
        this.type = value;
    }

    public void setIs_Hidden(Boolean value) {
        this.is_Hidden = value;
    }

    // Creates the list on first use and returns the field itself. Callers add choices in place,
    // since there is no setter.
    public List<Type_Gui5_Multi_Choice> getValues() {
        if (values == null) {
            values = new ArrayList<Type_Gui5_Multi_Choice>();
        }
        return this.values;
    }

    public void setDefault_Value(String value) {
        this.default_Value = value;
    }

    public void setIs_Unit_Dependent(Boolean value) {
        this.is_Unit_Dependent = value;
    }

    public void setExpression_Value(String value) {
        this.expression_Value = value;
    }

    public void setType_Value(String value) {
        this.type_Value = value;
    }

    public void setGeometry_Maxcount(Integer value) {
        this.geometry_Maxcount = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }
}
