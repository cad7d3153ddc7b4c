/*
 * Maps the PROJECT XML element to Java through JAXB field access. The projectname,
 * metadata_baseurl and metadata_shortinfo child elements are written in that order. The id,
 * username, pwd, description, RowID and base-url encode flag values travel as attributes. Most
 * accessors read and write fields directly; the encode flag has a default instead. The layer id
 * lookup climbs to the root of the configuration tree through getRoot, inherited from
 * ProjectConfigParameter.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.EncryptedUserAdapter;
import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"projectname",
		"metadata_Baseurl",
		"metadata_Shortinfo"
})
@XmlRootElement(name = "PROJECT")
public class PROJECT_Config extends ProjectConfigParameter implements Serializable
{
	private static final long serialVersionUID = 44441L;
	@XmlElement(required = true)
	protected Projectname_Config projectname;
	@XmlElement(name = "metadata_baseurl")
	protected Metadata_Baseurl_Config metadata_Baseurl;
	@XmlElement(name = "metadata_shortinfo")
	protected Metadata_Shortinfo_Config metadata_Shortinfo;
	// Kept as a nullable Boolean so that an absent attribute stays distinct from an explicit
	// false; the getter below resolves null.
	@XmlAttribute(name = "metadata_baseurl_encode")
	protected Boolean metadata_Baseurl_Encode;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "username")
	protected String username;
	// The value passes through EncryptedUserAdapter on both unmarshal and marshal, so this field
	// holds the adapter's Java-side form rather than the raw attribute text.
	@XmlAttribute(name = "pwd")
	@XmlJavaTypeAdapter(EncryptedUserAdapter.class)
	protected String pwd;
	@XmlAttribute(name = "description")
	protected String description;
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	
	public Projectname_Config getProjectname()
	{
		return projectname;
	}
	
	public void setProjectname(Projectname_Config value)
	{
		projectname = value;
	}
	
	public Metadata_Baseurl_Config getMetadata_Baseurl()
	{
		return metadata_Baseurl;
	}
	
	public void setMetadata_Baseurl(Metadata_Baseurl_Config value)
	{
		metadata_Baseurl = value;
	}
	
	public Metadata_Shortinfo_Config getMetadata_Shortinfo()
	{
		return metadata_Shortinfo;
	}
	
	public void setMetadata_Shortinfo(Metadata_Shortinfo_Config value)
	{
		metadata_Shortinfo = value;
	}
	
	public boolean isMetadata_Baseurl_Encode()
	{
		// A missing attribute counts as true. Calling the setter with null brings that default
		// back, and because fields are bound directly, a null field is marshalled as no attribute
		// at all.
		if (metadata_Baseurl_Encode == null)
		{
			return true;
		}
		else
		{
			return metadata_Baseurl_Encode;
		}
	}
	
	public void setMetadata_Baseurl_Encode(Boolean value)
	{
		metadata_Baseurl_Encode = value;
	}
	
	public String getId()
	{
		return id;
	}
	
	public void setId(String value)
	{
		id = value;
	}
	
	public String getUsername()
	{
		return username;
	}
	
	public void setUsername(String value)
	{
		username = value;
	}
	
	public String getPwd()
	{
		return pwd;
	}
	
	public void setPwd(String value)
	{
		pwd = value;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String value)
	{
		description = value;
	}
	
	public Long getRowID()
	{
		return rowID;
	}
	
	public void setRowID(Long value)
	{
		rowID = value;
	}
	

	/**
	 * The layer id mappings of the configuration the project belongs to (INTERNAL/LAYERID_LIST of
	 * its root); empty when it has none.
	 */
	public java.util.List<LAYERID_MAPPING_Config> getLayeridMappings()
	{
		final com.tormerel.core.config.ConfigParameter root = getRoot();
		// All three checks are needed: the root may be another ConfigParameter type, or its
		// INTERNAL or LAYERID_LIST part may be absent, and any of these would otherwise throw
		// ClassCastException or NullPointerException.
		if (root instanceof SYNXML_Config && ((SYNXML_Config) root).getINTERNAL() != null
				&& ((SYNXML_Config) root).getINTERNAL().getLAYERID_LIST() != null)
		{
			return ((SYNXML_Config) root).getINTERNAL().getLAYERID_LIST().getLAYERID_MAPPINGS();
		}
		// The fallback is a fresh list tied to no configuration, so entries added to it never
		// reach the tree.
		return new java.util.ArrayList<>();
	}
}
