/*
 * Binds the edittype_editfield_type XML type, a condition made of an input field name, an operator
 * and a value. It has no root-element binding of its own. The operator getter defaults to
 * EQUAL_TO, while the other getters return whatever was stored, null included.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edittype_editfield_type")
public class Edittype_Editfield_Type extends ProjectConfigParameter implements Serializable
{
    private static final long  serialVersionUID           = 44441L;
    /**
     * Required in the schema, but the setter accepts null without a check.
     */
    @XmlAttribute(name = "inputfield", required = true)
    protected String           inputfield;
    @XmlAttribute(name = "operator")
    protected Search_Operator_List operator;
    /**
     * Kept as raw text, with no conversion to a typed value here.
     */
    @XmlAttribute(name = "value")
    protected String           value;
    @XmlAttribute(name = "RowID")
    protected Long             rowID;
	
    public String getInputfield()
    {
        return inputfield;
    }

    public void setInputfield(final String inputfield)
    {
        this.inputfield = inputfield;
    }

    /**
     * An unset operator reads as EQUAL_TO, so a condition with only inputfield and value compares
     * for equality. setOperator(null) restores that default.
     */
    public Search_Operator_List getOperator()
    {
    	if (operator == null) {
    		return Search_Operator_List.EQUAL_TO;
    	}
        return operator;
    }

    public void setOperator(final Search_Operator_List operator)
    {
        this.operator = operator;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(final String value)
    {
        this.value = value;
    }

    public Long getRowID()
    {
        return rowID;
    }

    public void setRowID(final Long rowID)
    {
        this.rowID = rowID;
    }
    
}
