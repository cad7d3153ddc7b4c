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
 * Root of the routing profile list. ROUTING_PROFILE children sit directly under ROUTING_PROFILES
 * with no wrapper element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "routing_PROFILES" })
@XmlRootElement(name = "ROUTING_PROFILES")
public class ROUTING_PROFILES_Config extends ProjectConfigParameter implements Serializable
{

	private static final long serialVersionUID = 44441L;

	// required=true affects only schema generation. An empty element still unmarshals to an empty
	// list and never to null.
	@XmlElement(name = "ROUTING_PROFILE", required = true)
	protected List<ROUTING_PROFILE_Config> routing_PROFILES = new FixedList<>();

	// A string reference to a profile. This class does not check it against the routing_profile_id
	// values of the listed profiles.
	@XmlAttribute(name = "ref_routing_profile")
	protected String ref_Routing_Profile;

	// Unlike its sibling classes, this one declares no lic constant.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the routing_PROFILES property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the routing_PROFILES property.
	 * </p>
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 *
	 * <pre>
	 * getROUTING_PROFILES().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ROUTING_PROFILE_Config }
	 *
	 *
	 */
	public List<ROUTING_PROFILE_Config> getROUTING_PROFILES()
	{
		// Recreates the list if it was nulled, so the getter never returns null and additions
		// through it persist in the object.
		if (this.routing_PROFILES == null)
		{
			this.routing_PROFILES = new FixedList<>();
		}
		return this.routing_PROFILES;
	}

	/**
	 * Gets the value of the ref_Routing_Profile property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getRef_Routing_Profile()
	{
		return this.ref_Routing_Profile;
	}

	/**
	 * Sets the value of the ref_Routing_Profile property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setRef_Routing_Profile(String value)
	{
		this.ref_Routing_Profile = value;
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
