package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/*GPS Fields configuration List **/ 

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GPS_ATTRIBUTE_TIMESTAMP")
public class GPS_ATTRIBUTE_TIMESTAMP_Config
    extends ProjectConfigParameter
    implements Serializable
{

	/**
	 * Shared serialVersionUID; update it on incompatible field changes.
	 */
	private static final long serialVersionUID = 44441L;
	/**
	 * Required; stored as Object via the simple-type adapter, so no type conversion happens here.
	 */
	@XmlAttribute(name = "ref_inputfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Inputfield;
    /**
     * Static, so field-based JAXB binding skips it.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Advanced";
    /**
     * Optional; null means not set.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der refInputfield-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Inputfield() {
        return ref_Inputfield;
    }

    /**
     * Legt den Wert der refInputfield-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Inputfield(Object value) {
        this.ref_Inputfield = value;
    }

    /**
     * Ruft den Wert der rowID-Eigenschaft ab.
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
     * Legt den Wert der rowID-Eigenschaft fest.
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
