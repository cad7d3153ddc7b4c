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
@XmlRootElement(name = "GPS_ATTRIBUTE_LON")
public class GPS_ATTRIBUTE_LON_Config
    extends ProjectConfigParameter
    implements Serializable
{

	/**
	 * Shared serialVersionUID; serialized instances stay compatible only while the fields match.
	 */
	private static final long serialVersionUID = 44441L;
	/**
	 * Required by the schema; held as Object through the simple-type adapter.
	 */
	@XmlAttribute(name = "ref_inputfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Inputfield;
    /**
     * Static, so JAXB field access ignores it; the licence label is fixed per class.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Advanced";
    /**
     * Boxed so that a missing RowID reads as null rather than 0.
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
