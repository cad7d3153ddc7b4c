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

/**
 * Field access binds protected fields directly, so renaming a field needs its annotation name kept
 * to keep the XML form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GPS_ATTRIBUTE_POLE_HEIGHT")
public class GPS_ATTRIBUTE_POLE_HEIGHT_Config
    extends ProjectConfigParameter
    implements Serializable
{

	/**
	 * Same serialVersionUID as its sibling classes.
	 */
	private static final long serialVersionUID = 44441L;
	/**
	 * Required attribute; its value type is not fixed and is held as Object.
	 */
	@XmlAttribute(name = "ref_inputfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Inputfield;
    /**
     * Static constant; not part of the marshalled XML for an instance.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Advanced";
    /**
     * Null when the RowID attribute is absent.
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
