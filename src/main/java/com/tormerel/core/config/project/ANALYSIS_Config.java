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
 *         &lt;element ref="{}ANALYSIS_STYLE" maxOccurs="unbounded"/>
 *         &lt;element ref="{}analysis_name"/>
 *       &lt;/sequence>
 *       &lt;attribute name="lic" type="{}I_LIC_LIST" default="WebOffice Advanced" />
 *       &lt;attribute name="analysis_id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "analysis_STYLES", "analysis_Name" })
@XmlRootElement(name = "ANALYSIS")
public class ANALYSIS_Config extends ProjectConfigParameter
        implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Schema requires at least one style, but the list starts empty; nothing here enforces the
    // minimum before marshalling.
    @XmlElement(name = "ANALYSIS_STYLE", required = true)
    protected List<ANALYSIS_STYLE_Config> analysis_STYLES = new FixedList<ANALYSIS_STYLE_Config>();
    // Field name must stay in sync with the propOrder entry, which fixes element order: styles
    // first, then the name.
    @XmlElement(name = "analysis_name", required = true)
    protected Analysis_Name_Config analysis_Name;
    @XmlAttribute(name = "analysis_id", required = true)
    protected String analysis_Id;
    // Static final fields are ignored by JAXB field access, so this attribute is neither read nor
    // written; the constant only mirrors the schema default.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the analysis_STYLES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the analysis_STYLES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getANALYSIS_STYLES().add(newItem);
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
        // Guards against the field being nulled, for example by deserialization or reflective
        // access, so callers always get a list.
        if (analysis_STYLES == null) {
            this.analysis_STYLES = new FixedList<ANALYSIS_STYLE_Config>();
        }
        // Live list: additions here are what gets marshalled, which is why there is no setter.
        return this.analysis_STYLES;
    }

    /**
     * Gets the value of the analysis_Name property.
     * 
     * @return possible object is {@link Analysis_Name_Config }
     * 
     */
    public Analysis_Name_Config getAnalysis_Name() {
        return analysis_Name;
    }

    /**
     * Sets the value of the analysis_Name property.
     * 
     * @param value
     *            allowed object is {@link Analysis_Name_Config }
     * 
     */
    public void setAnalysis_Name(Analysis_Name_Config value) {
        this.analysis_Name = value;
    }

    /**
     * Gets the value of the analysis_Id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAnalysis_Id() {
        return analysis_Id;
    }

    /**
     * Sets the value of the analysis_Id property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAnalysis_Id(String value) {
        this.analysis_Id = value;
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
