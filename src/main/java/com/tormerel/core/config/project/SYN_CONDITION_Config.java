package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Simple condition tree for filtering purposes
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_condition", propOrder = { "conditions" })
@XmlRootElement(name = "SYN_CONDITION")
public class SYN_CONDITION_Config extends ProjectConfigParameter implements
		Serializable {

	private static final long serialVersionUID = 44441L;

	// Each element name maps to one Syn_Comparison subtype, so the XML element name selects the
	// class on unmarshal, and the class decides the name on marshal. A subtype not listed here
	// cannot be bound.
	@XmlElements({ @XmlElement(name = "SYN_BETWEEN", type = Syn_Between.class),
			@XmlElement(name = "SYN_LIKE", type = Syn_Like.class),
			@XmlElement(name = "SYN_EQUALS", type = Syn_Equals.class),
			@XmlElement(name = "SYN_GREATER", type = Syn_Greater.class),
			@XmlElement(name = "SYN_SMALLER", type = Syn_Smaller.class) })
	protected List<Syn_Comparison> conditions = new FixedList<Syn_Comparison>();

	// The bool attribute is required by the schema but is not defaulted in code, so getBool can
	// return null for objects built in Java.
	@XmlAttribute(name = "bool", required = true)
	protected Boolean_Operator_List bool;

	@XmlAttribute(name = "negate")
	protected Boolean negate;

    @XmlAttribute(name = "RowID")
    protected Long rowID;

	/**
	 * Gets the value of the conditions property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the object. This is why there is not a
	 * <CODE>set</CODE> method for the conditions property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getConditions().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Syn_Between } {@link Syn_Like } {@link Syn_Equals }
	 * {@link Syn_Greater } {@link Syn_Smaller }
	 * 
	 * 
	 */
	public List<Syn_Comparison> getConditions() {
		// The list is recreated lazily in case unmarshalling or serialization left the field null,
		// so callers always get a non-null live list.
		if (conditions == null) {
			conditions = new FixedList<Syn_Comparison>();
		}
		return this.conditions;
	}

	/**
	 * Gets the value of the bool property
	 * 
	 * @return possible object is {@link Boolean_Operator_List }
	 */
	public Boolean_Operator_List getBool() {
		return bool;
	}

	/**
	 * Sets the value of the bool property
	 * 
	 * @param value
	 *            allowed object is {@link Boolean_Operator_List }
	 */
	public void setBool(Boolean_Operator_List value) {
		this.bool = value;
	}

	/**
	 * Gets the value of the negate property
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public boolean isNegate() {
		// A null negate means the condition is not negated.
		if (negate == null) {
			return false;
		} else {
			return negate;
		}
	}

	/**
	 * Sets the value of the negate property
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 */
	public void setNegate(Boolean value) {
		this.negate = value;
	}

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
