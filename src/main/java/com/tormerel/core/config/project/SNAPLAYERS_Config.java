/*
 * Binds the SNAPLAYERS element. It holds SNAPLAYERPROFILE children, each with its own snap layers,
 * and SNAPLAYER children listed directly, plus snap layer reference, snap tolerance, maximum snap
 * feature count and row id attributes. Both list getters create their list on demand. The
 * tolerance and count getters supply defaults for absent attributes without writing them into the
 * fields, so marshalling still omits those attributes.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "snaplayerprofiles", "snaplayers" })
@XmlRootElement(name = "SNAPLAYERS")
public class SNAPLAYERS_Config extends ProjectConfigParameter implements Serializable
{
	private static final long	          serialVersionUID	= 44441L;
	// propOrder writes all profiles before the directly listed snap layers.
	@XmlElement(name = "SNAPLAYERPROFILE")
	protected List<SNAPLAYERPROFILE_Config>	       snaplayerprofiles	   = new FixedList<SNAPLAYERPROFILE_Config>();
	@XmlElement(name = "SNAPLAYER")
	protected List<SNAPLAYER_Config>	                snaplayers	           = new FixedList<SNAPLAYER_Config>();
	// Converted by AnySimpleTypeAdapter, so callers get an Object whose type comes from that
	// adapter.
	@XmlAttribute(name = "ref_snaplayer")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object	                              ref_Snaplayer;
	@XmlAttribute(name = "snaptolerance")
	protected Double	                              snaptolerance;
	@XmlAttribute(name = "maxsnapfeaturecount")
	protected BigInteger	                          maxsnapfeaturecount;
	// A constant lic value shared by every instance; no setter changes it.
	@XmlAttribute(name = "lic")
	public static final String	                      LIC	                   = "WebOffice Standard";
	@XmlAttribute(name = "RowID")
	protected Long	                                  rowID;

	public List<SNAPLAYERPROFILE_Config> getSNAPLAYERPROFILES()
	{
		if (snaplayerprofiles == null)
		{
			snaplayerprofiles = new FixedList<SNAPLAYERPROFILE_Config>();
		}
		return snaplayerprofiles;
	}

	public List<SNAPLAYER_Config> getSNAPLAYERS()
	{
		if (snaplayers == null)
		{
			snaplayers = new FixedList<SNAPLAYER_Config>();
		}
		return snaplayers;
	}

	public Object getRef_Snaplayer()
	{
		return ref_Snaplayer;
	}

	public void setRef_Snaplayer(Object value)
	{
		this.ref_Snaplayer = value;
	}

	// Returns a primitive: the stored value unboxed, or 10.0 when the attribute is absent.
	public double getSnaptolerance()
	{
		if (snaptolerance == null)
		{
			return 10.0D;
		}
		else
		{
			return snaptolerance;
		}
	}

	public void setSnaptolerance(Double value)
	{
		this.snaptolerance = value;
	}

	// An absent attribute yields 1000, built as a new BigInteger on each call. The field stays
	// null.
	public BigInteger getMaxsnapfeaturecount()
	{
		if (maxsnapfeaturecount == null)
		{
			return new BigInteger("1000");
		}
		else
		{
			return maxsnapfeaturecount;
		}
	}

	public void setMaxsnapfeaturecount(BigInteger value)
	{
		this.maxsnapfeaturecount = value;
	}

	public Long getRowID()
	{
		return rowID;
	}

	public void setRowID(Long value)
	{
		this.rowID = value;
	}

}
