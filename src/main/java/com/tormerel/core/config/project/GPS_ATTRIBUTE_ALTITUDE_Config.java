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
@XmlRootElement(name = "GPS_ATTRIBUTE_ALTITUDE")
public class GPS_ATTRIBUTE_ALTITUDE_Config
    extends ProjectConfigParameter
    implements Serializable
{

    /**
     * All config classes here share the same serialVersionUID, so Java serialization only checks
     * class shape, not a per-class version; bump it when fields change incompatibly.
     */
    private static final long serialVersionUID = 44441L;
    /**
     * Required in the schema, so JAXB validation rejects an element without ref_inputfield;
     * unmarshalling without a schema leaves it null.
     */
    @XmlAttribute(name = "ref_inputfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Inputfield;
    /**
     * A static field is not bound by field access, so this attribute is never written from or read
     * into an instance; LIC is a fixed per-class constant.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Advanced";
    /**
     * Optional; null when the RowID attribute is absent, so callers must handle a missing value.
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
