/*
 * Binds a SNAPLAYERPROFILE element: a named group of SNAPLAYER children with a required name
 * element. It extends Snaplayer_Base rather than ProjectConfigParameter. Like SNAPLAYER_Config,
 * its XML type is named (snaplayerprofile_) instead of anonymous.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snaplayerprofile_", propOrder = { "snaplayers", "snaplayerprofile_Name" })
@XmlRootElement(name = "SNAPLAYERPROFILE")
public class SNAPLAYERPROFILE_Config extends Snaplayer_Base implements Serializable
{
	private static final long	     serialVersionUID	= 44441L;
	// propOrder writes the snap layers before the profile name element.
	@XmlElement(name = "SNAPLAYER", required = true)
	protected List<SNAPLAYER_Config>	snaplayers	   = new FixedList<SNAPLAYER_Config>();
	@XmlElement(name = "snaplayerprofile_name", required = true)
	protected Snaplayerprofile_Name_Config	         snaplayerprofile_Name;

	// Returns the live list field. A null field is first replaced by a new FixedList.
	public List<SNAPLAYER_Config> getSNAPLAYERS()
	{
		if (snaplayers == null)
		{
			snaplayers = new FixedList<SNAPLAYER_Config>();
		}
		return snaplayers;
	}

	public Snaplayerprofile_Name_Config getSnaplayerprofile_Name()
	{
		return snaplayerprofile_Name;
	}

	public void setSnaplayerprofile_Name(Snaplayerprofile_Name_Config value)
	{
		this.snaplayerprofile_Name = value;
	}

}
