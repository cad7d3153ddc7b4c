package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the ROUTING_DIRECTIONS element of a routing profile. Because JAXB binds fields directly,
 * getters and setters are bypassed during unmarshalling, so the true-when-absent defaults below
 * apply only when the getters are called.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ROUTING_DIRECTIONS")
public class ROUTING_DIRECTIONS_Config extends ProjectConfigParameter implements Serializable
{

	/**
	 * Every routing config class shares this serialVersionUID, so a change to the serialized form
	 * of this class must be paired with a new value here.
	 */
	private static final long serialVersionUID = 44441L;

	/**
	 * Kept as a nullable Boolean so an absent attribute can be told apart from an explicit false.
	 */
	@XmlAttribute(name = "returnDirections")
	protected Boolean returnDirections;

	@XmlAttribute(name = "directionsLengthUnits")
	protected Routing_Directions_Length_Unit_List directionsLengthUnits;

	@XmlAttribute(name = "directionsTimeAttributeName")
	protected String directionsTimeAttributeName;

	/**
	 * Stored exactly as the XML text. Nothing in this class parses or validates its format.
	 */
	@XmlAttribute(name = "startTime")
	protected String startTime;

	@XmlAttribute(name = "includeDriveTimes")
	protected Boolean includeDriveTimes;

	@XmlAttribute(name = "offerPdfExport")
	protected Boolean offerPdfExport;

	@XmlAttribute(name = "pdfHeaderLogo")
	protected String pdfHeaderLogo;

	@XmlAttribute(name = "pdfFooterLogo")
	protected String pdfFooterLogo;

	@XmlAttribute(name = "showPdfCoordinates")
	protected Boolean showPdfCoordinates;

	/**
	 * JAXB ignores static fields under FIELD access, so this constant is never read from or
	 * written to the XML even though it is annotated.
	 */
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the returnDirections property.
	 *
	 * @return possible object is
	 *         {@link Boolean }
	 *
	 */
	public boolean isReturnDirections()
	{
		// An absent returnDirections attribute counts as enabled. Only an explicit false turns it
		// off.
		if (this.returnDirections == null)
		{
			return true;
		}
		else
		{
			return this.returnDirections;
		}
	}

	/**
	 * Sets the value of the returnDirections property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 *
	 */
	public void setReturnDirections(Boolean value)
	{
		this.returnDirections = value;
	}

	/**
	 * Gets the value of the directionsLengthUnits property.
	 *
	 * @return possible object is
	 *         {@link Routing_Directions_Length_Unit_List }
	 *
	 */
	public Routing_Directions_Length_Unit_List getDirectionsLengthUnits()
	{
		return this.directionsLengthUnits;
	}

	/**
	 * Sets the value of the directionsLengthUnits property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Routing_Directions_Length_Unit_List }
	 *
	 */
	public void setDirectionsLengthUnits(Routing_Directions_Length_Unit_List value)
	{
		this.directionsLengthUnits = value;
	}

	/**
	 * Gets the value of the directionsTimeAttributeName property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getDirectionsTimeAttributeName()
	{
		return this.directionsTimeAttributeName;
	}

	/**
	 * Sets the value of the directionsTimeAttributeName property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setDirectionsTimeAttributeName(String value)
	{
		this.directionsTimeAttributeName = value;
	}

	/**
	 * Gets the value of the startTime property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getStartTime()
	{
		return this.startTime;
	}

	/**
	 * Sets the value of the startTime property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setStartTime(String value)
	{
		this.startTime = value;
	}

	/**
	 * Gets the value of the includeDriveTimes property.
	 *
	 * @return possible object is
	 *         {@link Boolean }
	 *
	 */
	public boolean isIncludeDriveTimes()
	{
		// An absent includeDriveTimes attribute means true, following the same rule as
		// returnDirections.
		if (this.includeDriveTimes == null)
		{
			return true;
		}
		else
		{
			return this.includeDriveTimes;
		}
	}

	/**
	 * Sets the value of the includeDriveTimes property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 *
	 */
	public void setIncludeDriveTimes(Boolean value)
	{
		this.includeDriveTimes = value;
	}

	/**
	 * Gets the value of the offerPdfExport property.
	 *
	 * @return possible object is
	 *         {@link Boolean }
	 *
	 */
	public boolean isOfferPdfExport()
	{
		// If the offerPdfExport attribute is missing, PDF export is offered. Only an explicit
		// false hides it.
		if (this.offerPdfExport == null)
		{
			return true;
		}
		else
		{
			return this.offerPdfExport;
		}
	}

	/**
	 * Sets the value of the offerPdfExport property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 *
	 */
	public void setOfferPdfExport(Boolean value)
	{
		this.offerPdfExport = value;
	}

	/**
	 * Gets the value of the pdfHeaderLogo property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getPdfHeaderLogo()
	{
		return this.pdfHeaderLogo;
	}

	/**
	 * Sets the value of the pdfHeaderLogo property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setPdfHeaderLogo(String value)
	{
		this.pdfHeaderLogo = value;
	}

	/**
	 * Gets the value of the pdfFooterLogo property.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getPdfFooterLogo()
	{
		return this.pdfFooterLogo;
	}

	/**
	 * Sets the value of the pdfFooterLogo property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setPdfFooterLogo(String value)
	{
		this.pdfFooterLogo = value;
	}

	/**
	 * Gets the value of the showPdfCoordinates property.
	 *
	 * @return possible object is
	 *         {@link Boolean }
	 *
	 */
	public boolean isShowPdfCoordinates()
	{
		// If showPdfCoordinates is absent, the getter reports true, so coordinates are shown by
		// default.
		if (this.showPdfCoordinates == null)
		{
			return true;
		}
		else
		{
			return this.showPdfCoordinates;
		}
	}

	/**
	 * Sets the value of the showPdfCoordinates property.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 *
	 */
	public void setShowPdfCoordinates(Boolean value)
	{
		this.showPdfCoordinates = value;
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
