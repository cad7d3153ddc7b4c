/*
 * Maps the EPAPER_MAPVIEWS XML element, a container for a sequence of EPAPER_MAPVIEW children plus
 * a fixed licence attribute and an optional row id. There is no setter for the children, so
 * callers add, remove or read them through the list the getter returns.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "epaper_MAPVIEWS"
})
@XmlRootElement(name = "EPAPER_MAPVIEWS")
public class EPAPER_MAPVIEWS_Config 
	extends ProjectConfigParameter
	implements Serializable {

	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "EPAPER_MAPVIEW", required = true)
    protected List<EPAPER_MAPVIEW_Config> epaper_MAPVIEWS = new FixedList<EPAPER_MAPVIEW_Config>();
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
    protected Long rowID;

	// Returns the live list, not a copy, and puts back an empty FixedList if the field has been
	// set to null, so callers never get null.
	public List<EPAPER_MAPVIEW_Config> getEPAPER_MAPVIEWS() {
		if (epaper_MAPVIEWS == null)
			epaper_MAPVIEWS = new FixedList<EPAPER_MAPVIEW_Config>();
		return epaper_MAPVIEWS;
	}
	
	/**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        // Null when the RowID attribute was absent from the XML.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param rowID
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
	
}
