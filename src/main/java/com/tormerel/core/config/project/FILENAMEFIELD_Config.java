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
 * This element contains data about the name of the entries in the search result.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "FILENAMEFIELD")
public class FILENAMEFIELD_Config extends ProjectConfigParameter implements Serializable{
	
    /**
     * Shared serialVersionUID; keep it in step with any change to the serialized fields.
     */
    private static final long serialVersionUID = 44441L;
    
    @XmlAttribute(name = "selfield", required = true)
    protected String selfield;
    /**
     * Held as Object because of the anySimpleType mapping; the adapter decides the runtime type,
     * so compare values by conversion, not by identity.
     */
    @XmlAttribute(name = "id_resultfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Resultfield;
    /**
     * A static constant that JAXB does not bind, so it never changes with the loaded
     * configuration.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the selField property.
     * 
     * @return
     *     possible object is {@link String }
     *     
     */
    public String getSelfield() {
        // Returns null when the attribute was absent; the required flag is not enforced here.
        return selfield;
    }

    /**
     * Sets the value of the selField property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setSelfield(String value) {
        this.selfield = value;
    }

    /**
     * Gets the value of the idResultField property.
     * 
     * @return
     *     possible object is {@link Object }
     *     
     */
    public Object getId_Resultfield() {
        // May be null, and otherwise holds whatever the adapter produced for the attribute text.
        return id_Resultfield;
    }

    /**
     * Sets the value of the idResultField property.
     * 
     * @param value
     *     allowed object is {@link Object }
     *     
     */
    public void setId_Resultfield(Object value) {
        this.id_Resultfield = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
