/*
 * Binds one SNAPLAYER element, used both inside SNAPLAYERPROFILE_Config and directly under
 * SNAPLAYERS_Config, and adds one required ref_layerid_mapping attribute to what Snaplayer_Base
 * declares.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snaplayer_")
@XmlRootElement(name = "SNAPLAYER")
public class SNAPLAYER_Config extends Snaplayer_Base implements Serializable
{
	private static final long	  serialVersionUID	= 44441L;
	/**
	 * Converted by AnySimpleTypeAdapter, so its Java type comes from that adapter. Callers get an
	 * Object, which is null until it is set or unmarshalled.
	 */
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object	          ref_Layerid_Mapping;

	public Object getRef_Layerid_Mapping()
	{
		return ref_Layerid_Mapping;
	}

	public void setRef_Layerid_Mapping(Object value)
	{
		this.ref_Layerid_Mapping = value;
	}

}
