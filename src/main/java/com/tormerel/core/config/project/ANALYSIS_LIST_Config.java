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
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameter">
 *       &lt;sequence>
 *         &lt;element ref="{}ANALYSIS" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="lic" type="{}I_LIC_LIST" default="WebOffice Advanced" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "analysises" })
@XmlRootElement(name = "ANALYSIS_LIST")
public class ANALYSIS_LIST_Config extends ProjectConfigParameter 
        implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Schema requires at least one ANALYSIS entry; an empty list still marshals but does not
    // validate.
    @XmlElement(name = "ANALYSIS", required = true)
    protected List<ANALYSIS_Config> analysises = new FixedList<ANALYSIS_Config>();
    // Static, so JAXB does not bind it; the lic value is never read from the XML.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the analysises property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the analysises property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getANALYSISES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ANALYSIS_Config }
     * 
     * 
     */
    public List<ANALYSIS_Config> getANALYSISES() {
        // Lazily recreates the list if the field was nulled, so the getter never returns null.
        if (analysises == null) {
            this.analysises = new FixedList<ANALYSIS_Config>();
        }
        return this.analysises;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
