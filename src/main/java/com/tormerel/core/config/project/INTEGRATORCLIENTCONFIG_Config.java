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
 * Anonymous type; its single required attribute is held as Object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "INTEGRATORCLIENTCONFIG")
public class INTEGRATORCLIENTCONFIG_Config extends ProjectConfigParameter implements Serializable
{
   

    private static final long serialVersionUID = 44441L;
   
    /**
     * Required by the schema but not checked here, so it stays null if absent during lenient
     * unmarshalling.
     */
    @XmlAttribute(name = "ref_resultfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Resultfield;
    /**
     * A static constant that states the required license and is not bound from input.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public INTEGRATORCLIENTCONFIG_Config() {
        super();
    }
    
    /**
     * Gets the value of the ref_Resultfield property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Resultfield() {
        return ref_Resultfield;
    }

    /**
     * Sets the value of the ref_Resultfield property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Resultfield(Object value) {
        this.ref_Resultfield = value;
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
