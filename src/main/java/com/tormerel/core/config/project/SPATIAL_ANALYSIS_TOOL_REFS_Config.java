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
 * <p>Java class for anonymous complex type
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "spatial_ANALYSIS_TOOL_REVES"
})
@XmlRootElement(name = "SPATIAL_ANALYSIS_TOOL_REFS")
public class SPATIAL_ANALYSIS_TOOL_REFS_Config extends ProjectConfigParameter implements Serializable{

	private static final long serialVersionUID = 44441L;
	
	// required only marks the element in the generated schema; an empty list still unmarshals
	// without error.
	@XmlElement(name = "SPATIAL_ANALYSIS_TOOL_REF", required = true)
    protected List<SPATIAL_ANALYSIS_TOOL_REF_Config> spatial_ANALYSIS_TOOL_REVES = new FixedList<SPATIAL_ANALYSIS_TOOL_REF_Config>();
    // Static fields are not bound under FIELD access, so this annotation does not write a lic
    // attribute from the constant.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the spatial_ANALYSIS_TOOL_REVES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the spatial_ANALYSIS_TOOL_REVES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSPATIAL_ANALYSIS_TOOL_REVES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SPATIAL_ANALYSIS_TOOL_REF_Config }
     * 
     * 
     */
    public List<SPATIAL_ANALYSIS_TOOL_REF_Config> getSPATIAL_ANALYSIS_TOOL_REVES() {
        // Only reached when the field was set to null, since it is initialised at construction;
        // afterwards a fresh empty list is handed out.
        if (spatial_ANALYSIS_TOOL_REVES == null) {
        	spatial_ANALYSIS_TOOL_REVES = new FixedList<SPATIAL_ANALYSIS_TOOL_REF_Config>();
        }
        // Returns the live list, so callers change this object's contents through it.
        return this.spatial_ANALYSIS_TOOL_REVES;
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
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
