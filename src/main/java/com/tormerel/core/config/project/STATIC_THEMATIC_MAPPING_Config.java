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
 * The list of analysis styles is the only child element, bound field by field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "analysis_STYLES"
})
@XmlRootElement(name = "STATIC_THEMATIC_MAPPING")
public class STATIC_THEMATIC_MAPPING_Config extends ProjectConfigParameter implements Serializable{

	private static final long serialVersionUID = 44441L;
	
	// Marked required in the schema, yet an empty list is accepted when reading.
	@XmlElement(name = "ANALYSIS_STYLE", required = true)
    protected List<ANALYSIS_STYLE_Config> analysis_STYLES = new FixedList<ANALYSIS_STYLE_Config>();
    // Static, so JAXB ignores it under FIELD access; it is a plain constant.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the analysis_STYLES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the analysis_STYLES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getANALYSIS_STYLES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ANALYSIS_STYLE_Config }
     * 
     * 
     */
    public List<ANALYSIS_STYLE_Config> getANALYSIS_STYLES() {
        // Guards against a null field so callers can always add to the returned list.
        if (analysis_STYLES == null) {
        	analysis_STYLES = new FixedList<ANALYSIS_STYLE_Config>();
        }
        return this.analysis_STYLES;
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
