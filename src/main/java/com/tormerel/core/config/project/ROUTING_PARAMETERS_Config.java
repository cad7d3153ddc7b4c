package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for the repeated ROUTING_PARAMETER child elements, which are bound without an enclosing
 * wrapper element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "routing_PARAMETERS" })
@XmlRootElement(name = "ROUTING_PARAMETERS")
public class ROUTING_PARAMETERS_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	// Initialised eagerly so the list is never null after construction. JAXB adds each parsed
	// element into this same instance.
	@XmlElement(name = "ROUTING_PARAMETER")
	protected List<ROUTING_PARAMETER_Config> routing_PARAMETERS = new FixedList<>();

	// Static, so JAXB does not bind this field.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the routing_PARAMETERS property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the routing_PARAMETERS property.
	 * </p>
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 *
	 * <pre>
	 * getROUTING_PARAMETERS().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ROUTING_PARAMETER_Config }
	 *
	 *
	 */
	public List<ROUTING_PARAMETER_Config> getROUTING_PARAMETERS()
	{
		// The null check covers the case where the field was nulled, for example by reflection or
		// deserialization. It lets callers add to the list without checking for null first.
		if (this.routing_PARAMETERS == null)
		{
			this.routing_PARAMETERS = new FixedList<>();
		}
		return this.routing_PARAMETERS;
	}

	/**
	 * Gets the value of the rowID property.
	 *
	 * @return possible object is
	 *         {@link Long }
	 *
	 */
	public Long getRowID()
	{
		return this.rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Long }
	 *
	 */
	public void setRowID(Long value)
	{
		this.rowID = value;
	}

}
