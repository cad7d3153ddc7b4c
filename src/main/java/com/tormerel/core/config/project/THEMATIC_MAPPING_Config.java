package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Ties an analysis list to a table, its key field and a SOAP endpoint; table, keyfield and
 * soap_url are required in the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "analysis_LIST"
})
@XmlRootElement(name = "THEMATIC_MAPPING")
public class THEMATIC_MAPPING_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441;

    @XmlElement(name = "ANALYSIS_LIST", required = true)
    protected ANALYSIS_LIST_Config analysis_LIST;
    @XmlAttribute(name = "table", required = true)
    protected String table;
    @XmlAttribute(name = "keyfield", required = true)
    protected String keyfield;
    @XmlAttribute(name = "soap_url", required = true)
    protected String soap_Url;
    // soap_action is optional and has no default, so the getter may return null.
    @XmlAttribute(name = "soap_action")
    protected String soap_Action;
    // A static final field is not instance state, so field-access JAXB does not bind it as an
    // attribute despite the annotation; it serves as a constant naming the needed licence level.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the analysis_LIST property.
     *
     * @return possible object is {@link ANALYSIS_LIST_Config }
     */
    public ANALYSIS_LIST_Config getANALYSIS_LIST() {
        // Returns null when the XML had no ANALYSIS_LIST element, even though the schema marks it
        // required.
        return analysis_LIST;
    }

    /**
     * Sets the value of the analysis_LIST property.
     *
     * @param value allowed object is {@link ANALYSIS_LIST_Config }
     */
    public void setANALYSIS_LIST(ANALYSIS_LIST_Config value) {
        this.analysis_LIST = value;
    }

    /**
     * Gets the value of the table property.
     *
     * @return possible object is {@link String }
     */
    public String getTable() {
        return table;
    }

    /**
     * Sets the value of the table property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTable(String value) {
        this.table = value;
    }

    /**
     * Gets the value of the keyfield property.
     *
     * @return possible object is {@link String }
     */
    public String getKeyfield() {
        return keyfield;
    }

    /**
     * Sets the value of the keyfield property.
     *
     * @param value allowed object is {@link String }
     */
    public void setKeyfield(String value) {
        this.keyfield = value;
    }

    /**
     * Gets the value of the soap_Url property.
     *
     * @return possible object is {@link String }
     */
    public String getSoap_Url() {
        return soap_Url;
    }

    /**
     * Sets the value of the soap_Url property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSoap_Url(String value) {
        this.soap_Url = value;
    }

    /**
     * Gets the value of the soap_Action property.
     *
     * @return possible object is {@link String }
     */
    public String getSoap_Action() {
        return soap_Action;
    }

    /**
     * Sets the value of the soap_Action property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSoap_Action(String value) {
        this.soap_Action = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
