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
 * Holds the ROUTING_RESTRICTION entries together with a use-none flag. Nothing in this class
 * reconciles the flag with the list contents.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "routing_RESTRICTIONS" })
@XmlRootElement(name = "ROUTING_RESTRICTIONS")
public class ROUTING_RESTRICTIONS_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	// Initialised eagerly, so the list is empty rather than null when there are no
	// ROUTING_RESTRICTION elements.
	@XmlElement(name = "ROUTING_RESTRICTION")
	protected List<ROUTING_RESTRICTION_Config> routing_RESTRICTIONS = new FixedList<>();

	// Unlike the flags in the directions and hierarchy classes, this one gets no default.
	@XmlAttribute(name = "routing_restrictions_use_none")
	protected Boolean routing_Restrictions_Use_None;

	// This class declares no lic constant.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the routing_RESTRICTIONS property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the routing_RESTRICTIONS property.
	 * </p>
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 *
	 * <pre>
	 * getROUTING_RESTRICTIONS().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ROUTING_RESTRICTION_Config }
	 *
	 *
	 */
	public List<ROUTING_RESTRICTION_Config> getROUTING_RESTRICTIONS()
	{
		// Null-safe lazy creation, so the returned live list can be added to directly.
		if (this.routing_RESTRICTIONS == null)
		{
			this.routing_RESTRICTIONS = new FixedList<>();
		}
		return this.routing_RESTRICTIONS;
	}

	/**
	 * Gets the value of the routing_Restrictions_Use_None property.
	 *
	 * @return possible object is
	 *         {@link Boolean }
	 *
	 */
	public Boolean isRouting_Restrictions_Use_None()
	{
		// Returns the raw Boolean, which is null when the attribute is missing. Unboxing it
		// without a check throws NullPointerException.
		return this.routing_Restrictions_Use_None;
	}

	/**
	 * Sets the value of the routing_Restrictions_Use_None property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 *
	 */
	public void setRouting_Restrictions_Use_None(Boolean value)
	{
		this.routing_Restrictions_Use_None = value;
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
